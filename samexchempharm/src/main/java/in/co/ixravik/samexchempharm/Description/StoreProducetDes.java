/*
 * Shows one store product loaded from the server and lets the visitor add it to a cart, ask for
 * its price or request a call back. onCreate binds the views, wires the quantity and action
 * buttons, and starts GetPrductData. That task posts the client and product IDs, parses the first
 * "Products Details" entry into the string fields, starts GetImagedata for the image slider and
 * relabels the action button from the payment method. Its onPostExecute then fills or hides each
 * section by store type and by which values are empty. The button label picks one of three
 * dialogs; each copies its input into fields and starts a task that posts them, and a success
 * reply of "yes" finishes the activity. The tasks send product fields set by GetPrductData, so
 * they depend on it having parsed first.
 */
package in.co.ixravik.samexchempharm.Description;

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

import in.co.ixravik.samexchempharm.Networkconstant;
import in.co.ixravik.samexchempharm.R;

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
 * The network tasks are inner classes that read and write this activity's fields directly, so a
 * value one task sets is what the next task sends.
 */
public class StoreProducetDes extends AppCompatActivity{

    /**
     * GetImagedata appends seo_product_imgid to this base URL and also posts the same id in the
     * request body.
     */
    public String ImageUrl = "https://shop.example/android-api-client-product-images.php?clientID=1699&seo_product_imgid=";
    /**
     * response keeps the raw text of the latest reply parsed by GetImagedata or GetPrductData.
     * PRODCT_ID is the product sent in the detail request, copied from pro_id in onCreate.
     */
    public String response,PRO_ID,PRODCT_ID,POST;
    /**
     * Sent as clientID or seo_user_id in every request body this class builds.
     */
    String clientID = "1699";
    public String pro_id;
    private Toolbar toolbar;
    private TextView mTitle;
    private Context context;
    /**
     * Shared by every task: each onPreExecute creates and shows a new dialog in this field, and
     * each doInBackground calls dismiss on whatever the field holds at that point.
     */
    ProgressDialog progressDialog;
    /**
     * Static, so it holds the bar of the most recently created instance of this activity.
     */
    public static AppBarLayout appBarLayout;
    View view;

    /**
     * Raw values from the product reply, plus the spinner selections and the size and color that
     * AddDataToCart sends. The garment, footwear, ventures and tour groups are only set when
     * storetype matches, so for any one product the other groups stay null.
     */
    String sproduct,sproduct_name,sproduct_brandname,sproduct_description,storetype,garmentcolor,garmentsize,
            footwaresize,venturesunit,venturesunittype,sproduct_tags,sproduct_amountype,sproduct_qty,sproduct_stock,
            sproduct_actualamount,simg,sproduct_totalamount,sproduct_note,sproduct_rating,sshippingdetails,sproduct_retrunpolicy,
        sproduct_paymentmethod,datacolor,datasize,datafootsize,gsize,gcolor,fsize,selectedgcolor,selectedgsize,selectedfsize,
        tourdays,tourincludes,tourexcludes,sdelivery_charges,seo_product_imgid;

    /**
     * Text views that show the parsed values; each belongs to one of the LinearLayout sections
     * below, which onPostExecute hides when the value is empty.
     */
    TextView product_description,product_name,product_brandname,product_tags,product_qty,unit,prod_toutDaystxt,tourincludetxt,tourexcludetxt,
            product_stock,delivery_charges,product_actualamount,product_totalamount,product_amountype,product_note,shippingdetails,product_retrunpolicy,unittype,product_paymentmethod;

    /**
     * Section containers toggled by GetPrductData.onPostExecute; hiding a container hides its
     * label and its value together.
     */
    LinearLayout details,brand,tag,note,stock,deliverych,shipping,returnpolicy,ventures,tourinclude,toutDays,footware,garment,lin_actual_amt,lin_total_amt;

    ImageView product_imageview;

    RatingBar ratingBar;

    Button inc,dec,cart;
    EditText prductqty;
    Spinner garmentsizespiner,footwaresizespiner,garmentcolorspiner;
    ArrayAdapter<String> spinnerArrayAdaptersize;

    /**
     * Quantity shown in prductqty. The plus and minus buttons change it and write it back, and
     * through those buttons it never goes below 1.
     */
    int count = 1;

    /**
     * Static, set by the call-back dialog and read by RequestForCall, so the values are shared by
     * every instance of this activity.
     */
    public  static String request_mobile,request_name;

    /**
     * Filled by the ask-for-price dialog just before AskForPrice starts, which posts them as name,
     * mobile and message.
     */
    public String ask_name,ask_mobile,ask_msg;

    /**
     * Image URLs filled by GetImagedata. ViewPagerAdapter2 is handed this same list, so the slider
     * shows whatever the list holds when the adapter is set.
     */
    List<String> imgs = new ArrayList<String>();

    ViewPager viewPager;
    LinearLayout sliderDotspanel;
    /**
     * dotscount equals the page count; dots holds one indicator ImageView per page.
     */
    private int dotscount;
    private ImageView[] dots;

    /**
     * Endpoints for the three actions; each is sent a form-encoded body by its task.
     */
    public String addcart = "https://shop.example/android-api-client-addtocart.php";
    public String reqcallback = "https://shop.example/android-api-client-store-request-call-back.php";
    public String askPrice = "https://shop.example/android-api-client-store-ask-for-price.php";

    public String req_mobile,req_name;

    /**
     * mobileNumber holds "0" while no mobile number is known; the cart dialog reads and updates it
     * and AddDataToCart sends it. mno holds the number typed into that dialog.
     */
    String MOBILENO,mobileNumber = "0",mno = "0";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_store_producet_des);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        toolbar.setTitle("");
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // Shows the up arrow; onOptionsItemSelected closes the activity when it is pressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTitle.setText(R.string.store);



        // Reads the product ID stored under the key "PRO_ID"; when the key is absent the literal
        // "pro_id" is returned and later sent as the product ID.
        pro_id = getSharedPreferences(PRO_ID, MODE_PRIVATE).getString("PRO_ID", "pro_id");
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
        footwaresizespiner = (Spinner) findViewById(R.id.footersize);
        inc = (Button) findViewById(R.id.btninc);
        dec = (Button) findViewById(R.id.btndec);
        product_stock = (TextView) findViewById(R.id.prod_stocktext);
        product_actualamount = (TextView) findViewById(R.id.prod_rss);
        product_totalamount = (TextView) findViewById(R.id.prod_rst);
        delivery_charges = (TextView) findViewById(R.id.prod_delivery_charges_rs);
        product_note = (TextView) findViewById(R.id.prod_notetext);
        shippingdetails = (TextView) findViewById(R.id.prod_shipping);
        product_retrunpolicy = (TextView) findViewById(R.id.prod_retrunpolicy);
        // Quantity starts at 1 both in the text field and in count, so the first press of the plus
        // button gives 2.
        sproduct_qty="1";
        prductqty.setText("1");
        sproduct_qty=prductqty.getText().toString();


        details = (LinearLayout) findViewById(R.id.details);
        lin_actual_amt = (LinearLayout) findViewById(R.id.lin_actual_amt);
        lin_total_amt = (LinearLayout) findViewById(R.id.lin_total_amt);
        brand = (LinearLayout) findViewById(R.id.brand);
        tag = (LinearLayout) findViewById(R.id.tag);
        note = (LinearLayout) findViewById(R.id.note);
        stock = (LinearLayout) findViewById(R.id.stock);
        deliverych = (LinearLayout) findViewById(R.id.deliverych);
        shipping = (LinearLayout) findViewById(R.id.shipping);
        returnpolicy = (LinearLayout) findViewById(R.id.returnpolicy);
        ventures = (LinearLayout) findViewById(R.id.ventures);
        tourinclude = (LinearLayout) findViewById(R.id.tourinclude);
        toutDays = (LinearLayout) findViewById(R.id.toutDays);
        footware = (LinearLayout) findViewById(R.id.footware);
        garment = (LinearLayout) findViewById(R.id.garment);


        inc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: count 3 becomes 4 and the field shows "4". Text typed straight into the
                // field does not change count, so the next press continues from count, not from
                // the typed value.
                count++;
                prductqty.setText(String.valueOf(count));
            }
        });


        dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements first, then clamps: count 1 becomes 0, is reset to 1, and the field
                // still shows "1".
                count--;

                if(count < 1)
                {
                    count = 1;

                    prductqty.setText(String.valueOf(count));

                }
                else {

                    prductqty.setText(String.valueOf(count));

                }

            }
        });



        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The label decides which dialog opens. GetPrductData sets it to "Add To Cart",
                // "Ask for price" or "Request call back". The comparisons are exact, so "Add To
                // Cart" matches none of the first three and reaches the last branch, which opens
                // the same cart dialog.
                String button=cart.getText().toString();
                if(button.equals("Add to Cart")){
                    showAddToCartDialog();
                }
                else if (button.equals("Ask for price")){
                    showAskForPriceDialog();
                }
                else if (button.equals("Request call back")){
                    showRequestCallBackDialog();
                }
                else{
                    showAddToCartDialog();
                }
            }
        });


        // Starts the detail load; the image fetch, the button label and the section layout all
        // follow from this task.
        new GetPrductData().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every toolbar item closes the screen, including the up arrow enabled in onCreate; the
        // item id is not checked.
        finish();
        return true;
    }

    /**
     * Pager adapter with one page per image URL; each page is an inflated storeimg layout whose
     * image Glide loads from the URL at that position, showing the logo while loading or on
     * failure.
     */
    public class ViewPagerAdapter2 extends PagerAdapter{

        // Context
        Context c;

        private LayoutInflater inflater;

        // Image URLs
        private List<String> _imagePaths = imgs;


        // Constructor
        public ViewPagerAdapter2(Context context, List<String> imagePaths) {

            // Replaces the field default; onPostExecute passes imgs, so both refer to the same
            // list object.
            _imagePaths = imagePaths;
            this.c = context;
        }


        @Override
        public int getCount() {
            // Page count, which onPostExecute also uses as the number of dots to create.
            return this._imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as the key, so a page matches its key
            // only by identity.
            return view == object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View viewLayout = inflater.inflate(R.layout.storeimg, container, false);

            // find the imageview
            ImageView imgCoverPhoto = (ImageView) viewLayout.findViewById(R.id.imageView);

            // load the image from its URL
            Glide.with(c).load(_imagePaths.get(position)).apply(new RequestOptions().placeholder(R.drawable.logo).error(R.drawable.logo)).into(imgCoverPhoto);


            // The page is added to the container before it is returned, as PagerAdapter expects
            // for views the adapter creates itself.
            container.addView(viewLayout);
            return viewLayout;

        }
    }

    /**
     * Fetches the slider's image URLs: posts clientID and seo_product_imgid, appends each
     * "seo_image_path" of the "Products Images" array to imgs, then builds the pager and its dots
     * on the UI thread.
     */
    private class GetImagedata extends AsyncTask<String,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings) {
            try
            {

                // Form-encoded body of the shape clientID=value&seo_product_imgid=value;
                // URLEncoder escapes spaces and ampersands inside the values.
                String data  = URLEncoder.encode("clientID", "UTF-8") + "=" + URLEncoder.encode(clientID, "UTF-8");
                data  += "&"+URLEncoder.encode("seo_product_imgid", "UTF-8") + "=" + URLEncoder.encode(seo_product_imgid, "UTF-8");
                System.out.print("Image Details : " + data);

                URL url = new URL(ImageUrl+seo_product_imgid);
                URLConnection conn = url.openConnection();
                // setDoOutput(true) allows a body to be written; for an HTTP or HTTPS URL this
                // turns the request into a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write( data );
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Reads the whole reply line by line; each line gets a trailing newline, so the
                // text handed to finalMessage ends with one.
                while((line = reader.readLine()) != null)
                {
                    sb.append(line + "\n");
                }

                String postdata = sb.toString();
                System.out.print("Image Data "+postdata);
                // Parsing runs on this background thread; UI work inside finalMessage is posted
                // with runOnUiThread.
                finalMessage(postdata);
            }catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            return null;
        }

        void finalMessage(final String message)
        {
            response = message.toString();
            // An empty reply only shows a toast; imgs keeps its contents and onPostExecute builds
            // a pager from whatever the list holds.
            if (!message.equals("")){
                JSONObject jsonObj = null;
                try {

                    jsonObj = new JSONObject(message);

                    // Paths are added in array order, which becomes the page order of the slider.
                    final JSONArray array = jsonObj.optJSONArray("Products Images");
                    for(int i=0; i<array.length();i++)
                    {
                        JSONObject b = array.getJSONObject(i);

                        simg = b.getString("seo_image_path");


                        // simg only keeps the last path read; the list keeps all of them.
                        imgs.add(simg);

                    }

                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // Toasts need the UI thread, so the parse error is posted there.
                    runOnUiThread(new Runnable() {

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

                    public void run() {
                        Toast.makeText(StoreProducetDes.this,
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();

                    }
                });

            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            // Views are looked up here rather than in onCreate; onPostExecute runs on the UI
            // thread, so touching them is allowed.
            sliderDotspanel = (LinearLayout) findViewById(R.id.SliderDots);
            viewPager = (ViewPager) findViewById(R.id.viewPagerimg);

            ViewPagerAdapter2 viewPagerAdapter = new ViewPagerAdapter2(StoreProducetDes.this, imgs);
            viewPager.setAdapter(viewPagerAdapter);
            // Example: three image paths give three pages and three dots; with none, no dots are
            // added and the first-dot highlight below is skipped.
            dotscount = viewPagerAdapter.getCount();
            dots = new ImageView[dotscount];

            for (int i = 0; i < dotscount; i++) {

                dots[i] = new ImageView(StoreProducetDes.this);
                dots[i].setImageDrawable(ContextCompat.getDrawable(StoreProducetDes.this, R.drawable.non_active_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Margins are in pixels, 8 on each side, so neighbouring dots sit 16 pixels apart.
                params.setMargins(8, 0, 8, 0);

                sliderDotspanel.addView(dots[i], params);

            }

            // Needed because dots[0] does not exist when the list is empty.
            if (dotscount > 0) {
                dots[0].setImageDrawable(ContextCompat.getDrawable(StoreProducetDes.this, R.drawable.active_dot));
            }

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Resets every dot, then marks the selected page, so one dot is active after
                    // each page change.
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
     * Loads the product: posts clientID and productID, parses the first "Products Details" entry
     * into the string fields, sets the action button label, and in onPostExecute fills or hides
     * the screen's sections.
     */
    private class GetPrductData extends AsyncTask<String,Void,String> {
        @Override
        protected void onPreExecute() {
            // Not cancelable by Back or by touching outside; it stays up until dismiss is called
            // after the request and parsing.
            progressDialog = new ProgressDialog(StoreProducetDes.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }



        @Override
        protected String doInBackground(String... strings) {

            try
            {

                String data  = URLEncoder.encode("clientID", "UTF-8") + "=" + URLEncoder.encode(clientID, "UTF-8");
                // PRODCT_ID goes both into the body and onto the end of the detail URL.
                data  += "&"+URLEncoder.encode("productID", "UTF-8") + "=" + URLEncoder.encode(PRODCT_ID, "UTF-8");
                System.out.print("Product Details : " + data);

                URL url = new URL(Networkconstant.store__product_detail + PRODCT_ID);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write( data );
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                while((line = reader.readLine()) != null)
                {
                    sb.append(line + "\n");
                }

                String postdata = sb.toString();
                System.out.print("Post Data "+postdata);
                finalMessage(postdata);
            }catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            progressDialog.dismiss();

            return null;
        }

        void finalMessage(final String message)
        {
            response = message.toString();
            // An empty reply shows a toast and leaves the product fields null, which makes
            // onPostExecute return before touching the views.
            if (!message.equals("")){
                JSONObject jsonObj = null;
                try {

                    jsonObj = new JSONObject(message);

                    // Only index 0 is read; any further entries in the array are ignored.
                    final JSONArray array = jsonObj.optJSONArray("Products Details");

                    // only the first product entry is used
                    JSONObject b = array.getJSONObject(0);

                    sproduct = b.getString("seo_product");
                    sproduct_name = b.getString("seo_product_name");
                    sproduct_brandname = b.getString("seo_product_brandname");
                    // Starts the image fetch while this parse continues; that task fills imgs and
                    // builds the slider on its own.
                    new GetImagedata().execute();
                    sproduct_description = b.getString("seo_product_description");
                    storetype = b.getString("store_type");
                    // Only the keys for the matching store type are read; for any other type, such
                    // as "service" or "noseller", none of these keys have to be present.
                    switch (storetype) {
                        case "garment":

                            garmentcolor = b.getString("seo_product_garmentcolor");
                            garmentsize = b.getString("seo_product_garmentsize");
                            break;
                        case "footwear":
                            footwaresize = b.getString("seo_product_footwearsize");
                            break;
                        case "ventures":
                            venturesunit = b.getString("seo_product_unit");
                            venturesunittype = b.getString("seo_product_unitype");
                            break;
                        case "tour":
                            tourdays = b.getString("seo_product_tourdays");
                            tourincludes = b.getString("seo_product_tourincludes");
                            tourexcludes = b.getString("seo_product_tourexcludes");
                            break;
                    }
                    // Read for every store type. A missing key throws here, the catch shows the
                    // parse error as a toast, and the button label is not changed.
                    sproduct_tags = b.getString("seo_product_tags");
                    sproduct_stock = b.getString("seo_product_stock");
                    sproduct_amountype = b.getString("seo_product_amountype");
                    sproduct_actualamount = b.getString("seo_product_actualamount");
                    sproduct_totalamount = b.getString("seo_product_totalamount");
                    sproduct_note = b.getString("seo_product_note");
                    sdelivery_charges = b.getString("delivery_charges");
                    sproduct_rating = b.getString("seo_product_rating");
                    sshippingdetails = b.getString("seo_product_shippingdetails");
                    sproduct_retrunpolicy = b.getString("seo_product_retrunpolicy");

                    // Stored for GetImagedata, which posts it and appends it to the image URL.
                    seo_product_imgid = b.getString("seo_product_imgid");



                    sproduct_paymentmethod = b.getString("seo_product_paymentmethod");
                    // The label has to be set on the UI thread. "Request call back button" gives
                    // "Request call back", "Ask for price button" gives "Ask for price", and
                    // "online", "COD", "both" or any other value gives "Add To Cart".
                    runOnUiThread(new Runnable() { public void run() {
                    if (sproduct_paymentmethod.equals("online"))
                    {
                        cart.setText("Add To Cart");
                    }
                    else if (sproduct_paymentmethod.equals("COD"))
                    {
                        cart.setText("Add To Cart");
                    }
                    else if (sproduct_paymentmethod.equals("both"))
                    {
                        cart.setText("Add To Cart");
                    }
                    else if (sproduct_paymentmethod.equals("Request call back button"))
                    {
                        cart.setText("Request call back");
                    }
                    else if (sproduct_paymentmethod.equals("Ask for price button"))
                    {
                        cart.setText("Ask for price");
                    }
                    else {
                        cart.setText("Add To Cart");
                    }
                    }});

                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {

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

                    public void run() {
                        Toast.makeText(StoreProducetDes.this,
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();

                    }
                });

            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // A failed request or a reply without the product's fields leaves them unset (the
            // last one read is the payment method), and the screen stays empty.
            if (sproduct_paymentmethod == null) {
                return;
            }
            product_name.setText(sproduct_name);
            // Both branches set the text; an empty brand name also hides the brand section.
            if(sproduct_brandname.equals("")||sproduct_brandname.equals(null)){
                brand.setVisibility(View.GONE);
                product_brandname.setText(sproduct_brandname);
            }
            else {
                product_brandname.setText(sproduct_brandname);
            }

            // An empty description hides the details section and leaves its text view as the
            // layout has it.
            if(sproduct_description.equals("")||sproduct_description.equals(null)){
                details.setVisibility(View.GONE);
            }
            else {
                product_description.setText(sproduct_description);
            }

            // Each store type shows its own section and hides the others it names; sections not
            // named in a case keep the visibility they already have.
            switch (storetype){
                case "garment":
                    toutDays.setVisibility(View.GONE);
                    tourinclude.setVisibility(View.GONE);
                    ventures.setVisibility(View.GONE);
                    footware.setVisibility(View.GONE);
                    garment.setVisibility(View.VISIBLE);
                    datasize=garmentsize;
                    datacolor=garmentcolor;


                    String delims = ",";
                    // Comma lists become spinner entries: "Red,Blue,Green" gives three entries. A
                    // space after a comma stays in the entry, and an empty string gives one empty
                    // entry.
                    String[] items = datacolor.split(delims);

                    for (String item : items)
                    {
                        System.out.println("item = " + item);
                    }

                    String deli = ",";
                    String[] item1= datasize.split(deli);

                    for (String item : item1)
                    {
                        System.out.println("item = " + item);
                    }



                    // Color and size each get their own adapter; AddDataToCart later reads the
                    // selected entry of each spinner.
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(StoreProducetDes.this, android.R.layout.simple_spinner_item, items);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    garmentcolorspiner.setAdapter(spinnerArrayAdapter);

                    spinnerArrayAdaptersize = new ArrayAdapter<String>(StoreProducetDes.this, android.R.layout.simple_spinner_item, item1);
                    spinnerArrayAdaptersize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    garmentsizespiner.setAdapter(spinnerArrayAdaptersize);

                    break;
                case "footwear":
                    toutDays.setVisibility(View.GONE);
                    tourinclude.setVisibility(View.GONE);
                    ventures.setVisibility(View.GONE);
                    footware.setVisibility(View.VISIBLE);
                    datafootsize=footwaresize;
                    String footdeli = ",";
                    // Footwear sizes use the same comma split, so "6,7,8" gives three entries in
                    // footwaresizespiner.
                    String[] footitem= datafootsize.split(footdeli);

                    for (String item : footitem)
                    {
                        System.out.println("item = " + item);
                    }
                    ArrayAdapter<String> footArrayAdapter = new ArrayAdapter<String>(StoreProducetDes.this, android.R.layout.simple_spinner_item, footitem);
                    footArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    footwaresizespiner.setAdapter(footArrayAdapter);

                    break;
                case "ventures":
                    // Shows unit and unit type and hides the tour sections; the garment and
                    // footwear rows are not touched in this case.
                    ventures.setVisibility(View.VISIBLE);
                    toutDays.setVisibility(View.GONE);
                    tourinclude.setVisibility(View.GONE);
                    unit.setText(venturesunit);
                    unittype.setText(venturesunittype);
                    break;
                case "tour":
                    // Fills the days, includes and excludes text views from the three tour keys
                    // read in finalMessage.
                    toutDays.setVisibility(View.VISIBLE);
                    tourinclude.setVisibility(View.VISIBLE);
                    ventures.setVisibility(View.GONE);
                    prod_toutDaystxt.setText(tourdays);
                    tourincludetxt.setText(tourincludes);
                    tourexcludetxt.setText(tourexcludes);
                    break;
                // noseller, service and the default case all hide the tour, ventures and footwear
                // sections alike.
                case "noseller":
                    toutDays.setVisibility(View.GONE);
                    tourinclude.setVisibility(View.GONE);
                    ventures.setVisibility(View.GONE);
                    footware.setVisibility(View.GONE);
                    break;
                case "service":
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
            // The rating may be fractional ("3.5"); an empty one shows no stars.
            float rating = sproduct_rating.isEmpty() ? 0 : Float.parseFloat(sproduct_rating);
            ratingBar.setRating(rating);
            if(sproduct_tags.equals("")||sproduct_tags.equals(null)){
                tag.setVisibility(View.GONE);
            }
            else {
                product_tags.setText(sproduct_tags);
            }

            if(sproduct_stock.equals("")||sproduct_stock.equals(null)){
                stock.setVisibility(View.GONE);
            }
            else {
                product_stock.setText(sproduct_stock);
            }


            // Hidden when the value is exactly "0" or empty; any other text, such as "0.00", is
            // shown.
            if(sproduct_actualamount.equals("0")||sproduct_actualamount.equals(null)||sproduct_actualamount.equals("")){
                lin_actual_amt.setVisibility(View.GONE);
            }
            else {
                product_actualamount.setText(sproduct_actualamount);
            }

            // The total amount section is always hidden, while AddDataToCart still sends
            // sproduct_totalamount as seo_buy_amount.
            lin_total_amt.setVisibility(View.GONE);



            // The remaining sections follow one rule: an empty value hides the whole section,
            // otherwise its text view gets the value.
            if(sdelivery_charges.equals("")||sdelivery_charges.equals(null)){
                deliverych.setVisibility(View.GONE);
            }
            else {
                delivery_charges.setText(sdelivery_charges);
            }

            if(sproduct_note.equals(null)||sproduct_note.equals("")){
                note.setVisibility(View.GONE);
            }
            else {
                product_note.setText(sproduct_note);
            }


            if(sshippingdetails.equals("")||sshippingdetails.equals(null)){
                shipping.setVisibility(View.GONE);
            }
            else {
                shippingdetails.setText(sshippingdetails);
            }


            if(sproduct_retrunpolicy.equals("")||sproduct_retrunpolicy.equals(null)){
                returnpolicy.setVisibility(View.GONE);
            }
            else {
                product_retrunpolicy.setText(sproduct_retrunpolicy);
            }

        }
    }

    /**
     * Asks for confirmation before adding to the cart, first collecting a mobile number when none
     * is known; YES sends the current quantity through AddDataToCart.
     */
    public void showAddToCartDialog() {
        LayoutInflater li = LayoutInflater.from(StoreProducetDes.this);
        View dialogView = li.inflate(R.layout.dialog_mobile_number, null);
        final android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(StoreProducetDes.this);
        alertDialog.setView(dialogView);
        final EditText userInput = (EditText) dialogView
                .findViewById(R.id.edtMobile);
        // A result of "0", which is also the default when nothing is stored, means no number is
        // known, so the input row and Done button are shown.
        mobileNumber = getSharedPreferences(MOBILENO, MODE_PRIVATE).getString("MOBILENUMBER", "0");

        final Button done = (Button) dialogView.findViewById(R.id.btnDone);

        if (mobileNumber.equals("0")) {
            userInput.setVisibility(View.VISIBLE);
            done.setVisibility(View.VISIBLE);

            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mno = userInput.getText().toString();


                    // A number has to match Patterns.PHONE and have at least 10 characters;
                    // "98765" fails on length and the row stays open with an error.
                    if (!Patterns.PHONE.matcher(userInput.getText()).matches() || userInput.length() < 10) {
                        userInput.setError("Please Enter Valid Mobile");
                        userInput.requestFocus(0);
                    } else {
                        Toast.makeText(StoreProducetDes.this, "Mobile No Added", Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor = getSharedPreferences(
                                MOBILENO, MODE_PRIVATE).edit();
                        editor.putString("MOBILENO", mno);
                        editor.commit();
                        // Updating mobileNumber is what lets the YES button send; commit() writes
                        // the preference synchronously before continuing.
                        mobileNumber = mno;
                        userInput.setVisibility(View.GONE);
                        done.setVisibility(View.GONE);
                        alertDialog.setMessage("Add To Cart");

                    }


                }
            });


        } else {
            userInput.setVisibility(View.GONE);
            done.setVisibility(View.GONE);
            alertDialog.setMessage("Add To Cart");

        }

        alertDialog.setIcon(R.drawable.phone_ic);

        // YES checks mobileNumber at click time, so a number accepted through Done earlier in the
        // same dialog counts.
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Without a saved or entered number, nothing is sent.
                        if (mobileNumber.equals("0")) {
                            Toast.makeText(StoreProducetDes.this, "Please Enter Valid Mobile", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Quantity is read from the text field at confirmation time, so a value
                        // typed into it is sent even when count differs.
                        sproduct_qty = prductqty.getText().toString();
                        new AddDataToCart().execute();
                    }
                });


        // NO only closes the dialog; nothing is sent, and a number saved through Done stays saved.
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });


        alertDialog.show();
    }


    /**
     * Collects mobile, name and message and sends them with AskForPrice once all three pass; the
     * dialog has no positive button, its own Done button does the sending.
     */
    public void showAskForPriceDialog() {
        LayoutInflater li = LayoutInflater.from(StoreProducetDes.this);
        View dialogView = li.inflate(R.layout.dialog_ask_for_price, null);
        final android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(StoreProducetDes.this);
        alertDialog.setView(dialogView);
        final EditText userInputmobile = (EditText) dialogView.findViewById(R.id.edtMobile);

        final EditText userInputname = (EditText) dialogView
                .findViewById(R.id.edtName);

        final EditText userInputmsg = (EditText) dialogView
                .findViewById(R.id.edtDec);

        final Button done = (Button) dialogView.findViewById(R.id.btnDone);

        done.setAllCaps(false);
        alertDialog.setMessage("Enter Details");

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Values are copied into fields before validation because AskForPrice reads them
                // from there on its background thread.
                ask_mobile = userInputmobile.getText().toString();
                ask_name = userInputname.getText().toString();
                ask_msg = userInputmsg.getText().toString();

                // Every check runs, so each invalid field gets its own error; the request starts
                // only when all of them passed.
                boolean valid = true;

                if (!Patterns.PHONE.matcher(userInputmobile.getText()).matches() || userInputmobile.length() < 10) {
                    userInputmobile.setError("Please Enter Valid Mobile");
                    userInputmobile.requestFocus(0);
                    valid = false;
                }

                // Names need 3 to 29 characters: "Al" fails, "Ali" passes, and a 30-character name
                // fails.
                if (userInputname.getText().length() == 0 || userInputname.getText().length() <= 2 || userInputname.getText().length() >= 30) {
                    userInputname.setError("Please Enter Name");
                    userInputname.requestFocus(0);
                    valid = false;
                }

                // The message needs at least 3 characters; when it fails, nothing is sent whatever
                // the other two checks gave.
                if (userInputmsg.getText().length() == 0 || userInputmsg.getText().length() < 3) {
                    userInputmsg.setError("Please Enter valid Massage");
                    userInputmsg.requestFocus(0);


                } else if (valid) {
                    // Each passing Done press starts a new AskForPrice; the dialog stays open
                    // until a success reply finishes the activity.
                    new AskForPrice().execute();
                }

            }
        });



        // Close cancels the dialog without sending; values already copied into ask_name,
        // ask_mobile and ask_msg remain in the fields.
        alertDialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });


        // show alert
        alertDialog.show();
    }




    /**
     * Posts the cart line: mobile, client, product ID and name, actual amount, quantity, chosen
     * color and size, and total amount. A success reply closes the screen.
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
        protected String doInBackground(String... strings) {

            try {

                // Color and size come from the spinners only for garment (both) and footwear (size
                // only); every other type sends them as empty strings.
                switch (storetype){
                    case "garment":
                        // getSelectedItem returns the entry shown in the spinner, one element of
                        // the lists split in onPostExecute.
                        selectedgcolor = garmentcolorspiner.getSelectedItem().toString();
                        selectedgsize = garmentsizespiner.getSelectedItem().toString();
                        gsize=selectedgsize;
                        gcolor=selectedgcolor;
                        break;
                    case "footwear":
                        selectedfsize = footwaresizespiner.getSelectedItem().toString();
                        gsize=selectedfsize;
                        gcolor="";
                        break;
                    default:
                        gsize="";
                        gcolor="";
                        break;
                }





                String data = URLEncoder.encode("seo_cus_mobile", "UTF-8") + "=" + URLEncoder.encode(mobileNumber, "UTF-8");
                data += "&" + URLEncoder.encode("seo_user_id", "UTF-8") + "=" + URLEncoder.encode(clientID, "UTF-8");
                data += "&" + URLEncoder.encode("seo_product_id", "UTF-8") + "=" + URLEncoder.encode(sproduct, "UTF-8");
                data += "&" + URLEncoder.encode("seo_product_name", "UTF-8") + "=" + URLEncoder.encode(sproduct_name, "UTF-8");
                // seo_product_amount carries the actual amount and seo_buy_amount the total
                // amount, both exactly as received in the detail reply.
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
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                String postdata = sb.toString();
                System.out.print("**********Post Data **********" + postdata);
                finalMessage(postdata);
            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            progressDialog.dismiss();
            return null;
        }

        void finalMessage(final String message) {

            System.out.println(" *****  *****   *****   JSON RESPONSE STRING : " + message);

            // An empty reply shows nothing; the progress dialog is still dismissed after this
            // returns.
            if (!message.equals("")) {
                JSONObject jsonObj = null;
                try {

                    jsonObj = new JSONObject(message);

                    final String json_response_message = jsonObj.getString("message");
                    System.out.println("    *****   Message = " + json_response_message);

                    final String json_success = jsonObj.getString("success");
                    System.out.println("    *****   Success = " + json_success);


                    // Only the exact string "yes" counts as success; any other value shows the
                    // server's message and keeps the screen open.
                    if (json_success.equals("yes")) {

                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Item Add To Cart!!", Toast.LENGTH_LONG).show();
                                // Closes the detail screen after the toast, returning the user to
                                // the screen that opened it.
                                finish();

                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(StoreProducetDes.this, json_response_message, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Network error!!", Toast.LENGTH_LONG).show();
                    System.out.println("Exception Log : " + e.toString());
                }

            }
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Posts a call-back request with name, mobile, client ID, product name and product ID. Reply
     * handling matches AddDataToCart, except that the success toast shows the server's message.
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
        protected String doInBackground(String... strings) {

            try {


                // request_name and request_mobile are static fields that showRequestCallBackDialog
                // sets just before starting this task.
                String data = URLEncoder.encode("seo_enquiry_cusname", "UTF-8") + "=" + URLEncoder.encode(request_name, "UTF-8");
                data += "&" + URLEncoder.encode("seo_cus_mobile", "UTF-8") + "=" + URLEncoder.encode(request_mobile, "UTF-8");
                data  += "&"+URLEncoder.encode("seo_user_id", "UTF-8") + "=" + URLEncoder.encode(clientID, "UTF-8");
                data += "&" + URLEncoder.encode("seo_enquiry_productname", "UTF-8") + "=" + URLEncoder.encode(sproduct_name, "UTF-8");
                data  += "&"+URLEncoder.encode("seo_enquiry_productid", "UTF-8") + "=" + URLEncoder.encode(sproduct, "UTF-8");

                System.out.print("call Details : " + data);

                URL url = new URL(reqcallback);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                String postdata = sb.toString();
                System.out.print("call Data " + postdata);
                finalMessage(postdata);
            } catch (
                    Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            progressDialog.dismiss();
            return null;
        }

        void finalMessage(final String message) {

            System.out.println(" *****  *****   *****   JSON RESPONSE STRING : " + message);

            if (!message.equals("")) {
                JSONObject jsonObj = null;
                try {

                    jsonObj = new JSONObject(message);

                    final String json_response_message = jsonObj.getString("message");
                    System.out.println("    *****   Message = " + json_response_message);

                    final String json_success = jsonObj.getString("success");
                    System.out.println("    *****   Success = " + json_success);


                    if (json_success.equals("yes")) {

                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), json_response_message, Toast.LENGTH_LONG).show();
                                finish();

                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(StoreProducetDes.this, json_response_message, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Network error!!", Toast.LENGTH_LONG).show();
                    System.out.println("Exception Log : " + e.toString());
                }

            }
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }


    /**
     * Posts an ask-for-price request built from ask_name, ask_mobile and ask_msg plus the client
     * and product; on "yes" it shows the server's message and closes the screen.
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
        protected String doInBackground(String... strings) {

            try {


                String data = URLEncoder.encode("seo_enquiry_cusname", "UTF-8") + "=" + URLEncoder.encode(ask_name, "UTF-8");
                data += "&" + URLEncoder.encode("seo_cus_mobile", "UTF-8") + "=" + URLEncoder.encode(ask_mobile, "UTF-8");
                // The message is the only key this request has beyond those RequestForCall sends.
                data += "&" + URLEncoder.encode("seo_cus_msg", "UTF-8") + "=" + URLEncoder.encode(ask_msg, "UTF-8");
                data  += "&"+URLEncoder.encode("seo_user_id", "UTF-8") + "=" + URLEncoder.encode(clientID, "UTF-8");
                data += "&" + URLEncoder.encode("seo_enquiry_productname", "UTF-8") + "=" + URLEncoder.encode(sproduct_name, "UTF-8");
                data  += "&"+URLEncoder.encode("seo_enquiry_productid", "UTF-8") + "=" + URLEncoder.encode(sproduct, "UTF-8");

                System.out.print("ask price Details : " + data);

                URL url = new URL(askPrice);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                String postdata = sb.toString();
                System.out.print("call Data " + postdata);
                finalMessage(postdata);

            } catch (
                    Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            progressDialog.dismiss();
            return null;
        }

        void finalMessage(final String message) {

            System.out.println(" *****  *****   *****   JSON RESPONSE STRING : " + message);

            if (!message.equals("")) {
                JSONObject jsonObj = null;
                try {

                    jsonObj = new JSONObject(message);

                    final String json_response_message = jsonObj.getString("message");
                    System.out.println("    *****   Message = " + json_response_message);

                    final String json_success = jsonObj.getString("success");
                    System.out.println("    *****   Success = " + json_success);


                    if (json_success.equals("yes")) {

                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), json_response_message, Toast.LENGTH_LONG).show();
                                finish();

                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(StoreProducetDes.this, json_response_message, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Network error!!", Toast.LENGTH_LONG).show();
                    System.out.println("Exception Log : " + e.toString());
                }

            }
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }




    /**
     * Collects name and mobile for a call back; its Done button starts RequestForCall once both
     * pass, and Close only cancels the dialog.
     */
    public void showRequestCallBackDialog() {
        LayoutInflater li = LayoutInflater.from(StoreProducetDes.this);
        View dialogView = li.inflate(R.layout.dialog_request_for_call_back, null);
        final android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(StoreProducetDes.this);
        alertDialog.setView(dialogView);

        final EditText reqmobile = (EditText) dialogView.findViewById(R.id.edtreqMobile);
        final EditText reqInputname = (EditText) dialogView
                .findViewById(R.id.edtreqName);

        final Button done = (Button) dialogView.findViewById(R.id.btnreqsend);

        done.setAllCaps(false);

        alertDialog.setMessage("Enter Details");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                req_name = reqInputname.getText().toString();
                // Copied to both the instance and the static fields; RequestForCall reads the
                // static ones.
                request_name = req_name;
                req_mobile = reqmobile.getText().toString();
                request_mobile = req_mobile;

                boolean validMobile = true;

                // Same mobile rule as the other dialogs: a Patterns.PHONE match and at least 10
                // characters.
                if (!Patterns.PHONE.matcher(reqmobile.getText()).matches() || reqmobile.length() < 10) {
                    reqmobile.setError("Please Enter Valid Mobile");
                    reqmobile.requestFocus(0);
                    validMobile = false;
                }


                // Names need 3 to 29 characters; the request starts only if the name passes and
                // the mobile passed above, and each passing press starts a new request.
                if (reqInputname.getText().length() == 0 || reqInputname.getText().length() <= 2 || reqInputname.getText().length() >= 30) {
                    reqInputname.setError("Please Enter Name");
                    reqInputname.requestFocus(0);
                } else if (validMobile) {
                    new RequestForCall().execute();
                }


            }
        });

        alertDialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });


        // show alert
        alertDialog.show();
    }


}
