/*
 * Shows one store product fetched from a server, with a swipeable image gallery, and lets the user
 * add it to a cart, ask for its price or request a call back. onCreate reads the product id from
 * shared preferences, binds the views and starts GetPrductData. That task's background step parses
 * the reply into string fields, sets the action button label and starts GetImagedata, and its
 * onPostExecute fills or hides each section. The button label picks the dialog, and each dialog
 * checks its input before starting a task that posts form data. All the tasks share the parsed
 * product fields and the single progressDialog field.
 */
package in.co.ixravik.reliantkitchen.Description;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.co.ixravik.reliantkitchen.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

/**
 * Activity whose fields carry state between its callbacks and its AsyncTask inner classes. They
 * hold the views bound in onCreate, the strings filled by the product parse, and the dialog inputs
 * that are copied into fields for the request tasks to read on their background threads.
 */
public class StoreProducetDes extends AppCompatActivity{


    /**
     * Action button. Its label, set from the product's payment method once the reply is parsed,
     * decides which dialog a click opens.
     */
    Button cart;
    /**
     * Raw text of the latest product or image reply. Both GetPrductData and GetImagedata overwrite
     * it, so it holds whichever finished last.
     */
    public String response;
    /**
     * Product id sent to the details endpoint, both in the query string and in the POST body;
     * copied from the stored pro_id in onCreate.
     */
    public String PRODCT_ID;
    private Context context;
    private TextView mTitle;
    private Toolbar toolbar;
    public String POST;

    /**
     * Used as the name of the preferences file that holds the saved mobile number under the key
     * MOBILENO.
     */
    String MOBILENO;
    /**
     * Static, so it can be reached without an instance of this activity; assigned in onCreate from
     * the layout.
     */
    public static AppBarLayout appBarLayout;
    /**
     * One dialog field shared by the product, price, call back and cart tasks. Each task's
     * onPreExecute replaces it with a new dialog, and the same task's doInBackground dismisses it.
     */
    ProgressDialog progressDialog;

    ViewPager viewPager;
    /**
     * One dot view per gallery image. dotscount is its length, and the index of each dot matches
     * the pager position it stands for.
     */
    private ImageView[] dots;
    private int dotscount;
    LinearLayout sliderDotspanel;
    /**
     * Ends with the image id parameter, so GetImagedata appends the id directly to build the
     * request URL.
     */
    public String ImageUrl="https://store.example/android-api-client-product-images.php?clientID=YOUR_CLIENT_ID&seo_product_imgid=";
    /**
     * Ends with the product id parameter, so GetPrductData appends PRODCT_ID directly to build the
     * request URL.
     */
    public String ProductUrl="https://shop-api.example/android-api-client-product-details.php?clientID=YOUR_CLIENT_ID&productID=";
    String clientID="YOUR_CLIENT_ID";
    /**
     * Image set id taken from the product reply; GetImagedata puts it in both the URL and the POST
     * body.
     */
    String seo_product_imgid;
    String simg;
    /**
     * Quantity shown in prductqty, kept at 1 or more by the minus button.
     */
    int count=1;

    //Apis
    public String addcart="https://store.example/android-api-client-addtocart.php";
    /**
     * Call back and price enquiry endpoints, used by RequestForCall and AskForPrice; addcart above
     * is used by AddDataToCart.
     */
    public String reqcallback="https://store.example/android-api-client-store-request-call-back.php";
    public String askPrice="https://store.example/android-api-client-store-ask-for-price.php";

    /**
     * Call back form values as typed. request_name and request_mobile below hold copies of them,
     * and those copies are what RequestForCall sends.
     */
    public String req_mobile,req_name;
    public static String request_mobile,request_name;
    /**
     * Price enquiry form values, set when Done is tapped and read later by AskForPrice on its
     * background thread.
     */
    public String ask_mobile,ask_name,ask_msg;



    /**
     * Product detail views. Each is filled in GetPrductData.onPostExecute, or the row around it is
     * hidden when its value is empty.
     */
    TextView product_name,product_brandname,product_tags,product_qty,product_description,unit,unittype,tourincludetxt,
            tourexcludetxt,prod_toutDaystxt,product_stock,product_actualamount,product_totalamount,delivery_charges,
    product_note,shippingdetails,product_retrunpolicy,product_amountype,product_paymentmethod;
    EditText prductqty;
    ImageView product_imageview;
    View view;
    Button inc,dec;
    RatingBar ratingBar;
    /**
     * Section rows whose visibility is switched by store type and by empty values after the
     * product is parsed.
     */
    LinearLayout details,ventures,garment,footware,lin_actual_amt,lin_total_amt;
    LinearLayout toutDays,tourinclude,deliverych;
    LinearLayout brand,tag,note,stock,shipping,returnpolicy;

    /**
     * Option pickers filled from comma-separated lists in the reply; AddDataToCart reads their
     * selected items when it builds the cart request.
     */
    Spinner garmentcolorspiner,garmentsizespiner,footwaresizespiner;
    ArrayAdapter<String> spinnerArrayAdaptersize;
    String garmentcolor,garmentsize,footwaresize,fsize;

    /**
     * Product fields parsed from the details reply. Fields shared by all store types are read for
     * every product, and the type-specific ones only for their type; the request tasks send
     * several of them.
     */
    String sproduct,sproduct_name,sproduct_brandname,sproduct_description,storetype,sproduct_tags,sproduct_qty,
    sproduct_stock,sproduct_amountype,sproduct_actualamount,sproduct_totalamount,sproduct_note,sdelivery_charges,
    sshippingdetails,sproduct_retrunpolicy,sproduct_paymentmethod,tourdays,tourincludes,tourexcludes,venturesunit,
    venturesunittype,sproduct_rating;

    /**
     * Selections captured for the cart request; gsize and gcolor are the values AddDataToCart
     * actually sends.
     */
    String selectedgcolor,selectedgsize,selectedfsize,gsize,gcolor,datasize,datacolor,datafootsize;
    /**
     * Product id read from shared preferences; PRO_ID below is passed as the name of the
     * preferences file it is read from.
     */
    public String pro_id;
    public String PRO_ID;

    /**
     * "0" means no mobile number is known yet. showAddToCartDialog and its YES handler both test
     * for this value.
     */
    String mno="0",mobileNumber="0";


    public StoreProducetDes() {
    }
    /**
     * Image URLs collected by GetImagedata. The pager adapter is given this same list, so the
     * number of pages follows its size.
     */
    List<String> imgs= new ArrayList<String>();

    /**
     * Binds the views, sets the quantity to 1, and wires the plus, minus and action buttons, then
     * starts GetPrductData. The product views stay unfilled until that task's onPostExecute runs.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_store_producet_des);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        appBarLayout=(AppBarLayout)findViewById(R.id.appBarLayout);
        toolbar.setTitle("");
        mTitle =  toolbar.findViewById(R.id.toolbar_title);
        // The toolbar becomes the action bar, so the up arrow enabled next is delivered to
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTitle.setText(R.string.store);


        // Reads the key PRO_ID from the preferences file named by the PRO_ID field. If the key is
        // absent, the literal default "pro_id" becomes the product id sent to the server.
        SharedPreferences prfs = getSharedPreferences(PRO_ID, Context.MODE_PRIVATE);
        pro_id = prfs.getString("PRO_ID", "pro_id");
        System.out.print("*********///////***@@@@@@@@@@   User Id   @@@@@@@@@@@@@@@ *****/////*****" + pro_id);

        PRODCT_ID=pro_id;

        // The action button is styled in code here; its label is replaced once the payment method
        // has been parsed.
        cart=findViewById(R.id.mycart);
        cart.setAllCaps(false);
        cart.setTextColor(getResources().getColor(R.color.black));
        cart.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        ratingBar=findViewById(R.id.ratingBar);
        product_name=findViewById(R.id.prod_name);
        product_brandname=findViewById(R.id.prod_brandname);
        product_tags=findViewById(R.id.prod_tagtext);
        prductqty=findViewById(R.id.prod_qtytext);
        product_qty=findViewById(R.id.prod_Qty);
        product_description=findViewById(R.id.prod_detailstext);
        unit=findViewById(R.id.prod_unit);
        unittype=findViewById(R.id.prod_unittype);
        tourincludetxt=findViewById(R.id.tourincludetxt);
        tourexcludetxt=findViewById(R.id.tourexcludetxt);
        prod_toutDaystxt=findViewById(R.id.prod_toutDaystxt);

        garmentcolorspiner=findViewById(R.id.garmentcolor);
        garmentsizespiner=findViewById(R.id.garmentsize);
        footwaresizespiner=findViewById(R.id.footersize);

        inc=findViewById(R.id.btninc);
        dec=findViewById(R.id.btndec);

        product_stock=findViewById(R.id.prod_stocktext);
        product_actualamount=findViewById(R.id.prod_rss);
        product_totalamount=findViewById(R.id.prod_rst);
        delivery_charges=findViewById(R.id.prod_delivery_charges_rs);
        product_note=findViewById(R.id.prod_notetext);
        shippingdetails=findViewById(R.id.prod_shipping);
        product_retrunpolicy=findViewById(R.id.prod_retrunpolicy);

        // Starts the quantity at 1 to match count. sproduct_qty is read again from the text field
        // just before a cart request, so the value shown at that moment is the one that gets sent.
        sproduct_qty="1";
        prductqty.setText("1");
        sproduct_qty=prductqty.getText().toString();

        //Linear layout

        details=findViewById(R.id.details);
        lin_actual_amt=findViewById(R.id.lin_actual_amt);
        lin_total_amt=findViewById(R.id.lin_total_amt);
        brand=findViewById(R.id.brand);
        tag=findViewById(R.id.tag);
        note=findViewById(R.id.note);
        stock=findViewById(R.id.stock);
        deliverych=findViewById(R.id.deliverych);
        shipping=findViewById(R.id.shipping);
        returnpolicy=findViewById(R.id.returnpolicy);

        ventures=findViewById(R.id.ventures);
        tourinclude=findViewById(R.id.tourinclude);
        toutDays=findViewById(R.id.toutDays);
        footware=findViewById(R.id.footware);
        garment=findViewById(R.id.garment);

        // Each tap raises count by one and shows it. count is not read back from the field, so a
        // typed value is replaced on the next tap; for example, typing 5 and then tapping plus
        // shows 2 when count was 1.
        inc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count++;

                    prductqty.setText(String.valueOf(count));

            }
        });
        // Lowers count but never below 1. From 1, a tap gives 0, which is reset to 1 and shown
        // again.
        dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count--;
              if(count<1)
              {
                  count=1;
                  prductqty.setText(String.valueOf(count));

              }else

                    prductqty.setText(String.valueOf(count));
            }
        });
        // Dispatches on the label set after parsing. The two enquiry labels open their own
        // dialogs, and any other text, including the add-to-cart label and the layout's first
        // text, opens the add-to-cart dialog.
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              String  Button_Text=cart.getText().toString();
                if(Button_Text.equals("Add to Cart"))
                {
                    showAddToCartDialog();
                }else if(Button_Text.equals("Ask for price"))
                {
                    showAskForPriceDialog();
                }else if(Button_Text.equals("Request call back"))
                {
                    showRequestCallBackDialog();
                }
                else {

                    showAddToCartDialog();
                }


            }
        });
        new GetPrductData().execute();


    }
    /**
     * Finishes the activity explicitly after the default back handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();


    }
    /**
     * Any selected menu item, the up arrow enabled in onCreate included, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        finish();
        return true;
    }
    /**
     * Builds a YES/NO dialog. When a number is already saved, the input row is hidden. Otherwise
     * Done must store a valid number first, and YES starts AddDataToCart only once mobileNumber is
     * no longer "0".
     */
    public void showAddToCartDialog(){


        // Inflated with a null parent because the dialog supplies its own container for the view.
        View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_mobile_number, null);
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(StoreProducetDes.this);
        alertDialog.setView(dialogview);

        final EditText userInput=(EditText)dialogview.findViewById(R.id.edtMobile);
        //Login Preferences
        SharedPreferences prfs = getSharedPreferences(MOBILENO, Context.MODE_PRIVATE);
        // Read again each time the dialog opens, so a number saved on an earlier visit skips the
        // input step.
        mobileNumber = prfs.getString("MOBILENO", "0");

        final Button done=(Button)dialogview.findViewById(R.id.btnDone);

        if(!mobileNumber.equals("0"))
        {
            userInput.setVisibility(View.GONE);
            done.setVisibility(View.GONE);
            // With a saved number, the dialog only asks the user to confirm.
            alertDialog.setMessage("Add To Cart");
        }else {
            userInput.setVisibility(View.VISIBLE);
            done.setVisibility(View.VISIBLE);

            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View dialogview) {

                    mno=userInput.getText().toString();
                    // A number must match Android's phone pattern and have at least 10 characters.
                    // length counts spaces and dashes as well as digits, so separators count
                    // toward the 10.
                    if (Patterns.PHONE.matcher(userInput.getText()).matches()) {
                        if (userInput.length() < 10) {
                            userInput.setError("Please Enter Valid Mobile");
                            userInput.requestFocus(0);
                        } else {
                            Toast.makeText( StoreProducetDes.this, "Mobile No Added", Toast.LENGTH_SHORT).show();

// Preferences Added Memory
                            SharedPreferences.Editor editor = getSharedPreferences(MOBILENO, MODE_PRIVATE).edit();
                            editor.putString("MOBILENO", mno);
                            // commit writes synchronously, so the number is stored before any
                            // later showAddToCartDialog call reads it.
                            editor.commit();
                            // mobileNumber is updated as well, because AddDataToCart sends mobileNumber,
                            // which would otherwise still be "0" for this dialog.
                            mobileNumber=mno;
                            userInput.setVisibility(View.GONE);
                            done.setVisibility(View.GONE);
                            alertDialog.setMessage("Add To Cart");

                        }
                    } else {
                        userInput.setError("Please Enter Valid Mobile");
                        userInput.requestFocus(0);
                    }


                }
            });
        }
        alertDialog.setIcon(R.drawable.phone_ic);

        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The cart request runs only on YES, and only with a saved number; NO
                        // just closes the dialog.
                        if (mobileNumber.equals("0")) {
                            Toast.makeText(StoreProducetDes.this, "Please Enter Valid Mobile", Toast.LENGTH_SHORT).show();
                        } else {
                            new AddDataToCart().execute();
                        }


                    }
                });

        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();

    }
    /**
     * Collects mobile, name and message. Done checks all three, marks each bad field with an
     * error, and starts AskForPrice only when all of them pass. A success reply later finishes the
     * activity.
     */
    public  void showAskForPriceDialog(){


        View dialogview = LayoutInflater.from(StoreProducetDes.this).inflate(R.layout.dialog_ask_for_price, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StoreProducetDes.this);
        alertDialogBuilder.setView(dialogview);

        final EditText userInputmobile=(EditText)dialogview.findViewById(R.id.edtMobile);
        final EditText userInputname=(EditText)dialogview.findViewById(R.id.edtName);
        final EditText userInputmsg=(EditText)dialogview.findViewById(R.id.edtDec);
        final Button done=(Button)dialogview.findViewById(R.id.btnDone);



        done.setAllCaps(false);
        alertDialogBuilder.setMessage("Enter Details");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View dialogview) {

                // Copied into fields because AskForPrice reads ask_name, ask_mobile and ask_msg
                // from its background thread.
                ask_mobile=userInputmobile.getText().toString();
                ask_name=userInputname.getText().toString();
                ask_msg=userInputmsg.getText().toString();

                // The request is only sent when every field is valid
                boolean valid=true;
                if (Patterns.PHONE.matcher(userInputmobile.getText()).matches()) {
                    if (userInputmobile.length() < 10) {
                        userInputmobile.setError("Please Enter Valid Mobile");
                        userInputmobile.requestFocus(0);
                        valid=false;

                    } }else {
                    userInputmobile.setError("Please Enter Valid Mobile");
                    userInputmobile.requestFocus(0);
                    valid=false;
                }

                // Names must have 3 to 29 characters. An empty name, one of 1 or 2 characters (the
                // else branch) and one of 30 or more are rejected; for example, "Al" fails and
                // "Ali" passes.
                if (userInputname.getText().length() == 0) {

                    userInputname.setError("Please Enter Name");
                    userInputname.requestFocus(0);
                    valid=false;

                } else if (userInputname.getText().length() > 2) {
                    if (userInputname.getText().length() >= 30) {
                        userInputname.setError("Please Enter Name");
                        userInputname.requestFocus(0);
                        valid=false;
                    }}else {
                    userInputname.setError("Please Enter Name");
                    userInputname.requestFocus(0);
                    valid=false;
                }

                // The message must have at least 3 characters. This branch also holds the only
                // send, so the request goes out only when the message is long enough and the
                // earlier checks left valid true.
                if (userInputmsg.getText().length() == 0) {

                    userInputmsg.setError("Please Enter valid Massage");
                    userInputmsg.requestFocus(0);

                } else if (userInputmsg.getText().length() >= 3) {
                    if (valid) {
                        new AskForPrice().execute();
                    }
                }
                else {
                    userInputmsg.setError("Please Enter valid Massage");
                    userInputmsg.requestFocus(0);
                }



            }
        });

        // Close only dismisses the dialog; the Done button inside the layout does the sending.
        alertDialogBuilder.setNegativeButton("Close",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * Same flow as the price dialog but without a message. Done starts RequestForCall only when
     * the mobile number is valid and the name has 3 to 29 characters.
     */
    public  void showRequestCallBackDialog(){


        View dialogview = LayoutInflater.from(StoreProducetDes.this).inflate(R.layout.dialog_request_for_call_back, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StoreProducetDes.this);
        alertDialogBuilder.setView(dialogview);

        final EditText reqmobile=(EditText)dialogview.findViewById(R.id.edtreqMobile);
        final EditText reqInputname=(EditText)dialogview.findViewById(R.id.edtreqName);

        final Button done=(Button)dialogview.findViewById(R.id.btnreqsend);


        done.setAllCaps(false);
        alertDialogBuilder.setMessage("Enter Details");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View dialogview) {

                req_name=reqInputname.getText().toString();
                // These are copied into the static fields because RequestForCall reads request_name
                // and request_mobile, not the instance fields.
                request_name=req_name;
                req_mobile=reqmobile.getText().toString();
                request_mobile=req_mobile;
                // The request is only sent when the mobile number is valid too
                boolean valid=true;
                if (Patterns.PHONE.matcher(reqmobile.getText()).matches()) {
                    if (reqmobile.length() < 10) {
                        reqmobile.setError("Please Enter Valid Mobile");
                        reqmobile.requestFocus(0);
                        valid=false;

                    } }else {
                    reqmobile.setError("Please Enter Valid Mobile");
                    reqmobile.requestFocus(0);
                    valid=false;
                }

                // The name check comes last and holds the send. An empty or out-of-range name
                // shows its error and sends nothing, even when the number is valid.
                if (reqInputname.getText().length() == 0) {

                    reqInputname.setError("Please Enter Name");
                    reqInputname.requestFocus(0);

                } else if (reqInputname.getText().length() > 2) {
                    if (reqInputname.getText().length() < 30) {
                        if (valid) {
                            new RequestForCall().execute();
                        }
                    } else {
                        reqInputname.setError("Please Enter Name");
                        reqInputname.requestFocus(0);
                    }}else {
                    reqInputname.setError("Please Enter Name");
                    reqInputname.requestFocus(0);
                }



            }
        });


        alertDialogBuilder.setNegativeButton("Close",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.show();
    }
  /**
   * Pager adapter that shows one Glide-loaded image for each URL in the list it is given. The list
   * reference is kept rather than copied, so the list's size when getCount is called is the page
   * count.
   */
  public   class ViewPagerAdapter2 extends PagerAdapter {

        /**
         * Replaced by the constructor argument. GetImagedata passes imgs, so both refer to the
         * same list.
         */
        private List<String> _imagePaths=imgs;
        private LayoutInflater inflater;

        Context c;

        // constructor
        public ViewPagerAdapter2(Context c,List<String> imgs) {
            this._imagePaths = imgs;
            this.c=c;


        }

        @Override
        public int getCount() {
            return this._imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough here.
            return view == object;
        }

        /**
         * Inflates one page and loads the URL at position p with the logo as both placeholder and
         * error image.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int p) {

            inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.storeimg, container, false);
            ImageView imageView=view.findViewById(R.id.imageView);

            Glide.with(c)
                    .load(_imagePaths.get(p))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.logo)
                            .error(R.drawable.logo))
                    .into(imageView);

            // The page must be added to the container before it is returned as the key, or the
            // pager has nothing to show.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
    //*************** Get Image Products ****** //
   private class GetImagedata extends AsyncTask<String, Void, String> {

        /**
         * GetImagedata posts clientID and the image id, fills imgs with URLs on the background
         * thread, then builds the pager and dots on the UI thread.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... voids) {
            try {
                // URLEncoder.encode needs a non-null seo_product_imgid. A null throws, the catch
                // below only logs it, and imgs stays empty.
                String data = URLEncoder.encode("clientID", "UTF-8") + "=" + URLEncoder.encode(clientID, "UTF-8");
                data += "&" + URLEncoder.encode("seo_product_imgid", "UTF-8") + "=" + URLEncoder.encode(seo_product_imgid, "UTF-8");
                System.out.print("Image Details : " + data);
                URL url = new URL(ImageUrl+seo_product_imgid);
                URLConnection conn = url.openConnection();
                // setDoOutput lets the connection send a body; for an HTTP URL this turns the
                // request into a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // Asking for the input stream sends the request and waits for the reply.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line=null;
                // Reads the whole reply, adding a newline after each line. An empty reply leaves
                // result empty and takes the error branch in finalMessage.
                while((line = reader.readLine())!= null)
                {
                    sb.append(line+"\n");
                }
                String result=sb.toString();
                System.out.print("Image Data "+result);
                finalMessage(result);
            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            return null;
        }
        /**
         * Runs on the background thread and appends each seo_image_path in the "Products Images"
         * array to imgs. optJSONArray gives null when that key is missing; the loop's
         * NullPointerException then escapes the JSONException catch here and is logged by
         * doInBackground.
         */
        void finalMessage(String result) {

            response = result.toString();


            if (!result.equals("")) {

                try {

                    JSONObject jsonRootObject = new JSONObject(result);
                    JSONArray img_array = jsonRootObject.optJSONArray("Products Images");
                    for (int i = 0; i < img_array.length(); i++) {

                        JSONObject jsonObject = img_array.getJSONObject(i);
                        simg = jsonObject.getString("seo_image_path");

                        imgs.add(simg);

                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // Toasts must be shown on the UI thread, so parse errors are posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(StoreProducetDes.this,
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }

            } else {
                Log.e(TAG, "Couldn't get Image from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(StoreProducetDes.this,
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }
        }

        /**
         * Builds the pager only after imgs has been filled. With no images the pager has zero
         * pages and no dots are added.
         */
        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            sliderDotspanel = (LinearLayout)findViewById(R.id.SliderDots);
            //************Image**************//
            viewPager = (ViewPager)findViewById(R.id.viewPagerimg);
            ViewPagerAdapter2 viewPagerAdapter = new ViewPagerAdapter2(StoreProducetDes.this, imgs);
            viewPager.setAdapter(viewPagerAdapter);
            dotscount = viewPagerAdapter.getCount();
            // dots has one entry per page; for example, three URLs give three dots, with the first
            // marked active.
            dots = new ImageView[dotscount];

            for(int i = 0; i < dotscount; i++){

                dots[i] = new ImageView(StoreProducetDes.this);
                dots[i].setImageDrawable(ContextCompat.getDrawable(StoreProducetDes.this, R.drawable.non_active_dot));


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels, 8 on each side of every dot.
                params.setMargins(8, 0, 8, 0);

                sliderDotspanel.addView(dots[i], params);

            }

            if (dotscount > 0) {
                dots[0].setImageDrawable(ContextCompat.getDrawable(StoreProducetDes.this, R.drawable.active_dot));
            }

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                // On each page change every dot is reset, then the one at the new position is
                // marked; for example, swiping to the second page activates dots[1].
                @Override
                public void onPageSelected(int position) {

                    for(int i = 0; i< dotscount; i++){
                        dots[i].setImageDrawable(ContextCompat.getDrawable(StoreProducetDes.this, R.drawable.non_active_dot));
                    }

                    dots[position].setImageDrawable(ContextCompat.getDrawable(StoreProducetDes.this, R.drawable.active_dot));

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }
//**************** Get Products Data **********//
    private class GetPrductData extends AsyncTask<String, Void, String> {

        /**
         * Shows a modal wait dialog that the user cannot dismiss. doInBackground dismisses it
         * after the try block, whether the request succeeds or fails.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(StoreProducetDes.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... voids) {
            try {
                // clientID and PRODCT_ID go in the POST body, and the id is also appended to
                // ProductUrl's query string.
                String data = URLEncoder.encode("clientID", "UTF-8") + "=" + URLEncoder.encode(clientID, "UTF-8");
                data += "&" + URLEncoder.encode("productID", "UTF-8") + "=" + URLEncoder.encode(PRODCT_ID, "UTF-8");
                System.out.print("Product Details : " + data);
                URL url = new URL(ProductUrl+PRODCT_ID);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line=null;
                while((line = reader.readLine())!= null)
                {
                    sb.append(line+"\n");
                }
                String result=sb.toString();
                System.out.print("Post Data "+result);
                finalMessage(result);
            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            progressDialog.dismiss();
            return null;
        }
        /**
         * Parses the first entry of "Products Details" into the string fields. getString throws
         * JSONException on a missing key, so parsing stops at the first absent field and a parse
         * error is toasted; the fields after it keep their old values.
         */
        void finalMessage(String result) {

            response = result.toString();


            if (!result.equals("")) {

                try {

                    // The reply must be a JSON object. Plain text fails here and is reported as a
                    // parse error.
                    JSONObject jsonRootObject = new JSONObject(result);

                    //Get the instance of JSONArray that contains JSONObjects
                    JSONArray jsonArray = jsonRootObject.optJSONArray("Products Details");

                    //Only the first product is used

                    for (int i = 0; i < 1; i++) {

                        // jsonArray is null when the key is missing; getJSONObject then throws
                        // NullPointerException, which escapes this catch and is logged by
                        // doInBackground.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                       sproduct=jsonObject.getString("seo_product");
                        sproduct_name=jsonObject.getString("seo_product_name");
                        sproduct_brandname=jsonObject.getString("seo_product_brandname");
                        new GetImagedata().execute();


                        sproduct_description=jsonObject.getString("seo_product_description");
                        storetype=jsonObject.getString("store_type");

                       // Only the store type's own extra fields are read, so a garment reply need
                       // not carry tour or unit keys, and unknown types read none.
                       switch (storetype){
                           case "garment":
                               garmentcolor=jsonObject.getString("seo_product_garmentcolor");
                               garmentsize=jsonObject.getString("seo_product_garmentsize");
                               break;
                           case "footwear":
                               footwaresize=jsonObject.getString("seo_product_footwearsize");
                               break;
                           case "tour":
                               tourdays=jsonObject.getString("seo_product_tourdays");
                               tourincludes=jsonObject.getString("seo_product_tourincludes");
                               tourexcludes=jsonObject.getString("seo_product_tourexcludes");
                               break;
                           case "ventures":
                               venturesunit=jsonObject.getString("seo_product_unit");
                               venturesunittype=jsonObject.getString("seo_product_unitype");
                               break;
                            default:
                                break;
                       }

                        sproduct_tags=jsonObject.getString("seo_product_tags");
                        sproduct_stock=jsonObject.getString("seo_product_stock");
                        sproduct_amountype=jsonObject.getString("seo_product_amountype");
                        sproduct_actualamount=jsonObject.getString("seo_product_actualamount");
                        sproduct_totalamount=jsonObject.getString("seo_product_totalamount");
                        sproduct_note=jsonObject.getString("seo_product_note");
                        sdelivery_charges=jsonObject.getString("delivery_charges");


                        sproduct_rating=jsonObject.getString("seo_product_rating");

                        sshippingdetails=jsonObject.getString("seo_product_shippingdetails");
                        sproduct_retrunpolicy=jsonObject.getString("seo_product_retrunpolicy");
                        seo_product_imgid=jsonObject.getString("seo_product_imgid");
                        sproduct_paymentmethod=jsonObject.getString("seo_product_paymentmethod");


                        // Views may only be changed on the UI thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        // Maps the payment method to the button label that the click listener
                        // dispatches on. For example, "COD" gives "Add To Cart", "Ask for price
                        // button" gives "Ask for price", and any unknown value falls back to "Add
                        // To Cart".
                        if (sproduct_paymentmethod.equals("online") || sproduct_paymentmethod.equals("COD") || sproduct_paymentmethod.equals("both")) {
                            cart.setText("Add To Cart");
                        }
                        else if (sproduct_paymentmethod.equals("Request call back button")) {
                            cart.setText("Request call back");
                        }else if (sproduct_paymentmethod.equals("Ask for price button")) {
                            cart.setText("Ask for price");

                        }else
                        { cart.setText("Add To Cart");}
                            }
                        });
                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(StoreProducetDes.this,
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(StoreProducetDes.this,
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }
        }

        /**
         * Runs on the UI thread after parsing. It fills each text view or hides its row when the
         * value is empty, and shows the section that matches the store type.
         */
        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            // A failed request or a reply without the product's fields leaves them unset (the
            // last one read is the payment method), and the screen stays empty.
            if (sproduct_paymentmethod == null) {
                return;
            }
           product_name.setText(sproduct_name);
            // An empty brand hides the whole brand row.
            if(sproduct_brandname.equals("")||sproduct_brandname.equals(null)){

                brand.setVisibility(View.GONE);
            product_brandname.setText(sproduct_brandname);}else {

                product_brandname.setText(sproduct_brandname);
            }
             if(sproduct_description.equals("")||sproduct_description.equals(null))
            {
                details.setVisibility(View.GONE);
            }
             else
                 {
                     product_description.setText(sproduct_description);
            }


            // storetype is parsed before sproduct_paymentmethod, so once the null check above
            // passes, the type is set and the switch can use it.
            switch (storetype){

            case "garment":
                toutDays.setVisibility(View.GONE);
                tourinclude.setVisibility(View.GONE);
                ventures.setVisibility(View.GONE);
                footware.setVisibility(View.GONE);
                garment.setVisibility(View.VISIBLE);

                // Comma-separated values become spinner entries. For example, "Red,Blue" gives Red
                // and Blue, and since String.split keeps spaces, "Red, Blue" gives " Blue".
                datasize=garmentsize;
                datacolor=garmentcolor;

                //First Spinner color
                String[]datatosplit=datacolor.split(",");
                for (String item : datatosplit) {
                    System.out.println("item = " + item);
                }

                //Secondery Spinner size
                String[] datasplit = datasize.split(",");
                for (String item : datasplit) {
                    System.out.println("item = " + item);
                }

                // Both adapters use the platform's simple spinner layouts for the closed view and
                // the drop-down list.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                        StoreProducetDes.this, android.R.layout.simple_spinner_item, datatosplit); //selected item will look like a spinner set from XML
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                garmentcolorspiner.setAdapter(spinnerArrayAdapter);


                spinnerArrayAdaptersize = new ArrayAdapter<String>(
                        StoreProducetDes.this, android.R.layout.simple_spinner_item, datasplit); //selected item will look like a spinner set from XML
                spinnerArrayAdaptersize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                garmentsizespiner.setAdapter(spinnerArrayAdaptersize);


                break;
            case "footwear":

                toutDays.setVisibility(View.GONE);
                tourinclude.setVisibility(View.GONE);
                ventures.setVisibility(View.GONE);
                footware.setVisibility(View.VISIBLE);
                // Footwear sizes are split the same way; for example, "7,8,9" gives three choices.
                datafootsize=footwaresize;

                    //Spinner size
                String[]stringspl= datafootsize.split(",");
                    for (String item : stringspl) {
                        System.out.println("item = " + item);
                    }


                    ArrayAdapter<String> spinnerArrayAdapterfooter = new ArrayAdapter<String>(
                            StoreProducetDes.this, android.R.layout.simple_spinner_item, stringspl); //selected item will look like a spinner set from XML
                    spinnerArrayAdapterfooter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                footwaresizespiner.setAdapter(spinnerArrayAdapterfooter);


                break;
            case "ventures":


                toutDays.setVisibility(View.GONE);
                tourinclude.setVisibility(View.GONE);
                ventures.setVisibility(View.VISIBLE);
                //Data set for ventures

                unit.setText(venturesunit);
                unittype.setText(venturesunittype);

                break;
            case "tour":
                toutDays.setVisibility(View.VISIBLE);
                tourinclude.setVisibility(View.VISIBLE);
                ventures.setVisibility(View.GONE);
                prod_toutDaystxt.setText(tourdays);
                tourincludetxt.setText(tourincludes);
                tourexcludetxt.setText(tourexcludes);
                break;
            // service and noseller hide the same four sections as the default branch.
            case "service":

                toutDays.setVisibility(View.GONE);
                tourinclude.setVisibility(View.GONE);
                ventures.setVisibility(View.GONE);
                footware.setVisibility(View.GONE);


                break;
            case "noseller":
                toutDays.setVisibility(View.GONE);
                tourinclude.setVisibility(View.GONE);
                ventures.setVisibility(View.GONE);
                footware.setVisibility(View.GONE);
                break;
            default:
                toutDays.setVisibility(View.GONE);
                tourinclude.setVisibility(View.GONE);
                ventures.setVisibility(View.GONE);
                footware.setVisibility(View.GONE);
                break;
        }

            // The rating may be fractional, e.g. "4.5" gives four and a half stars; an empty one
            // gives none.
            float n=sproduct_rating.isEmpty() ? 0 : Float.parseFloat(sproduct_rating);
            ratingBar.setRating(n);

            if(sproduct_tags.equals("")||sproduct_tags.equals(null))
            {
                tag.setVisibility(View.GONE);
            }else {

                product_tags.setText(sproduct_tags);
            }
            if(sproduct_stock.equals("")||sproduct_stock.equals(null))
            {
                stock.setVisibility(View.GONE);
            }else {

            product_stock.setText(sproduct_stock);}

            // The price row is shown unless the amount is "0"; for example, "499" is displayed,
            // while "0" hides the row.
            if(!sproduct_actualamount.equals("0") && !sproduct_actualamount.equals(null) && !product_actualamount.equals("")) {

                product_actualamount.setText(sproduct_actualamount);
            }else {

                lin_actual_amt.setVisibility(View.GONE);
            }
            // The total row is always hidden here; the total is still sent as seo_buy_amount by
            // AddDataToCart.
            lin_total_amt.setVisibility(View.GONE);

            // Delivery charges, note, shipping and return policy follow the same rule: an empty
            // value hides the row, and otherwise its text is shown.
            if(sdelivery_charges.equals("")||sdelivery_charges.equals(null))
            {
                deliverych.setVisibility(View.GONE);
            }else {

            delivery_charges.setText(sdelivery_charges);}
            if(sproduct_note.equals(null)||sproduct_note.equals("")){
                note.setVisibility(View.GONE);
            }else { product_note.setText(sproduct_note);}


            if(sshippingdetails.equals("")||sshippingdetails.equals(null)){

                shipping.setVisibility(View.GONE);
            }else { shippingdetails.setText(sshippingdetails);}
            if(sproduct_retrunpolicy.equals("")||sproduct_retrunpolicy.equals(null)){
                returnpolicy.setVisibility(View.GONE);
            }else{ product_retrunpolicy.setText(sproduct_retrunpolicy); }





        }
    }
    //Ask for price request
    private class AskForPrice extends AsyncTask<String, Void, String> {
        /**
         * Posts the price enquiry form with the product name and id. On a success reply the
         * activity closes.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(StoreProducetDes.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... voids) {
            try
            {
                // The ask values come from the dialog, and sproduct_name and sproduct come from
                // the product parse. A null in any of them makes encode throw, which the catch
                // logs without sending.
                String data  = URLEncoder.encode("seo_enquiry_cusname", "UTF-8") + "=" + URLEncoder.encode(ask_name, "UTF-8");
                data += "&" + URLEncoder.encode("seo_cus_mobile", "UTF-8") + "=" + URLEncoder.encode(ask_mobile, "UTF-8");
                data += "&" + URLEncoder.encode("seo_cus_msg", "UTF-8") + "=" + URLEncoder.encode(ask_msg, "UTF-8");
                data += "&" + URLEncoder.encode("seo_user_id", "UTF-8") + "=" + URLEncoder.encode(clientID, "UTF-8");
                data += "&" + URLEncoder.encode("seo_enquiry_productname", "UTF-8") + "=" + URLEncoder.encode(sproduct_name, "UTF-8");
                data += "&" + URLEncoder.encode("seo_enquiry_productid", "UTF-8") + "=" + URLEncoder.encode(sproduct, "UTF-8");


                System.out.print("ask price Details : " + data);


                URL url = new URL(askPrice);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line=null;
                while((line = reader.readLine())!= null)
                {
                    sb.append(line+"\n");
                }
                String result=sb.toString();
                System.out.print("call Data "+result);
                finalMessage(result);
            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            progressDialog.dismiss();
            return null;
        }
        //*****   Get JSON Response & Parse
        void finalMessage(String result) {
            // Expects a JSON object with "message" and "success". A success of "yes" toasts the
            // message and finishes the activity, and any other value only toasts it; an empty
            // reply does nothing.
            System.out.println(" *****  *****   *****   JSON RESPONSE STRING : " + result);
            if (!result.equals("")) {
                try {

                    JSONObject jsonRootObject = new JSONObject(result);
                    final String json_response_message = jsonRootObject.getString("message");
                    System.out.println("    *****   Message = " + json_response_message);
                    String success = jsonRootObject.getString("success");
                    System.out.println("    *****   Success = " + success);

                    if (success.equals("yes")) {
                        runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(getApplicationContext(), json_response_message, Toast.LENGTH_LONG).show();
                            finish();

                        } });
                    } else {
                        runOnUiThread(new Runnable() {public void run() {
                            Toast.makeText(StoreProducetDes.this, json_response_message, Toast.LENGTH_LONG).show();
                        } });
                    }
                } catch (Exception e) {
                    // Any parse failure ends here, including a missing message or success key.
                    Toast.makeText(getApplicationContext(), "Network error!!" , Toast.LENGTH_LONG).show();
                    System.out.println("Exception Log : " + e.toString());
                }
            }
        }
        /**
         * All reply handling happens in finalMessage on the background thread, so nothing is left
         * for onPostExecute.
         */
        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

        }
    }

    //Request call back
    private class RequestForCall extends AsyncTask<String, Void, String> {
        /**
         * Same request and reply flow as AskForPrice, without a message field, posting to the call
         * back endpoint.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(StoreProducetDes.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... voids) {
            try
            {
                // Reads the static copies made in showRequestCallBackDialog.
                String data = URLEncoder.encode("seo_enquiry_cusname", "UTF-8") + "=" + URLEncoder.encode(request_name, "UTF-8");
                data += "&" + URLEncoder.encode("seo_cus_mobile", "UTF-8") + "=" + URLEncoder.encode(request_mobile, "UTF-8");
                data += "&" + URLEncoder.encode("seo_user_id", "UTF-8") + "=" + URLEncoder.encode(clientID, "UTF-8");
                data += "&" + URLEncoder.encode("seo_enquiry_productname", "UTF-8") + "=" + URLEncoder.encode(sproduct_name, "UTF-8");
                data += "&" + URLEncoder.encode("seo_enquiry_productid", "UTF-8") + "=" + URLEncoder.encode(sproduct, "UTF-8");


                System.out.print("call Details : " + data);


                URL url = new URL(reqcallback);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line=null;
                while((line = reader.readLine())!= null)
                {
                    sb.append(line+"\n");
                }
                String result=sb.toString();
                System.out.print("call Data "+result);
                finalMessage(result);
            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            progressDialog.dismiss();
            return null;
        }
        //*****   Get JSON Response & Parse
        void finalMessage(String result) {
            // Same reply contract as AskForPrice: "yes" in success toasts the server message and
            // closes the screen.
            System.out.println(" *****  *****   *****   JSON RESPONSE STRING : " + result);
            if (!result.equals("")) {
                try {

                    JSONObject jsonRootObject = new JSONObject(result);
                    final String json_response_message = jsonRootObject.getString("message");
                    System.out.println("    *****   Message = " + json_response_message);
                    String success = jsonRootObject.getString("success");
                    System.out.println("    *****   Success = " + success);

                    if (success.equals("yes")) {
                        runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(getApplicationContext(), json_response_message, Toast.LENGTH_LONG).show();
                            finish();

                        } });
                    } else {
                        runOnUiThread(new Runnable() {public void run() {
                            Toast.makeText(StoreProducetDes.this, json_response_message, Toast.LENGTH_LONG).show();
                        } });
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Network error!!" , Toast.LENGTH_LONG).show();
                    System.out.println("Exception Log : " + e.toString());
                }
            }
        }
        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

        }
    }



    //Add To Cart
    private class AddDataToCart extends AsyncTask<String, Void, String> {
        /**
         * Posts one cart line: the saved mobile number, product id, name, unit amount, quantity,
         * chosen colour and size, and total.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The quantity is read on the UI thread just before the request, so a typed value or
            // one set by the plus and minus buttons is what gets sent.
            sproduct_qty=prductqty.getText().toString();
            progressDialog = new ProgressDialog(StoreProducetDes.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... voids) {
            try
            {
    // Garments send both spinner choices, footwear sends only the size with an empty colour, and
    // every other type sends empty strings for both. For example, a garment with Red and M
    // selected sends seo_buy_color=Red and seo_buy_size=M.
    if(storetype.equals("garment")){
        selectedgcolor=garmentcolorspiner.getSelectedItem().toString();
        selectedgsize=garmentsizespiner.getSelectedItem().toString();
        gsize=selectedgsize;
        gcolor=selectedgcolor;

    }else if(storetype.equals("footwear")){

        selectedfsize=footwaresizespiner.getSelectedItem().toString();
    gsize=selectedfsize;
gcolor="";
    }else {
        gsize="";
        gcolor="";
    }

                // Every value passed to URLEncoder.encode must be non-null. A null throws, the
                // catch below logs it, and no request is made. mobileNumber holds the saved number,
                // since YES starts this task only once one is saved.
                String data = URLEncoder.encode("seo_cus_mobile", "UTF-8") + "=" + URLEncoder.encode(mobileNumber, "UTF-8");
                data += "&" + URLEncoder.encode("seo_user_id", "UTF-8") + "=" + URLEncoder.encode(clientID, "UTF-8");
                data += "&" + URLEncoder.encode("seo_product_id", "UTF-8") + "=" + URLEncoder.encode(sproduct, "UTF-8");
                data += "&" + URLEncoder.encode("seo_product_name", "UTF-8") + "=" + URLEncoder.encode(sproduct_name, "UTF-8");
                data += "&" + URLEncoder.encode("seo_product_amount", "UTF-8") + "=" + URLEncoder.encode(sproduct_actualamount, "UTF-8");
                data += "&" + URLEncoder.encode("seo_buy_quantity", "UTF-8") + "=" + URLEncoder.encode(sproduct_qty, "UTF-8");
                data += "&" + URLEncoder.encode("seo_buy_color", "UTF-8") + "=" + URLEncoder.encode(gcolor, "UTF-8");
                data += "&" + URLEncoder.encode("seo_buy_size", "UTF-8") + "=" + URLEncoder.encode(gsize, "UTF-8");
                data += "&" + URLEncoder.encode("seo_buy_amount", "UTF-8") + "=" + URLEncoder.encode(sproduct_totalamount, "UTF-8");

                System.out.print("************ Cart Details : **************" + data+"-*-*-*********---*- *-*-*-*");
                URL url = new URL(addcart);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line=null;
                while((line = reader.readLine())!= null)
                {
                    sb.append(line+"\n");
                }
                String result=sb.toString();
                System.out.print("**********Post Data **********"+result);
                finalMessage(result);
            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            progressDialog.dismiss();
            return null;
        }
        //*****   Get JSON Response & Parse
        void finalMessage(String result) {
            // On success, shows a fixed confirmation instead of the server message and finishes
            // the activity; otherwise it toasts the server message.
            System.out.println(" *****  *****   *****   JSON RESPONSE STRING : " + result);
            if (!result.equals("")) {
                try {

                    JSONObject jsonRootObject = new JSONObject(result);
                    final String json_response_message = jsonRootObject.getString("message");
                    System.out.println("    *****   Message = " + json_response_message);
                    String success = jsonRootObject.getString("success");
                    System.out.println("    *****   Success = " + success);

                    if (success.equals("yes")) {
                        runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(getApplicationContext(), "Item Add To Cart!!", Toast.LENGTH_LONG).show();
                            finish();

                        } });
                    } else {
                        runOnUiThread(new Runnable() {public void run() {
                            Toast.makeText(StoreProducetDes.this, json_response_message, Toast.LENGTH_LONG).show();
                        } });
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Network error!!" , Toast.LENGTH_LONG).show();
                    System.out.println("Exception Log : " + e.toString());
                }
            }
        }
        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

        }
    }




}
