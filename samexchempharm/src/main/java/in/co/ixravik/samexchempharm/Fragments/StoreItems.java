/*
 * Shows the products of one store category. onCreate sets up the toolbar with an up arrow and
 * reads a saved value from shared preferences. If a connection is reported, it runs
 * AsyncHttpTaskProduct with that value as the URL. The task GETs it on a worker thread, then
 * parseResult turns each entry of the "Category Products" array into a GridItem in mGridData.
 * onPostExecute hands that list to a GridViewAdapter3 or shows a failure toast. Any toolbar item,
 * or back, closes the screen.
 */
package in.co.ixravik.samexchempharm.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import in.co.ixravik.samexchempharm.Adapter.GridItem;
import in.co.ixravik.samexchempharm.Adapter.GridViewAdapter2;
import in.co.ixravik.samexchempharm.Adapter.GridViewAdapter3;
import in.co.ixravik.samexchempharm.Checknetwork;
import in.co.ixravik.samexchempharm.Networkconstant;
import in.co.ixravik.samexchempharm.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    public class StoreItems extends AppCompatActivity {
        /**
         * Uses NewStore's simple name, so this screen's log lines appear under the "NewStore" tag.
         */
        private static final String TAG = NewStore.class.getSimpleName();
        private GridView mGridView;
        private GridView mGridView2;
        private ProgressBar mProgressBar;
        private String FEED_URL2 = Networkconstant.store_category_products;
        private String FEED_URL = Networkconstant.store;
        private GridViewAdapter2 mGridAdapter2;
        private GridViewAdapter3 mGridAdapter3;
        private ArrayList<GridItem> mGridData;
        private SwipeRefreshLayout swipeContainer;
        String tp;


        public String REG_ID;
        public String CAT_ID;
        public String cat_id;
        String CatId,catID;
        private TextView mTitle;
        private Toolbar toolbar;
        private LinearLayout itemclick;

        View view;
        /**
         * Static, so it refers to the app bar of the most recently created StoreItems instance.
         */
        public static AppBarLayout appBarLayout;
        /** Each screen's task shows and dismisses its own dialog. */
        public ProgressDialog progressDialog;
        Context context;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_store_items);

            toolbar = findViewById(R.id.toolbar);
            appBarLayout = findViewById(R.id.appBarLayout);
            toolbar.setTitle("");
            mTitle = toolbar.findViewById(R.id.toolbar_title);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mTitle.setText(R.string.store);

            mGridView = findViewById(R.id.gridViewy);
            mGridData = new ArrayList<>();

            // REG_ID has no initializer and nothing in this class assigns it, so the name passed
            // here is null. That is the same preferences file AppDriver.home writes through
            // getSharedPreferences((String) null, ...).
            SharedPreferences preferences = this.getSharedPreferences(REG_ID, Context.MODE_PRIVATE);
            // When the "REG_ID" key is absent, the literal "cat_id" comes back. Whatever comes
            // back is later passed whole to HttpGet as the address to request.
            cat_id  = preferences.getString("REG_ID", "cat_id");

            System.out.print("****///////*** Cat Id ***/////****"+ cat_id);

            CAT_ID = cat_id;

            if (Checknetwork.isInternetAvailable(StoreItems.this)) {

                new AsyncHttpTaskProduct().execute(CAT_ID);
            } else {
                new BaseFragment().showInternetDialog();
            }

        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Every menu item, including the home-as-up arrow enabled in onCreate, finishes the
            // activity and reports the event as handled.
            finish();
            return true;
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        //Downloading data asynchronously
        public class AsyncHttpTaskProduct extends AsyncTask<String, Void, Integer> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Can't be cancelled, so it stays until doInBackground dismisses it. That
                // dismissal is skipped when the activity was destroyed in the meantime.
                progressDialog = new ProgressDialog(StoreItems.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            protected Integer doInBackground(String... params) {
                // Stays 0 on a non-200 status or on any exception while connecting, reading or
                // parsing.
                Integer result = 0;

                try {

                    // Create Apache HttpClient
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpGet httpget;

                    httpget = new HttpGet(params[0]);

                    // Execute HTTP Get Request
                    HttpResponse response = httpclient.execute(httpget);
                    int statusCode = response.getStatusLine().getStatusCode();

                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        String responses = streamToString(response.getEntity().getContent());
                        // Malformed JSON is caught inside parseResult and still leaves result 1,
                        // so the grid gets an adapter over an empty list. A missing "Category
                        // Products" array throws NullPointerException, which the catch below turns
                        // into result 0.
                        parseResult(responses);

                        result = 1; // Successful

                    } else {
                        result = 0; //"Failed
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.getLocalizedMessage());
                }
                // A screen destroyed meanwhile (e.g. turned) took this dialog's window with it.
                if (!isDestroyed()) progressDialog.dismiss();
                return result;
            }


            @Override
            protected void onPostExecute(Integer result) {
                // Download complete. Lets update UI
                if (result == 1) {

                    // Built anew on every success, even for an empty list, and replaces any
                    // adapter set before.
                    mGridAdapter3 = new GridViewAdapter3(StoreItems.this, R.layout.grid_item_layout, mGridData);
                    mGridAdapter3.setGridData(mGridData);
                    mGridView.setAdapter(mGridAdapter3);


                } else {
                    Toast.makeText(StoreItems.this, "Failed to fetch data!", Toast.LENGTH_SHORT).show();
                }
            }


        }

        /**
         * Flattens the body like NewStore.streamToString: line breaks are dropped and the
         * platform's default charset is used.
         */
        String streamToString(InputStream stream) throws IOException {
            String line;
            String result = "";
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            while ((line = br.readLine()) != null) {
                result += line;
            }
            if (stream != null) {
                stream.close();
            }

            return result;
        }

        private void parseResult(String result) {
            try {

                JSONObject response = new JSONObject(result);
                JSONArray posts = response.optJSONArray("Category Products");

                // getJSONObject and each getString throw JSONException on a missing or mistyped
                // entry, which stops the loop. Products added before that stay in mGridData.
                for (int i = 0; i < posts.length(); i++) {
                    JSONObject post = posts.getJSONObject(i);
                    GridItem item = new GridItem();

                    // The id comes from "seo_product" and the picture from "seo_image_path".
                    // NewStore's product entries use "seo_product_id" and "product_image" for
                    // these instead.
                    item.setId(post.getString("seo_product"));
                    item.setImage(post.getString("seo_image_path"));
                    item.setTitle(post.getString("seo_product_name"));
                    item.setRupees(post.getString("seo_product_actualamount"));
                    item.setRatting(post.getString("seo_product_rating"));

                    mGridData.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

}
