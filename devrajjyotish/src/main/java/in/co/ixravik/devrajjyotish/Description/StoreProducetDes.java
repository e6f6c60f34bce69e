/*
 * Shows one store product and lets the user add it to a cart, ask for its price or request a call
 * back. onCreate binds the views, reads the product id from preferences and starts GetPrductData.
 * That task posts the client and product ids, keeps the first product's fields in activity fields,
 * starts GetImagedata for the slider and sets the action button's label from the payment method;
 * its onPostExecute then fills or hides each section. The button's label picks one of three
 * dialogs, and each dialog starts a task that posts form-encoded fields, including the product id
 * and name loaded earlier, then reads a JSON reply with "success" and "message". A "yes" reply
 * shows a toast and closes the activity, and four of the five tasks share the one progressDialog
 * field.
 */
package in.co.ixravik.devrajjyotish.Description;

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

import in.co.ixravik.devrajjyotish.Networkconstant;
import in.co.ixravik.devrajjyotish.R;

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
 * Product detail screen. Nearly all state lives in instance fields: GetPrductData fills them, and
 * the dialogs and posting tasks read them later, so the detail load has to finish before a request
 * can carry the product's id, name and prices.
 */
public class StoreProducetDes extends AppCompatActivity {
    private Context context;
    /**
     * Shared by GetPrductData, AskForPrice, RequestForCall and AddDataToCart. Each one puts a new
     * dialog here in onPreExecute and dismisses whatever this field holds when its request ends.
     */
    ProgressDialog progressDialog;
    private TextView mTitle;
    private Toolbar toolbar;
    /**
     * Static, so it refers to the app bar of the most recently created instance of this screen.
     */
    public static AppBarLayout appBarLayout;
    View view;

    /**
     * Image slider and its dot indicators, created in GetImagedata.onPostExecute; dotscount equals
     * the number of image URLs.
     */
    ViewPager viewPager;
    private ImageView[] dots;
    private int dotscount;
    LinearLayout sliderDotspanel;

    /**
     * Text views filled from the product detail reply in GetPrductData.onPostExecute.
     */
    TextView product_name, product_brandname, product_tags,product_qty,product_description,
            product_stock,product_actualamount,product_totalamount,delivery_charges,product_note,shippingdetails,
            product_retrunpolicy,product_paymentmethod, product_amountype;

    /**
     * Quantity field; its text, not count, is what the cart request sends.
     */
    EditText prductqty;
    TextView unit, unittype,tourincludetxt,tourexcludetxt,prod_toutDaystxt;
    Button dec, inc, cart;

    /**
     * Variant pickers whose entries come from comma-separated lists in the detail reply.
     */
    Spinner garmentcolorspiner, garmentsizespiner,footwaresizespiner;

    /**
     * Row containers, each hidden when its value is empty or when its store type does not use it.
     */
    LinearLayout details,brand,tag,note,stock,deliverych,shipping,returnpolicy,ventures,tourinclude,toutDays,
            footware,garment,lin_actual_amt,lin_total_amt;

    RatingBar ratingBar;

    public String POST;
    public String response, req_name, req_mobile;

    /**
     * Static copies of the call-back dialog input, read when RequestForCall builds its body.
     */
    public static String request_name, request_mobile;
    /**
     * The product's store type from the detail reply; it decides which rows show and which variant
     * AddDataToCart sends.
     */
    String storetype;
    String datacolor, datasize,datafootsize;
    /**
     * Type-specific values, each set only when the store type matches its case in finalMessage.
     */
    String garmentcolor, garmentsize,footwaresize, venturesunit, venturesunittype,tourdays,tourincludes,tourexcludes;


    /**
     * Raw text of each product field, taken from the first entry of the detail reply.
     */
    String sproduct_name, sproduct_brandname, sproduct_description, sproduct_tags, sproduct_stock,
            sproduct_amountype,sproduct_actualamount, sproduct_totalamount, sproduct_note,sdelivery_charges,
            sproduct_rating,sshippingdetails,sproduct_retrunpolicy, sproduct_paymentmethod, simg;
    String sproduct_qty;
    String fsize;

    /**
     * Product id read from preferences in onCreate; PRODCT_ID is the copy that GetPrductData
     * sends.
     */
    public String pro_id, PRODCT_ID;
    public String PRO_ID;

    /**
     * The product's "seo_product" value, sent as the product id with enquiries and cart requests.
     */
    String sproduct;
    String gsize, gcolor;
    String selectedgcolor,selectedgsize, selectedfsize;

    /**
     * Price-enquiry input, set by the dialog's Done handler and read by AskForPrice.
     */
    public String ask_mobile, ask_name, ask_msg;
    ArrayAdapter<String> spinnerArrayAdaptersize;

    /**
     * Base address for the image list; the product's image id is appended to it.
     */
    public String ImageUrl = "https://clientportal.example/android-api-client-product-images.php?clientID=YOUR_CLIENT_ID&seo_product_imgid=";

    String seo_product_imgid;

    /**
     * Endpoints for the call-back request, the price enquiry and the cart.
     */
    public String reqcallback = "https://clientportal.example/android-api-client-store-request-call-back.php";
    public String askPrice = "https://clientportal.example/android-api-client-store-ask-for-price.php";
    public String addcart = "https://clientportal.example/android-api-client-addtocart.php";

    /**
     * Client id sent with each request, either in the body or as seo_user_id.
     */
    String clientID = "YOUR_CLIENT_ID";

    String MOBILENO;
    /**
     * mno holds the last number typed in the add-to-cart dialog. mobileNumber holds the number the
     * cart uses, where "0" means none is known.
     */
    String mno = "0";
    String mobileNumber = "0";
    /**
     * Quantity counter changed only by the + and - buttons, and kept at 1 or more.
     */
    int count = 1;

    /**
     * Image URLs from GetImagedata, in reply order; the slider adapter reads this same list.
     */
    List<String> imgs = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_store_producet_des);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        // The toolbar's own title is cleared so that only the custom toolbar_title view shows the
        // store name.
        toolbar.setTitle("");
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The up arrow goes through onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTitle.setText(R.string.store);

        // Reads "PRO_ID", falling back to the text "pro_id" when none is stored. GetPrductData
        // puts this id into both its request body and its URL.
        SharedPreferences sharedPreferences = getSharedPreferences(PRO_ID, Context.MODE_PRIVATE);
        pro_id = sharedPreferences.getString("PRO_ID", "pro_id");
        System.out.print("*********///////***@@@@@@@@@@   User Id   @@@@@@@@@@@@@@@ *****/////*****" + pro_id);
        PRODCT_ID = pro_id;

        cart = (Button) findViewById(R.id.mycart);
        cart.setAllCaps(false);
        cart.setTextColor(getResources().getColor(R.color.black));
        cart.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        product_name = (TextView) findViewById(R.id.prod_name);
        product_brandname = (TextView) findViewById(R.id.prod_brandname);
        product_tags = (TextView) findViewById(R.id.prod_tagtext);
        prductqty = (EditText) findViewById(R.id.prod_qtytext);
        product_qty = (TextView) findViewById(R.id.prod_Qty);
        product_description = (TextView) findViewById(R.id.prod_detailstext);
        unit = (TextView) findViewById(R.id.prod_unit);
        unittype = (TextView) findViewById(R.id.prod_unittype);

        tourincludetxt = (TextView) findViewById(R.id.tourincludetxt);
        tourexcludetxt = (TextView) findViewById(R.id.tourexcludetxt);
        prod_toutDaystxt = (TextView) findViewById(R.id.prod_toutDaystxt);

        garmentcolorspiner = (Spinner) findViewById(R.id.garmentcolor);
        garmentsizespiner = (Spinner) findViewById(R.id.garmentsize);

        footwaresizespiner = (Spinner)findViewById(R.id.footersize);


        inc = (Button) findViewById(R.id.btninc);
        dec = (Button) findViewById(R.id.btndec);


        product_stock = (TextView) findViewById(R.id.prod_stocktext);
        product_actualamount = (TextView) findViewById(R.id.prod_rss);
        product_totalamount = (TextView) findViewById(R.id.prod_rst);
        delivery_charges = (TextView) findViewById(R.id.prod_delivery_charges_rs);
        product_note = (TextView) findViewById(R.id.prod_notetext);
        shippingdetails = (TextView)findViewById(R.id.prod_shipping);
        product_retrunpolicy = (TextView)findViewById(R.id.prod_retrunpolicy);

        // Quantity starts at 1 to match count. sproduct_qty is read again when YES is pressed, so
        // this value matters only until then.
        sproduct_qty = "1";
        prductqty.setText("1");
        sproduct_qty = prductqty.getText().toString();

        details = (LinearLayout)findViewById(R.id.details);
        lin_actual_amt = (LinearLayout) findViewById(R.id.lin_actual_amt);
        lin_total_amt = (LinearLayout) findViewById(R.id.lin_total_amt);
        brand = (LinearLayout)findViewById(R.id.brand);
        tag = (LinearLayout)findViewById(R.id.tag);
        note = (LinearLayout) findViewById(R.id.note);
        stock = (LinearLayout)findViewById(R.id.stock);
        deliverych = (LinearLayout)findViewById(R.id.deliverych);
        shipping = (LinearLayout)findViewById(R.id.shipping);
        returnpolicy = (LinearLayout)findViewById(R.id.returnpolicy);
        ventures = (LinearLayout)findViewById(R.id.ventures);
        tourinclude = (LinearLayout)findViewById(R.id.tourinclude);
        toutDays = (LinearLayout)findViewById(R.id.toutDays);
        footware =(LinearLayout)findViewById(R.id.footware);
        garment = (LinearLayout)findViewById(R.id.garment);

        // count changes only through these buttons and is never read back from typed text. A press
        // after typing writes count plus one over the typed value, so typing 5 and then pressing +
        // with count at 1 shows 2.
        inc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                prductqty.setText(String.valueOf(count));
            }
        });

        // Lowers count but clamps it at 1. From 1, a press gives 0, which is reset to 1 and shown
        // again, so these buttons never show less than 1.
        dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count--;
                if (count < 1) {
                    count = 1;
                    prductqty.setText(String.valueOf(count));
                } else {
                    prductqty.setText(String.valueOf(count));
                }
            }
        });

        // Chooses a dialog from the button's current label, which GetPrductData sets from the
        // payment method. The label it sets for cart products is "Add To Cart", which differs in
        // case from the first test, so it reaches the final branch, and that branch opens the same
        // add-to-cart dialog.
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sCart = cart.getText().toString();

                  if(sCart.equals("Add to Cart")) {
                    showAddToCartDialog();
                }
                else if(sCart.equals("Ask for price")){
                    showAskForPriceDialog();
                }
                else if(sCart.equals("Request call back")){
                    showRequestCallBackDialog();
                }
                else {
                    showAddToCartDialog();
                }

            }
        });

        // Loads the product. Until the load returns, the non-cancelable progress dialog covers the
        // screen.
        new GetPrductData().execute();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Every menu item closes this screen, including the up arrow; the item is not inspected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    /**
     * Builds and shows the add-to-cart confirmation. The cart request needs a mobile number, and
     * "0" in mobileNumber means none is known yet. When a saved number exists, the entry field and
     * Done are hidden; otherwise Done validates and keeps the typed number. YES posts the cart
     * only once mobileNumber is no longer "0", and otherwise rebuilds this dialog.
     */
    public void showAddToCartDialog() {

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_mobile_number, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        final EditText userInput = (EditText) promptsView.findViewById(R.id.edtMobile);

        // Reads a saved number from preferences, with "0" when none is stored, so the check below
        // can tell the two cases apart.
        SharedPreferences sharedPreferences = getSharedPreferences(MOBILENO, Context.MODE_PRIVATE);
        mobileNumber = sharedPreferences.getString("MOBILENUMBER", "0");
        final Button done = (Button) promptsView.findViewById(R.id.btnDone);
        if(!mobileNumber.equals("0")) {
            userInput.setVisibility(View.GONE);
            done.setVisibility(View.GONE);
            alertDialogBuilder.setMessage("Add To Cart");
        }else {
            userInput.setVisibility(View.VISIBLE);
            done.setVisibility(View.VISIBLE);

            done.setOnClickListener(new ImageView.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mno = userInput.getText().toString();

                    // A number passes only if Patterns.PHONE matches it and it has at least 10
                    // characters; "98765", for example, fails the length test, so the field shows
                    // an error and takes focus.
                    if (!Patterns.PHONE.matcher(userInput.getText()).matches() || userInput.length() < 10) {
                        userInput.setError("Please Enter Valid Mobile");
                        userInput.requestFocus(0);
                    } else {
                        Toast.makeText(StoreProducetDes.this, "Mobile No Added", Toast.LENGTH_SHORT).show();

                        // commit writes synchronously. The number is also copied into mobileNumber
                        // so that the YES handler sees it without reading preferences again.
                        SharedPreferences sp = getSharedPreferences(MOBILENO, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=sp.edit();
                        editor.putString("MOBILENO",mno);
                        editor.commit();
                        mobileNumber = mno;

                        userInput.setVisibility(View.GONE);
                        done.setVisibility(View.GONE);
                        alertDialogBuilder.setMessage("Add To Cart");
                    }
                }
            });
        }

        alertDialogBuilder.setIcon(R.drawable.phone_ic);

        // setCancelable(true) lets back or a tap outside dismiss the dialog without sending any
        // request.
        alertDialogBuilder.setCancelable(true).setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (mobileNumber.equals("0")) {
                            // no number saved or added yet: ask for it again
                            showAddToCartDialog();
                            return;
                        }
                        // The quantity is read from the text field at this moment, so the cart
                        // receives a typed value rather than count.
                        sproduct_qty = prductqty.getText().toString();
                        new StoreProducetDes.AddDataToCart().execute();
                    }
                });

        alertDialogBuilder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * Collects mobile, name and message. The dialog has no positive button, so Done is the only
     * way to send, and a failed field leaves the dialog open for correction.
     */
    public void showAskForPriceDialog() {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_ask_for_price, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        final EditText userInputmobile = (EditText) promptsView.findViewById(R.id.edtMobile);
        final EditText userInputname = (EditText) promptsView.findViewById(R.id.edtName);
        final EditText userInputmsg = (EditText) promptsView.findViewById(R.id.edtDec);
        final Button done = (Button) promptsView.findViewById(R.id.btnDone);
        done.setAllCaps(false);

        alertDialogBuilder.setMessage("Enter Details");

        done.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                ask_mobile = userInputmobile.getText().toString();
                ask_name = userInputname.getText().toString();
                ask_msg = userInputmsg.getText().toString();
                boolean valid = true;

                // Each check runs even after an earlier one fails, so every bad field shows its
                // error, and the last failing field ends up with the focus.
                if(!Patterns.PHONE.matcher(userInputmobile.getText()).matches() || userInputmobile.length() < 10 ){
                    userInputmobile.setError("Please Enter Valid Mobile");
                    userInputmobile.requestFocus(0);
                    valid = false;
                }
                // Names must have 3 to 29 characters. A length of 2 or less, or 30 or more, is
                // rejected, so "Al" fails and "Ali" passes.
                if(userInputname.getText().length() == 0 || userInputname.getText().length() <= 2 || userInputname.getText().length() >=  30){
                    userInputname.setError("Please Enter Name");
                    userInputname.requestFocus(0);
                    valid = false;
                }
                // The message needs at least 3 characters. AskForPrice runs only when the message
                // passes and valid is still true, and it reads the ask_ fields set above.
                if(userInputmsg.getText().length() == 0 || userInputmsg.getText().length() < 3 ){
                    userInputmsg.setError("Please Enter valid Massage");
                    userInputmsg.requestFocus(0);
                }else if (valid) {
                    new StoreProducetDes.AskForPrice().execute();
                }

            }
        });

        alertDialogBuilder.setNegativeButton("Close",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * Follows the same pattern as the price dialog, with only mobile and name. The values also go
     * into the static request_name and request_mobile, which RequestForCall reads for its body.
     */
    public void showRequestCallBackDialog() {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_request_for_call_back, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        final EditText reqmobile = (EditText) promptsView.findViewById(R.id.edtreqMobile);
        final EditText reqInputname = (EditText) promptsView.findViewById(R.id.edtreqName);
        final Button done = (Button) promptsView.findViewById(R.id.btnreqsend);
        done.setAllCaps(false);

        alertDialogBuilder.setMessage("Enter Details");

        done.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                req_name = reqInputname.getText().toString();
                request_name = req_name;
                req_mobile = reqmobile.getText().toString();
                request_mobile = req_mobile;
                boolean valid = true;
                if(!Patterns.PHONE.matcher(reqmobile.getText()).matches() || reqmobile.length() < 10 ){
                    reqmobile.setError("Please Enter Valid Mobile");
                    reqmobile.requestFocus(0);
                    valid = false;
                }

                // A bad name blocks sending even when the mobile is valid. A good name sends only
                // if the mobile check left valid true.
                if(reqInputname.getText().length() == 0 || reqInputname.getText().length() <= 2 || reqInputname.getText().length() >=  30){
                    reqInputname.setError("Please Enter Name");
                    reqInputname.requestFocus(0);
                }else if (valid) {
                    new StoreProducetDes.RequestForCall().execute();
                }

            }
        });

        alertDialogBuilder.setNegativeButton("Close",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * Feeds the image slider with one page per URL in the list. Each page is an inflated storeimg
     * layout whose ImageView Glide fills.
     */
    public class ViewPagerAdapter2 extends PagerAdapter {

        private LayoutInflater inflater;
        Context c;
        /**
         * Starts as the activity's imgs list, but the constructor replaces it with the list passed
         * in. onPostExecute passes imgs, so both are the same list.
         */
        private List<String> _imagePaths = imgs;

        public ViewPagerAdapter2(Context c, List<String> imagePaths) {
            this._imagePaths = imagePaths;
            this.c = c;
        }

        @Override
        public int getCount() {
            return this._imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.storeimg, container, false);

            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

            // The logo drawable shows while the image loads and stays in place if the load fails.
            Glide.with(c).load(_imagePaths.get(position)).apply(new RequestOptions().placeholder(R.drawable.logo).
                    error(R.drawable.logo)).into(imageView);
            container.addView(view);


            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Downloads the product's image URLs and adds them to imgs on the background thread, then
     * builds the slider and its dots on the UI thread.
     */
    private class GetImagedata extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Set up the body of the POST
                String POST = URLEncoder.encode("clientID", "UTF-8") + "=" + URLEncoder.encode(clientID, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_product_imgid", "UTF-8") + "=" + URLEncoder.encode(seo_product_imgid, "UTF-8");

                System.out.print("Image Details : " + POST);

                URL url = new URL(ImageUrl+seo_product_imgid);
                URLConnection conn = url.openConnection();

                // We will be sending form data
                conn.setDoOutput(true);

                // Get an output stream and a handle to the connection's input
                // stream
                OutputStreamWriter output = new OutputStreamWriter(conn.getOutputStream());
                // Writing a body to an HTTP connection with doOutput set sends the request as a
                // POST carrying this form data.
                output.write(POST);

                output.flush();

                // Fetch input stream of HTTP connection
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                // Write response to a string
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Each line gets "\n" appended, so any nonempty reply ends with a newline. An
                // empty body leaves "", which finalMessage treats as no data.
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                String Data = sb.toString();
                System.out.print("Image Data " + Data);

                finalMessage(Data);

            } catch (Exception e) {
                // A failure in connecting, writing or reading skips finalMessage, so imgs keeps
                // whatever it held and the slider is built from that.
                Log.d(TAG, e.getLocalizedMessage());
            }

            return null;
        }

        /**
         * Expects a JSON object whose "Products Images" array holds objects with "seo_image_path".
         * Each path is appended to imgs in order, and the last one is also left in simg. A parse
         * error or an empty reply is reported by a toast posted to the UI thread, because this
         * runs inside doInBackground.
         */
        void finalMessage(String con) {
            response = con.toString();

            if (!con.equals("")) {
                try {
                    JSONObject jsonObj = new JSONObject(con);
                    // Getting JSON Array node
                    JSONArray images = jsonObj.optJSONArray("Products Images");


                    for (int i = 0; i < images.length(); i++) {
                        JSONObject c = images.getJSONObject(i);

                        simg = c.getString("seo_image_path");

                        imgs.add(simg);
                    }


                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(StoreProducetDes.this, "Json parsing error: " + e.getMessage(),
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
         * Runs on the UI thread after the download, whether or not it worked. With no images the
         * adapter has zero pages and no dots are added.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            sliderDotspanel = (LinearLayout) findViewById(R.id.SliderDots);
            viewPager = (ViewPager) findViewById(R.id.viewPagerimg);
            ViewPagerAdapter2 adapter = new ViewPagerAdapter2(StoreProducetDes.this, imgs);
            viewPager.setAdapter(adapter);

            // One dot per page: three images, for example, give dots[0] to dots[2], all inactive
            // at first.
            dotscount = adapter.getCount();
            dots = new ImageView[dotscount];

            for (int i = 0; i < dotscount; i++) {

                dots[i] = new ImageView(StoreProducetDes.this);
                dots[i].setImageDrawable(ContextCompat.getDrawable(StoreProducetDes.this, R.drawable.non_active_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // These margins are in pixels, 8 on each side of each dot.
                params.setMargins(8, 0, 8, 0);

                sliderDotspanel.addView(dots[i], params);

            }

            // This guard matters because with no images dots is empty and dots[0] does not exist.
            if (dotscount > 0) {
                dots[0].setImageDrawable(ContextCompat.getDrawable(StoreProducetDes.this, R.drawable.active_dot));
            }

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                // Resets every dot to inactive, then marks the selected one. Moving to page 2 of
                // 3, for example, leaves only dots[2] active.
                @Override
                public void onPageSelected(int position) {

                    for (int i = 0; i < dotscount; i++) {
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

    /**
     * Loads the product details that every later request depends on. Its progress dialog cannot be
     * cancelled, so the user waits until doInBackground dismisses it.
     */
    private class GetPrductData extends AsyncTask<String, Void, String> {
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
        protected String doInBackground(String... params) {

            try {
                // Set up the body of the POST
                String POST = URLEncoder.encode("clientID", "UTF-8") + "=" + URLEncoder.encode(clientID, "UTF-8");
                POST += "&" + URLEncoder.encode("productID", "UTF-8") + "=" + URLEncoder.encode(PRODCT_ID, "UTF-8");

                System.out.print("Product Details : " + POST);

                URL url = new URL(Networkconstant.store__product_detail + PRODCT_ID);
                URLConnection conn = url.openConnection();

                // We will be sending form data
                conn.setDoOutput(true);

                // Get an output stream and a handle to the connection's input
                // stream
                OutputStreamWriter output = new OutputStreamWriter(conn.getOutputStream());
                output.write(POST);

                output.flush();

                // Fetch input stream of HTTP connection
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                // Write response to a string
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                String Data = sb.toString();
                System.out.print("Post Data " + Data);

                finalMessage(Data);

            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            // Dismissed after the try/catch, so the dialog goes away whether or not the load
            // worked.
            progressDialog.dismiss();
            return null;
        }

        /**
         * Parses the "Products Details" array and copies the product's fields into activity
         * fields, which onPostExecute and the three posting tasks read. getString throws
         * JSONException when a key is missing; that stops parsing, leaves the later fields unset
         * and shows the error in a toast.
         */
        void finalMessage(String con) {
            response = con.toString();

            if (!con.equals("")) {
                try {
                    JSONObject jsonObj = new JSONObject(con);
                    // Getting JSON Array node
                    JSONArray products = jsonObj.optJSONArray("Products Details");


                    // Only index 0 is read, so a reply with several products shows just the first.
                    // An empty array makes getJSONObject throw, which the toast below reports.
                    for (int i = 0; i < 1; i++) {
                        JSONObject c = products.getJSONObject(i);

                        sproduct = c.getString("seo_product");
                        sproduct_name = c.getString("seo_product_name");
                        sproduct_brandname = c.getString("seo_product_brandname");

                        // Starts the image download while parsing of this entry goes on.
                        new GetImagedata().execute();

                        sproduct_description = c.getString("seo_product_description");

                        storetype =  c.getString("store_type");

                        // store_type decides which extra fields are read. "service", "noseller"
                        // and any other unlisted type read none here.
                        switch (storetype){
                            case "garment":
                                garmentcolor = c.getString("seo_product_garmentcolor");
                                garmentsize = c.getString("seo_product_garmentsize");
                                break;
                            case "ventures":
                                venturesunit = c.getString("seo_product_unit");
                                venturesunittype = c.getString("seo_product_unitype");
                                break;
                            case "tour":
                                tourdays = c.getString("seo_product_tourdays");
                                tourincludes = c.getString("seo_product_tourincludes");
                                tourexcludes = c.getString("seo_product_tourexcludes");
                                break;
                            case "footwear":
                                footwaresize = c.getString("seo_product_footwearsize");
                                break;
                        }

                        sproduct_tags = c.getString("seo_product_tags");
                        sproduct_stock = c.getString("seo_product_stock");

                        sproduct_amountype = c.getString("seo_product_amountype");
                        sproduct_actualamount = c.getString("seo_product_actualamount");
                        sproduct_totalamount = c.getString("seo_product_totalamount");
                        sproduct_note = c.getString("seo_product_note");
                        sdelivery_charges = c.getString("delivery_charges");
                        sproduct_rating = c.getString("seo_product_rating");
                        sshippingdetails = c.getString("seo_product_shippingdetails");
                        sproduct_retrunpolicy = c.getString("seo_product_retrunpolicy");

                        seo_product_imgid = c.getString("seo_product_imgid");

                        sproduct_paymentmethod = c.getString("seo_product_paymentmethod");

                        // the label is a view, so it is set on the UI thread
                        runOnUiThread(new Runnable() { public void run() {
                        // Maps the payment method to the button label. "online", "COD" and "both"
                        // give "Add To Cart", the two button values give their own labels, and any
                        // other value falls back to "Add To Cart".
                        if(sproduct_paymentmethod.equals("online") || sproduct_paymentmethod.equals("COD") || sproduct_paymentmethod.equals("both")) {
                            cart.setText("Add To Cart");
                        } else if(sproduct_paymentmethod.equals("Request call back button")){
                            cart.setText("Request call back");
                        } else if(sproduct_paymentmethod.equals("Ask for price button")){
                            cart.setText("Ask for price");
                        } else{
                            cart.setText("Add To Cart");
                        }
                        } });
                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(StoreProducetDes.this, "Json parsing error: " + e.getMessage(),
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
         * Binds the stored strings to the views on the UI thread. Each optional section is hidden
         * when its value is empty.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // a failed download, or a reply that lacks a field, leaves the last field unset: nothing to show
            if (sproduct_retrunpolicy == null) {
                return;
            }

            product_name.setText(sproduct_name);

            // An empty brand hides the brand row, and the text is still set, to the empty value.
            if (!sproduct_brandname.equals("") && !sproduct_brandname.equals(null)) {
                product_brandname.setText(sproduct_brandname);
            } else {
                brand.setVisibility(View.GONE);
                product_brandname.setText(sproduct_brandname);
            }


            if (!sproduct_description.equals("") && !sproduct_description.equals(null)) {
                product_description.setText(sproduct_description);
            } else {
                details.setVisibility(View.GONE);
            }

            // Shows the rows for this store type and hides the others. Only the garment case makes
            // the garment row visible.
            switch (storetype){
                case "garment":
                    toutDays.setVisibility(View.GONE);
                    tourinclude.setVisibility(View.GONE);
                    ventures.setVisibility(View.GONE);
                    footware.setVisibility(View.GONE);
                    garment.setVisibility(View.VISIBLE);

                    datasize = garmentsize;
                    datacolor = garmentcolor;

                    //  Color array data set
                    String[] itemscolor = datacolor.split(",");

                    for (String item : itemscolor)
                        System.out.println("item = " + item);

                    //  Size array data set
                    String[] items = datasize.split(",");

                    for (String item : items)
                        System.out.println("item = " + item);

                    // The selections in these spinners are what AddDataToCart later sends as color
                    // and size.
                    ArrayAdapter<String> spinnerArrayAdaptercolor = new ArrayAdapter<String>(StoreProducetDes.this, android.R.layout.simple_spinner_item, itemscolor);
                    spinnerArrayAdaptercolor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    garmentcolorspiner.setAdapter(spinnerArrayAdaptercolor);

                    spinnerArrayAdaptersize = new ArrayAdapter<String>(StoreProducetDes.this, android.R.layout.simple_spinner_item, items);
                    spinnerArrayAdaptersize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    garmentsizespiner.setAdapter(spinnerArrayAdaptersize);
                    break;

                // Ventures show the unit and its type, with the tour rows hidden.
                case "ventures":
                    ventures.setVisibility(View.VISIBLE);
                    toutDays.setVisibility(View.GONE);
                    tourinclude.setVisibility(View.GONE);
                    unit.setText(venturesunit);
                    unittype.setText(venturesunittype);
                    break;

                // Tours show the number of days and the include and exclude texts, inside the rows
                // made visible here.
                case "tour":
                    toutDays.setVisibility(View.VISIBLE);
                    tourinclude.setVisibility(View.VISIBLE);
                    ventures.setVisibility(View.GONE);
                    prod_toutDaystxt.setText(tourdays);
                    tourincludetxt.setText(tourincludes);
                    tourexcludetxt.setText(tourexcludes);
                    break;

                // Footwear sizes come as comma-separated text, as garment lists do. The selection
                // becomes the size that AddDataToCart sends, with no color.
                case "footwear":
                    toutDays.setVisibility(View.GONE);
                    tourinclude.setVisibility(View.GONE);
                    ventures.setVisibility(View.GONE);
                    footware.setVisibility(View.VISIBLE);
                    datafootsize = footwaresize;

                    String[] itemsfoot = datafootsize.split(",");

                    for (String item : itemsfoot)
                        System.out.println("item = " + item);

                    ArrayAdapter<String> spinnerArrayAdapterfootware = new ArrayAdapter<String>(StoreProducetDes.this, android.R.layout.simple_spinner_item, itemsfoot);
                    spinnerArrayAdapterfootware.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    footwaresizespiner.setAdapter(spinnerArrayAdapterfootware);
                    break;

                // Service, noseller and any unlisted type hide the tour, ventures and footwear
                // rows.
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

            // An empty rating shows zero stars; otherwise the text is parsed, so "4.5" gives 4.5.
            // Text that is not a number makes parseFloat throw NumberFormatException.
            float rating = sproduct_rating.isEmpty() ? 0 : Float.parseFloat(sproduct_rating);
            ratingBar.setRating(rating);

            if (!sproduct_tags.equals("") && !sproduct_tags.equals(null)) {
                product_tags.setText(sproduct_tags);
            } else {
                tag.setVisibility(View.GONE);
            }
            if (!sproduct_stock.equals("") && !sproduct_stock.equals(null)) {
                product_stock.setText(sproduct_stock);
            } else {
                stock.setVisibility(View.GONE);
            }

            // An amount of "0", or an empty one, hides the price row. Any other text is shown as
            // it is, with no formatting.
            if (!sproduct_actualamount.equals("0") && !sproduct_actualamount.equals(null) && !sproduct_actualamount.equals("")) {
                product_actualamount.setText(sproduct_actualamount);
            } else {
                lin_actual_amt.setVisibility(View.GONE);
            }

            // The total-amount row is always hidden, though AddDataToCart still sends the total.
            lin_total_amt.setVisibility(View.GONE);

            if(!sdelivery_charges.equals("") && !sdelivery_charges.equals(null)){
                delivery_charges.setText(sdelivery_charges);
            }else{
                deliverych.setVisibility(View.GONE);
            }

            if (!sproduct_note.equals(null) && !sproduct_note.equals("")) {
                product_note.setText(sproduct_note);
            } else {
                note.setVisibility(View.GONE);
            }
            if(!sshippingdetails.equals("") && !sshippingdetails.equals(null) ){
                shippingdetails.setText(sshippingdetails);
            }else{
                shipping.setVisibility(View.GONE);
            }

            if(!sproduct_retrunpolicy.equals("") && !sproduct_retrunpolicy.equals(null)){
                product_retrunpolicy.setText(sproduct_retrunpolicy);
            }else{
                returnpolicy.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Posts a price enquiry with the customer's name, mobile and message, plus the client id and
     * the loaded product's name and id. Its progress dialog replaces the one in progressDialog,
     * and doInBackground dismisses it after the request whether or not it succeeded.
     */
    private class AskForPrice extends AsyncTask<String, Void, String> {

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
        protected String doInBackground(String... params) {

            try {
                // Set up the body of the POST
                String POST = URLEncoder.encode("seo_enquiry_cusname", "UTF-8") + "=" + URLEncoder.encode(ask_name, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_cus_mobile", "UTF-8") + "=" + URLEncoder.encode(ask_mobile, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_cus_msg", "UTF-8") + "=" + URLEncoder.encode(ask_msg, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_user_id", "UTF-8") + "=" + URLEncoder.encode(clientID, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_enquiry_productname", "UTF-8") + "=" + URLEncoder.encode(sproduct_name, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_enquiry_productid", "UTF-8") + "=" + URLEncoder.encode(sproduct, "UTF-8");

                System.out.print("ask price Details : " + POST);

                URL url = new URL(askPrice);
                URLConnection conn = url.openConnection();

                // We will be sending form data
                conn.setDoOutput(true);

                // Get an output stream and a handle to the connection's input
                // stream
                OutputStreamWriter output = new OutputStreamWriter(conn.getOutputStream());
                output.write(POST);

                output.flush();

                // Fetch input stream of HTTP connection
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                // Write response to a string
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                String Data = sb.toString();
                System.out.print("call Data " + Data);

                finalMessage(Data);

            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            progressDialog.dismiss();

            return null;

        }

        /**
         * Reads "message" and "success" from the reply. Only "yes" counts as success: it shows the
         * message and closes the screen, while any other value shows the message and keeps the
         * screen open. An empty reply does nothing, and a reply missing either key reaches the
         * catch.
         */
        void finalMessage(String con) {
            System.out.println(" *****  *****   *****   JSON RESPONSE STRING : " + con);

            if (!con.equals("")) {
                try {
                    JSONObject jsonResponse = new JSONObject(con);
                    final String json_response_message = jsonResponse.getString("message");
                    System.out.println("    *****   Message = " + json_response_message);
                    String success = jsonResponse.getString("success");
                    System.out.println("    *****   Success = " + success);

                    if (success.equals("yes")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(StoreProducetDes.this.getApplicationContext(),
                                        json_response_message, Toast.LENGTH_LONG).show();
                                finish();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(StoreProducetDes.this, json_response_message, Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                } catch (Exception e) {

                    // Any failure here, including a missing key, is shown as "Network error!!".
                    Toast.makeText(StoreProducetDes.this.getApplicationContext(), "Network error!!", Toast.LENGTH_LONG).show();
                    System.out.println("Exception Log : " + e.toString());
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Posts a call-back request with the name and mobile from the static fields, plus the client
     * id and the product's name and id. Unlike the price enquiry, it sends no message field.
     */
    private class RequestForCall extends AsyncTask<String, Void, String> {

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
        protected String doInBackground(String... params) {

            try {
                // Set up the body of the POST
                String POST = URLEncoder.encode("seo_enquiry_cusname", "UTF-8") + "=" + URLEncoder.encode(request_name, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_cus_mobile", "UTF-8") + "=" + URLEncoder.encode(request_mobile, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_user_id", "UTF-8") + "=" + URLEncoder.encode(clientID, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_enquiry_productname", "UTF-8") + "=" + URLEncoder.encode(sproduct_name, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_enquiry_productid", "UTF-8") + "=" + URLEncoder.encode(sproduct, "UTF-8");

                System.out.print("call Details : " + POST);

                URL url = new URL(reqcallback);
                URLConnection conn = url.openConnection();

                // We will be sending form data
                conn.setDoOutput(true);

                // Get an output stream and a handle to the connection's input
                // stream
                OutputStreamWriter output = new OutputStreamWriter(conn.getOutputStream());
                output.write(POST);

                output.flush();

                // Fetch input stream of HTTP connection
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                // Write response to a string
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                String Data = sb.toString();
                System.out.print("call Data " + Data);

                finalMessage(Data);

            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            progressDialog.dismiss();

            return null;

        }

        /**
         * Uses the same rule as the price enquiry: "yes" shows the server's message as a toast and
         * finishes the activity, and anything else only shows the message.
         */
        void finalMessage(String con) {
            System.out.println(" *****  *****   *****   JSON RESPONSE STRING : " + con);

            if (!con.equals("")) {
                try {
                    JSONObject jsonResponse = new JSONObject(con);
                    final String json_response_message = jsonResponse.getString("message");
                    System.out.println("    *****   Message = " + json_response_message);
                    String success = jsonResponse.getString("success");
                    System.out.println("    *****   Success = " + success);

                    if (success.equals("yes")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(StoreProducetDes.this.getApplicationContext(),
                                        json_response_message, Toast.LENGTH_LONG).show();
                                finish();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(StoreProducetDes.this, json_response_message, Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                } catch (Exception e) {

                    Toast.makeText(StoreProducetDes.this.getApplicationContext(), "Network error!!", Toast.LENGTH_LONG).show();
                    System.out.println("Exception Log : " + e.toString());
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Posts one cart line for the loaded product, with the customer's mobile, the quantity, the
     * chosen variant and both prices. It starts only from YES in the add-to-cart dialog, once
     * mobileNumber holds a real number and sproduct_qty has been read from the field.
     */
    private class AddDataToCart extends AsyncTask<String, Void, String> {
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
        protected String doInBackground(String... params) {


            try {

                // Chooses the variant by store type. Garment sends the selected color and size,
                // footwear sends its size with an empty color, and every other type sends both
                // empty. A garment with Red and M selected, for example, sends seo_buy_color=Red
                // and seo_buy_size=M.
                if(storetype.equals("garment")){
                    selectedgcolor = garmentcolorspiner.getSelectedItem().toString();
                    selectedgsize = garmentsizespiner.getSelectedItem().toString();
                    gsize = selectedgsize;
                    gcolor = selectedgcolor;

                }else if(storetype.equals("footwear")){
                    selectedfsize=footwaresizespiner.getSelectedItem().toString();
                    gsize = selectedfsize;
                    gcolor = "";
                }else{
                    gsize = "";
                    gcolor = "";
                }

                // Set up the body of the POST
                String POST = URLEncoder.encode("seo_cus_mobile", "UTF-8") + "=" + URLEncoder.encode(mobileNumber, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_user_id", "UTF-8") + "=" + URLEncoder.encode(clientID, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_product_id", "UTF-8") + "=" + URLEncoder.encode(sproduct, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_product_name", "UTF-8") + "=" + URLEncoder.encode(sproduct_name, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_product_amount", "UTF-8") + "=" + URLEncoder.encode(sproduct_actualamount, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_buy_quantity", "UTF-8") + "=" + URLEncoder.encode(sproduct_qty, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_buy_color", "UTF-8") + "=" + URLEncoder.encode(gcolor, "UTF-8");
                POST += "&" + URLEncoder.encode("seo_buy_size", "UTF-8") + "=" + URLEncoder.encode(gsize, "UTF-8");

                // The total from the detail reply is passed on unchanged as seo_buy_amount. It is
                // not recomputed from the quantity.
                POST += "&" + URLEncoder.encode("seo_buy_amount", "UTF-8") + "=" + URLEncoder.encode(sproduct_totalamount, "UTF-8");

                System.out.print("************ Cart Details : **************" + POST + "-*-*-*********---*- *-*-*-*");

                URL url = new URL(addcart);
                URLConnection conn = url.openConnection();

                // We will be sending form data
                conn.setDoOutput(true);

                // Get an output stream and a handle to the connection's input
                // stream
                OutputStreamWriter output = new OutputStreamWriter(conn.getOutputStream());
                output.write(POST);

                output.flush();

                // Fetch input stream of HTTP connection
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                // Write response to a string
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                String Data = sb.toString();
                System.out.print("**********Post Data **********" + Data);

                finalMessage(Data);

            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            progressDialog.dismiss();

            return null;

        }

        void finalMessage(String con) {
            System.out.println(" *****  *****   *****   JSON RESPONSE STRING : " + con);

            if (!con.equals("")) {
                try {
                    JSONObject jsonResponse = new JSONObject(con);
                    final String json_response_message = jsonResponse.getString("message");
                    System.out.println("    *****   Message = " + json_response_message);
                    String success = jsonResponse.getString("success");
                    System.out.println("    *****   Success = " + success);

                    // On success the toast uses fixed text instead of the server's message, then
                    // the screen closes. Any other "success" value shows the server's message and
                    // keeps the screen open.
                    if (success.equals("yes")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(StoreProducetDes.this.getApplicationContext(),
                                        "Item Add To Cart!!", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(StoreProducetDes.this, json_response_message, Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                } catch (Exception e) {

                    Toast.makeText(StoreProducetDes.this.getApplicationContext(), "Network error!!", Toast.LENGTH_LONG).show();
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
