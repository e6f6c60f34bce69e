/*
 * A checkout form screen that collects billing details and posts them to a server. Starting the
 * screen runs DownloadcountryJSON, which fetches a city list through JSONfunctions and splits it
 * into India and USA lists. When a country is chosen, the city spinner is filled with that
 * country's list. The pay button checks every field and, only if all pass, runs Checkoutapi.
 * Checkoutapi form-encodes the fields, posts them, and hands the reply to finalMessage, which
 * shows the server's message and returns to HomeActivity on success. The two tasks and the click
 * handler share state through the activity's fields.
 */
package in.co.ixravik.devrajjyotish;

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

import in.co.ixravik.devrajjyotish.Adapter.countrycitydata;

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

    /**
     * Endpoint for the checkout POST. Checkoutapi writes the form-encoded body to it.
     */
    String path = "https://shop.example/android-api-client-checkout-temp.php";
    public Toolbar toolbar;
    JSONObject jsonobject;
    JSONArray jsonarray;
    ProgressDialog progress;
    /**
     * Holds only the two fixed names India and USA. DownloadcountryJSON adds them after the city
     * array has been read.
     */
    ArrayList<String> countryList;
    ArrayList<String> indiaCityList;
    ArrayList<String> usaCityList;
    /**
     * Keeps every downloaded city record, whichever list its name went into.
     */
    ArrayList<countrycitydata> cityList;
    String response;
    ProgressDialog mProgressDialog;
    /**
     * scountry and scity are set by the click handler. The rest are copied from the form inside
     * Checkoutapi.doInBackground just before encoding.
     */
    public String sfname, slname, spincode, saddress1, saddress2, semail, smobile, scountry, scity, sstate;
    public String scod, sonline;
    public TextView mTitle;
    TextView mobile, fname, lname, pincode, address1, address2, state, email;
    Spinner country,city;
    String MOBILENUMBER,mno;
    String MOBILENOS,OTPNO;
    Button paynow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_details);

        paynow=findViewById(R.id.btnpaynow);
        paynow.setText("Pay Now");
        paynow.setAllCaps(false);
        toolbar = findViewById(R.id.toolbar);
        // Stores this screen's app bar in HomeActivity's static field, which other screens read to
        // expand the bar.
        HomeActivity.appBarLayout = findViewById(R.id.appBarLayout);

        fname = findViewById(R.id.edtfName);
        lname = findViewById(R.id.edtlName);
        email = findViewById(R.id.edtEmail);
        mobile = findViewById(R.id.edtMobile);
        address1 = findViewById(R.id.edtaddress1);
        address2 = findViewById(R.id.edtaddress2);
        state = findViewById(R.id.edtstate);
        pincode = findViewById(R.id.edtpincode);


        paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a country and city list not loaded yet, or empty after a failed download, sends nothing
                boolean valid = country.getSelectedItem() != null && city.getSelectedItem() != null;
                // A null selection turns into the text "null" here, but valid is already false in
                // that case, so that text is never sent.
                scountry = String.valueOf(country.getSelectedItem());
                scity = String.valueOf(city.getSelectedItem());

                // First name must be 3 to 35 characters: "Al" (2) fails, "Ali" (3) passes.
                if(fname.getText().length() < 3 || fname.getText().length() > 35) {
                    fname.setError("Plese Enter Valied Name");
                    valid = false;
                }

                if(lname.getText().length() < 3 || lname.getText().length() > 30) {
                    lname.setError("Plese Enter Valied Name");
                    valid = false;
                }

                // Only a length of exactly 10 passes, since 9 fails the < 10 test and 11 fails the
                // > 10 test. The text must then also match Patterns.PHONE.
                if(mobile.getText().length() < 1 || mobile.getText().length() > 10
                        || mobile.getText().length() < 10 || !Patterns.PHONE.matcher(mobile.getText()).matches()) {
                    mobile.setError("Plese Enter Valied Mobile No");
                    valid = false;
                }

                // Needs at least 3 characters and a match against the platform email pattern.
                if(email.getText().length() < 3 || !Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches()) {
                    email.setError("Plese Enter Valied Email");
                    valid = false;
                }

                // address2 has no check and may be sent empty.
                if(address1.getText().length() < 3) {
                    address1.setError("Plese Enter Valied address");
                    valid = false;
                }

                // State must be 3 to 30 characters long.
                if(state.getText().length() < 3 || state.getText().length() > 30) {
                    state.setError("Plese Enter Valied State");
                    valid = false;
                }

                // the order is sent only when every check passes
                if(pincode.getText().length() < 1 || pincode.getText().length() > 6
                        || pincode.getText().length() < 6 || pincode.getText().length() != 6)
                    pincode.setError("Plese Enter Valied Pincode");
                else if (valid) {
                    // The pincode must be exactly 6 characters. Every check above sets its own
                    // field error before this point, so one tap flags all bad fields at once.
                    new Checkoutapi().execute();
                }
            }
        });


        // The built-in title is blanked so that only the custom mTitle view shows text.
        toolbar.setTitle("");
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mTitle.setText("Proceed To Checkout");


        // The spinners are bound after the click listener is set up. The listener reads them only
        // when tapped, by which point these fields are assigned.
        country = this.findViewById(R.id.country);
        city = this.findViewById(R.id.city);

        // get dropdown items from name REST call
        new DownloadcountryJSON().execute();
    }

    /**
     * Shows a blocking dialog, posts the form on a background thread, and passes the raw reply, or
     * "" on an I/O failure, to finalMessage.
     */
    class Checkoutapi extends AsyncTask<String,Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog can't be cancelled by Back or an outside touch, so the form stays blocked
            // until the dialog is dismissed.
            progress = new ProgressDialog(CheckoutDetails.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... method) {
            MOBILENOS = mno;
            sfname = fname.getText().toString();
            slname = lname.getText().toString();
            semail = email.getText().toString();
            smobile = mobile.getText().toString();
            saddress1 = address1.getText().toString();
            saddress2 = address2.getText().toString();
            sstate = state.getText().toString();
            spincode = pincode.getText().toString();

            List<NameValuePair> paramsPOST = new ArrayList<NameValuePair>();
            paramsPOST.add(new BasicNameValuePair("mobile_number", smobile));
            paramsPOST.add(new BasicNameValuePair("user_id", "1702"));
            try {
                // Builds an application/x-www-form-urlencoded body. Each name and value is UTF-8
                // percent-encoded and pairs are joined by "&". For example, a first name "Ann Lee"
                // becomes billing_first_name=Ann+Lee.
                String urlString =  URLEncoder.encode("billing_first_name", "UTF-8") + "=" + URLEncoder.encode(sfname, "UTF-8");
                urlString += "&" + URLEncoder.encode("billing_last_name", "UTF-8") + "=" + URLEncoder.encode(slname, "UTF-8");
                urlString += "&" + URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode("1702", "UTF-8");
                urlString += "&" + URLEncoder.encode("billing_email", "UTF-8") + "=" + URLEncoder.encode(semail, "UTF-8");
                urlString += "&" + URLEncoder.encode("mobile_number", "UTF-8") + "=" + URLEncoder.encode(smobile, "UTF-8");
                urlString += "&" + URLEncoder.encode("billing_address_1", "UTF-8") + "=" + URLEncoder.encode(saddress1, "UTF-8");
                urlString += "&" + URLEncoder.encode("billing_address_2", "UTF-8") + "=" + URLEncoder.encode(saddress2, "UTF-8");
                urlString += "&" + URLEncoder.encode("billing_country", "UTF-8") + "=" + URLEncoder.encode(scountry, "UTF-8");
                urlString += "&" + URLEncoder.encode("billing_city", "UTF-8") + "=" + URLEncoder.encode(scity, "UTF-8");
                urlString += "&" + URLEncoder.encode("billing_state", "UTF-8") + "=" + URLEncoder.encode(sstate, "UTF-8");
                urlString += "&" + URLEncoder.encode("billing_postcode", "UTF-8") + "=" + URLEncoder.encode(spincode, "UTF-8");
                System.out.println("The URL String is :" + urlString);



                // Send the request
                URL url = new URL(path);
                URLConnection conn = url.openConnection();
                // Enabling output lets a body be written. For an HTTP URL this makes the request a
                // POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(urlString);
                // Flushing pushes the buffered body out before the response is read. Reading the
                // input stream then completes the exchange.
                wr.flush();
                // Get the response
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder responseBuilder = new StringBuilder();
                String line;
                // Each line is re-joined with "\n", so a one-line JSON reply gains a trailing
                // newline, which the JSON parser ignores.
                while ((line = rd.readLine()) != null) {
                    responseBuilder.append(line+"\n");
                }
                String response= responseBuilder.toString();
                System.out.println("Text Response from Server : "+response);


                progress.dismiss();
                finalMessage(response);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // On a network or stream failure, finalMessage gets an empty string, which leads
                // to the connection-problem toast.
                e.printStackTrace();
                progress.dismiss();
                finalMessage("");
            }
            // The result is unused: onPostExecute only calls the superclass.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
        }

        /**
         * Called from doInBackground, so every toast is posted through runOnUiThread. An empty
         * message gives the connection toast. Otherwise the reply must be a JSON object with
         * string keys "message" and "success". For {"success":"yes","message":"Done"}, "Done" is
         * toasted, HomeActivity is opened and this screen closes.
         */
        void finalMessage(final String message) {
            System.out.println(" *****  *****   *****   JSON RESPONSE STRING : "+message);
            // Keeps the latest raw reply in the activity field.
            response =message.toString();

            if (!message.equals("")) {
                try {
                    // Creating JSONObject from String
                    JSONObject jsonResponse = new JSONObject(message);
                    // Extracting data field from JSONObject
                    final String json_response_message = jsonResponse.getString("message");

                    System.out.println("    *****   Message = "+json_response_message);

                    // getString throws JSONException when the key is absent, and the catch below
                    // then prints it without showing any toast.
                    final String success = jsonResponse.getString("success");
                    System.out.println("    *****   Success = "+success);





                    // The match is exact and case-sensitive, so "Yes" or "true" take the else
                    // branch and only show the message.
                    if (success.equals("yes")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(CheckoutDetails.this, json_response_message, Toast.LENGTH_LONG).show();
                            }
                        });
                        // finish removes the checkout screen, so Back from HomeActivity does not
                        // return to the filled form.
                        startActivity(new Intent(CheckoutDetails.this, HomeActivity.class));
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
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
                    public void run() {
                        Toast.makeText(CheckoutDetails.this, "Plese Check Your Connection", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }






    /**
     * Fetches a URL with an empty-body POST through the Apache HTTP client and parses the reply as
     * a JSONObject. Each stage catches and logs its own failure and carries on, so the method
     * returns null when any stage fails.
     */
    public static class JSONfunctions
    {
        public static JSONObject getJSONfromURL(String url)
        {
            InputStream is = null;
            String result = "";
            JSONObject json = null;

            // HTTP call to server and get input stream
            try
            {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(url);

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
            }
            catch(Exception e)
            {
                Log.e("log_tag", "Error in http connection "+e.toString());
            }

            //convert response to string
            try{
                // If the connection failed, is is null and this constructor throws. The catch
                // leaves result as "", parsing "" throws JSONException, and the method returns
                // null. The reply is decoded as ISO-8859-1, and the reader's buffer is 8
                // characters.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line + "\n");
                }
                is.close();
                result=sb.toString();
            }
            catch(Exception e)
            {
                Log.e("log_tag", "Error converting result "+e.toString());
            }

            //parse json data
            try
            {
                json = new JSONObject(result);
            }
            catch(JSONException e)
            {
                Log.e("log_tag", "Error parsing data "+e.toString());
            }

            // Null when the connection, the read or the parse failed.
            return json;
        }
    }
    /**
     * Builds the country and city lists in the background, then binds them to the spinners in
     * onPostExecute on the UI thread.
     */
    public class DownloadcountryJSON extends AsyncTask<Void, Void, Void>
    {

        protected Void doInBackground(Void... params)
        {
            // Fresh lists on each run, so a repeated download never duplicates entries.
            cityList = new ArrayList<countrycitydata>();
            countryList = new ArrayList<String>();
            indiaCityList = new ArrayList<String>();
            usaCityList = new ArrayList<String>();
            // When the fetch fails this is null. getJSONArray then throws before India and USA are
            // added, and the catch leaves every list empty, so both spinners stay empty and the
            // pay button sends nothing.
            jsonobject = JSONfunctions.getJSONfromURL("https://shop.example/android-api-client-country.php");

            try
            {
                // The reply must contain an array under "City". A missing key throws, and the
                // catch leaves empty lists.
                jsonarray = jsonobject.getJSONArray("City");
                countryList.add("India");
                countryList.add("USA");


                // country id "1" is India, every other city goes to the USA list
                for (int i = 0; i < jsonarray.length(); i++)
                {
                    // The jsonobject field is reused for each array element, so after the loop it
                    // holds the last city rather than the whole reply.
                    jsonobject = jsonarray.getJSONObject(i);
                    countrycitydata citymodel = new countrycitydata();
                    // optString gives "" for a missing key. A city with no "seo_country_id"
                    // therefore lands in the USA list, and one with no name adds "".
                    citymodel.setCountryid(jsonobject.optString("seo_country_id"));
                    citymodel.setCityName(jsonobject.optString("seo_city_name"));

                    cityList.add(citymodel);
                    if(jsonobject.optString("seo_country_id").equals("1")) {
                        indiaCityList.add(jsonobject.optString("seo_city_name"));
                    }
                    else
                        usaCityList.add(jsonobject.optString("seo_city_name"));
                }


            }
            catch (Exception e)
            {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, so it can touch the spinners. An empty
         * countryList gives an empty country spinner.
         */
        protected void onPostExecute(Void args)
        {
            // Spinner adapter
            country.setAdapter(new ArrayAdapter<String>(CheckoutDetails.this, android.R.layout.simple_spinner_dropdown_item, countryList));

            // Spinner on item click listener
            country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // The spinner also reports its first selection after layout, so the city spinner
                // fills for the default country, India, without a tap.
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id)
                {


                    // The selected text is compared with the fixed names in countryList. Any other
                    // text leaves the city spinner as it was.
                    String selectedItem = String.valueOf(country.getSelectedItem());

                    if (selectedItem.contentEquals("India")) {


                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CheckoutDetails.this,
                                android.R.layout.simple_spinner_item, indiaCityList);
                        dataAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        dataAdapter.notifyDataSetChanged();
                        // A new adapter replaces all city choices on each country change, so the
                        // earlier city choice is not kept.
                        city.setAdapter(dataAdapter);
                    }

                    if( selectedItem.contentEquals("USA") )
                    {
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CheckoutDetails.this,
                                android.R.layout.simple_spinner_item, usaCityList);
                        dataAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        dataAdapter.notifyDataSetChanged();
                        city.setAdapter(dataAdapter);
                    }



                    // A new, empty listener replaces the old one on every country change. City
                    // selection is only read when Pay Now is tapped.
                    city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {


                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
    }


}
