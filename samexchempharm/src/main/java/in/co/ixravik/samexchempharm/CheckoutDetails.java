/*
 * Collects billing details for an order and posts them to a checkout endpoint. On start,
 * DownloadcountryJSON fetches a city list through JSONfunctions and fills the country and city
 * spinners, and choosing a country swaps the city list. Pay Now validates the form and, when every
 * check passes, Checkoutapi form-encodes the fields, posts them and hands the reply to
 * finalMessage. A reply with success "yes" shows its message and returns to HomeActivity, any
 * other parsed reply shows its message, and an empty reply asks the user to check the connection.
 */
package in.co.ixravik.samexchempharm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.co.ixravik.samexchempharm.Adapter.countrycitydata;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutDetails extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView mTitle;
    TextView fname,lname,mobile,email,address1,address2,state,pincode;
    /**
     * Snapshots of the form used to build the checkout body; scountry and scity are set in the
     * click handler from the spinners, the rest in Checkoutapi.doInBackground.
     */
    public String sfname,slname,sonline,semail,smobile,saddress1,saddress2,scity,sstate,spincode,scountry,scod;
    String MOBILENOS;
    Spinner country,city;
    JSONArray jsonarray;
    JSONObject jsonobject;
    /**
     * Filled by DownloadcountryJSON: countryList holds India then USA, and each city name goes to
     * indiaCityList when its country id is "1" and to usaCityList otherwise.
     */
    ArrayList<countrycitydata> cityList;
    ArrayList<String> countryList;
    ArrayList<String> indiaCityList;
    ArrayList<String> usaCityList;
    /**
     * Endpoint that Checkoutapi posts the encoded billing fields to.
     */
    String path = "https://shop.example/android-api-client-checkout-temp.php";
    Button paynow;
    ProgressDialog progress;
    /**
     * Last raw checkout reply kept by finalMessage; it is "" after a failed connection.
     */
    String response;
    ProgressDialog mProgressDialog;
    String OTPNO,mno,MOBILENUMBER;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_details);
        paynow=findViewById(R.id.btnpaynow);
        paynow.setText("Pay Now");
        paynow.setAllCaps(false);
        toolbar = findViewById((R.id.toolbar));
        // Assigns the static HomeActivity.appBarLayout, so later code that uses that shared field
        // acts on this screen's bar.
        HomeActivity.appBarLayout=findViewById(R.id.appBarLayout);
        fname=findViewById(R.id.edtfName);
        lname=findViewById(R.id.edtlName);
        email=findViewById(R.id.edtEmail);
        mobile=findViewById(R.id.edtMobile);
        address1=findViewById(R.id.edtaddress1);
        address2=findViewById(R.id.edtaddress2);
        state=findViewById(R.id.edtstate);
        pincode=findViewById(R.id.edtpincode);
        paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the country list has loaded (or when it failed to load) nothing is
                // selected, and no order can be sent.
                if (country.getSelectedItem() == null || city.getSelectedItem() == null) {
                    return;
                }
                scountry=country.getSelectedItem().toString();
                scity=city.getSelectedItem().toString();
                // The order is sent only when every field is valid
                boolean valid = true;
                // Every check runs even after one fails, so all bad fields show their errors at
                // once; first names need 3 to 35 characters, last names 3 to 30.
                if(fname.getText().length() < 3 || fname.getText().length() > 35){
                    fname.setError("Plese Enter Valied Name");
                    valid = false;
                }
                if(lname.getText().length() < 3 || lname.getText().length() > 30){
                    lname.setError("Plese Enter Valied Name");
                    valid = false;
                }
                // This reduces to exactly 10 characters that also match Patterns.PHONE: a
                // 9-character entry fails the length test and an 11-character one fails the > 10
                // test.
                if(mobile.getText().length() < 1 || mobile.getText().length() > 10 || (mobile.getText().length() < 10 || !Patterns.PHONE.matcher(mobile.getText()).matches())){
                    mobile.setError("Plese Enter Valied Mobile No");
                    valid = false;
                }
                // The email must both have at least 3 characters and match Patterns.EMAIL_ADDRESS.
                if(email.getText().length() < 3 || !Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches()){
                    email.setError("Plese Enter Valied Email");
                    valid = false;
                }
                // Only the first address line is checked; address2 may be empty and is sent as
                // typed.
                if(address1.getText().length() < 3){
                    address1.setError("Plese Enter Valied address");
                    valid = false;
                }
                if(state.getText().length() < 3 || state.getText().length() > 30){
                    state.setError("Plese Enter Valied State");
                    valid = false;
                }
                // This reduces to a length of exactly 6, with no check of the characters. The
                // branch does not touch valid, but the else-if means the order is sent only when
                // the pincode has 6 characters and valid is still true, so a 5-character pincode
                // blocks sending even if every other field passes.
                if(pincode.getText().length() < 1 || pincode.getText().length() > 6 || (pincode.getText().length() < 6 || !(pincode.getText().length() == 6))){
                    pincode.setError("Plese Enter Valied Pincode");}
                else if (valid) {
                    // A new task is created on each click because an AsyncTask instance can be
                    // executed only once.
                    new Checkoutapi().execute();
                }
            }
        });
        toolbar.setTitle("");
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTitle.setText("Proceed To Checkout");
        country = findViewById(R.id.country);
        city = findViewById(R.id.city);
        // Started last, after both spinners are found, because its onPostExecute sets adapters on
        // them.
        new DownloadcountryJSON().execute();
    }
    class Checkoutapi extends AsyncTask<String,Void,String> {
         @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be closed by the user; doInBackground dismisses it after a reply
            // or after an IOException.
            progress = new ProgressDialog(CheckoutDetails.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
    }

        @Override
        protected String doInBackground(String... strings) {
             MOBILENOS = mno;
            sfname=fname.getText().toString();
            slname=lname.getText().toString();
            semail=email.getText().toString();
            smobile=mobile.getText().toString();
            saddress1=address1.getText().toString();
            saddress2=address2.getText().toString();
            sstate=state.getText().toString();
            spincode=pincode.getText().toString();

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("mobile_number", smobile));
            params.add(new BasicNameValuePair("user_id", "1699"));
            try {
                // Preparing the Url parameters
                StringBuilder sbPostData = new StringBuilder("");
                // Builds a form-encoded body: each key and value is URL-encoded as UTF-8 and pairs
                // are joined with "&", so a first name "Anna Lee" is sent as
                // billing_first_name=Anna+Lee.
                sbPostData.append(URLEncoder.encode("billing_first_name", "UTF-8") + "=" + URLEncoder.encode(sfname, "UTF-8"));
                sbPostData.append("&" + URLEncoder.encode("billing_last_name", "UTF-8") + "=" + URLEncoder.encode(slname, "UTF-8"));
                sbPostData.append("&" + URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode("1699", "UTF-8"));
                sbPostData.append("&" + URLEncoder.encode("billing_email", "UTF-8") + "=" + URLEncoder.encode(semail, "UTF-8"));
                sbPostData.append("&" + URLEncoder.encode("mobile_number", "UTF-8") + "=" + URLEncoder.encode(smobile, "UTF-8"));
                sbPostData.append("&" + URLEncoder.encode("billing_address_1", "UTF-8") + "=" + URLEncoder.encode(saddress1, "UTF-8"));
                sbPostData.append("&" + URLEncoder.encode("billing_address_2", "UTF-8") + "=" + URLEncoder.encode(saddress2, "UTF-8"));
                // scountry and scity hold the spinner choices read in onClick before this task
                // started.
                sbPostData.append("&" + URLEncoder.encode("billing_country", "UTF-8") + "=" + URLEncoder.encode(scountry, "UTF-8"));
                sbPostData.append("&" + URLEncoder.encode("billing_city", "UTF-8") + "=" + URLEncoder.encode(scity, "UTF-8"));
                sbPostData.append("&" + URLEncoder.encode("billing_state", "UTF-8") + "=" + URLEncoder.encode(sstate, "UTF-8"));
                sbPostData.append("&" + URLEncoder.encode("billing_postcode", "UTF-8") + "=" + URLEncoder.encode(spincode, "UTF-8"));
             System.out.println("The URL String is :" + sbPostData);

                URL url = new URL(path);
                URLConnection conn = url.openConnection();
                // Enabling output makes the HTTP connection send the body, which turns the request
                // into a POST.
                conn.setDoOutput(true);
                // The writer uses the platform default charset, which leaves the body unchanged
                // because URLEncoder output is plain ASCII.
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream());
                outputStreamWriter.write(sbPostData.toString());
                outputStreamWriter.flush();
                // Reading the input stream completes the request; each reply line is re-joined
                // with a trailing newline, so a one-line reply {"success":"yes","message":"M"}
                // becomes that text plus "\n", which JSONObject still parses.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                String text = sb.toString();
                System.out.println("Text Response from Server : " + text);
                progress.dismiss();
                // finalMessage runs on this worker thread, which is why it posts its toasts
                // through runOnUiThread.
                finalMessage(text);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // No reply: the dialog goes and the empty-reply message shows.
                progress.dismiss();
                finalMessage("");
            }
            // The reply is already handled inside doInBackground, so the result is null and
            // onPostExecute adds nothing.
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
        /**
         * Expects a JSON object with string keys "message" and "success"; getString throws if
         * either is missing, which lands in the JSONException catch, logs, and shows no toast.
         */
        void finalMessage(final String json_string) {
            System.out.println(" *****  *****   *****   JSON RESPONSE STRING : " + json_string);
            response = json_string.toString();
            if (!json_string.equals("")) { // true : got a non-empty response from the server
                try {
                    JSONObject jsonObject = new JSONObject(json_string);
                    final String json_response_message = jsonObject.getString("message");
                    System.out.println("    *****   Message = " + json_response_message);
                    final String success = jsonObject.getString("success");
                    System.out.println("    *****   Success = " + success);
                    // Only the exact string "yes" counts as success; "no", "Yes" or any other
                    // value shows the server's message and keeps the form open.
                    if (success.equals("yes")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CheckoutDetails.this, json_response_message, Toast.LENGTH_LONG).show();
                            }
                        });
                        // On success HomeActivity is started and this screen finished, so Back
                        // does not return to the filled form.
                        Intent i = new Intent(CheckoutDetails.this, HomeActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CheckoutDetails.this, json_response_message, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CheckoutDetails.this, "Plese Check Your Connection", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
    /**
     * Builds the spinner data off the UI thread and binds it in onPostExecute; the lists are
     * recreated on each run.
     */
    public class DownloadcountryJSON extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            cityList = new ArrayList<countrycitydata>();
            countryList =new ArrayList<String>();
            indiaCityList=new ArrayList<String>();
            usaCityList=new ArrayList<String>();
            // getJSONfromURL returns null on any failure; getJSONArray then throws, the catch
            // below logs it, and countryList stays empty because the two countries are added only
            // after the "City" array is found. An empty country spinner makes Pay Now return
            // early.
            jsonobject = JSONfunctions.getJSONfromURL("https://shop.example/android-api-client-country.php");
            try {
                jsonarray = jsonobject.getJSONArray("City");
                countryList.add("India");
                countryList.add("USA");
                // Each city goes to exactly one list: country id "1" means India, and every other
                // id, including a missing one (optString gives ""), means USA; ids 1, 2, 1 put two
                // cities under India and one under USA.
                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);
                    countrycitydata cityData = new countrycitydata();
                    // cityList keeps each row with its country id, while the spinners below use
                    // only the two name lists.
                    cityData.setCountryid(jsonobject.optString("seo_country_id"));
                    cityData.setCityName(jsonobject.optString("seo_city_name"));
                    cityList.add(cityData);
                    if (jsonobject.optString("seo_country_id").equals("1")) {
                        indiaCityList.add(jsonobject.optString("seo_city_name"));
                    }else{
                        usaCityList.add(jsonobject.optString("seo_city_name"));
                    }
                }
            } catch (Exception e) {
                // An error partway through the array keeps the cities parsed before it.
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            // Runs on the UI thread, so the spinners can be bound here.
            country.setAdapter(new ArrayAdapter<String>(CheckoutDetails.this, android.R.layout.simple_spinner_dropdown_item
                    ,countryList));
            country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The city adapter is chosen by the selected name; a name other than the two
                    // fixed ones would leave the previous city adapter in place.
                    String sCountry = String.valueOf( country.getSelectedItem());
                    if(sCountry.contentEquals("India")){
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(CheckoutDetails.this,
                                android.R.layout.simple_spinner_item, indiaCityList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        adapter.notifyDataSetChanged();
                        city.setAdapter(adapter);
                    }
                    if(sCountry.contentEquals("USA")){
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(CheckoutDetails.this,
                                android.R.layout.simple_spinner_item, usaCityList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        adapter.notifyDataSetChanged();
                        city.setAdapter(adapter);
                    }
                    // The city listener takes no action; the chosen city is read from the spinner
                    // when Pay Now is clicked.
                    city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int arg2, long arg3)
                        {
                        }
                        public void onNothingSelected(AdapterView<?> arg0)
                        {
                        }
                    });
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }
/**
 * Posts an empty request to url and parses the whole reply as one JSON object, returning null if
 * any stage fails. Each stage has its own catch, so a failed connection leaves the stream null,
 * the read step fails and leaves result as "", and parsing "" throws JSONException, giving null.
 */
public static class JSONfunctions {
    public static JSONObject getJSONfromURL(String url) {
        InputStream datainputstream = null;
        String result = "";
        JSONObject jArray = null;
        // http post
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            datainputstream = entity.getContent();
        } catch (Exception e) {
            Log.e("log_tag", "Error in http connection " + e.toString());
        }
        // convert response to string
        try {
            // Decodes the bytes as ISO-8859-1, one character per byte, through an 8-character
            // buffer, and re-joins lines with "\n".
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    datainputstream, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            datainputstream.close();
            result = sb.toString();
        } catch (Exception e) {
            Log.e("log_tag", "Error converting result " + e.toString());
        }
        // try parse the string to a JSON object
        try {
            // A reply whose top level is an array rather than an object also fails here and yields
            // null.
            jArray = new JSONObject(result);
        } catch (JSONException e) {
            Log.e("log_tag", "Error parsing data " + e.toString());
        }
        return jArray;
    }
}
}
