/*
 * Lists the products of one store category in a grid. onCreate sets up the toolbar with an up
 * arrow and reads the value stored under the REG_ID key. When a connection is available, it passes
 * that value to AsyncHttpTaskProduct as the address to fetch. The task shows a blocking progress
 * dialog, performs an HTTP GET on that argument, and parses the Category Products array into
 * mGridData. On success it binds the list through GridViewAdapter3; any failure shows a toast
 * instead.
 */
package in.co.ixravik.devrajjyotish.Fragments;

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

import in.co.ixravik.devrajjyotish.Adapter.GridItem;
import in.co.ixravik.devrajjyotish.Adapter.GridViewAdapter2;
import in.co.ixravik.devrajjyotish.Adapter.GridViewAdapter3;
import in.co.ixravik.devrajjyotish.Checknetwork;
import in.co.ixravik.devrajjyotish.R;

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
     * Uses NewStore's class name, so this activity's log lines appear under the same tag as
     * NewStore's.
     */
    private static final String TAG = NewStore.class.getSimpleName();

    public String REG_ID;

    private LinearLayout itemclick;
    private Toolbar toolbar;
    private TextView mTitle;
    private GridView mGridView;
    private ProgressBar mProgressBar;
    private String FEED_URL2 = "https://portal.example/android-api-client-store-category-products.php?clientID=YOUR_CLIENT_ID&categoryID=";
    private String FEED_URL ="https://portal.example/android-api-client-store.php?clientID=YOUR_CLIENT_ID";

    String catID;
    public String cat_id;
    public String CAT_ID;
    private ArrayList<GridItem> mGridData;
    private GridView mGridView2;
    private GridViewAdapter2 mGridAdapter2;
    private GridViewAdapter3 mGridAdapter3;
    private SwipeRefreshLayout swipeContainer;


    public ProgressDialog progressDialog;


    View view;
    String CatId;
    public static AppBarLayout appBarLayout;
    Context context;
    String tp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_items);
        /**
         * Initialize the GridView
         */

        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar.setTitle("");

        mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTitle.setText(R.string.store);




        mGridView = findViewById(R.id.gridViewy);
        mGridData = new ArrayList<>();

        SharedPreferences sharedPreferences = getSharedPreferences(REG_ID, Context.MODE_PRIVATE);
        // Falls back to the literal text cat_id when nothing is stored under REG_ID.
        cat_id = (sharedPreferences.getString("REG_ID", "cat_id"));
        System.out.print("****///////*** Cat Id ***/////****" + cat_id);
        CAT_ID = cat_id;

        if(Checknetwork.isInternetAvailable(StoreItems.this))

        {
            // The stored value is the task's only argument, and doInBackground requests strings[0]
            // exactly as given.
            new AsyncHttpTaskProduct().execute(CAT_ID);

        }
        else {

            new BaseFragment().showInternetDialog();
        }
    }

    /**
     * Downloading the json and parse the result using AsynTask
     */
    public class AsyncHttpTaskProduct extends AsyncTask<String, Void, Integer>

    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shwoing simple progress dialog
            progressDialog = new ProgressDialog(StoreItems.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... strings) {
            // Stays 0 unless the response is HTTP 200 and reading it throws nothing, so an
            // exception such as a missing product array ends in the failure toast.
            Integer result = 0;
            try {
                HttpGet httpGet = new HttpGet(strings[0]);
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = httpClient.execute(httpGet);

                if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                    parseResult(streamToString(httpResponse.getEntity().getContent()));
                    result = 1; // Successful
                } else {
                    result = 0; //"Failed
                }
            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            // A screen destroyed meanwhile (e.g. turned) took this dialog's window with it.
            if (!isDestroyed()) progressDialog.dismiss();
            return result; //"Failed to fetch data!";
        }

        @Override
        protected void onPostExecute(Integer result) {
            /* Download complete. Lets update UI */
            if (result == 1) {
                // Runs on the UI thread after doInBackground has finished filling mGridData, so
                // the adapter receives the complete list.
                mGridAdapter3 = new GridViewAdapter3(StoreItems.this, R.layout.grid_item_layout, mGridData);
                mGridAdapter3.setGridData(mGridData);
                mGridView.setAdapter(mGridAdapter3);
            } else {
                Toast.makeText(StoreItems.this, "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Joins the body's lines with no separator, which the JSON parser does not need.
     */
    String streamToString(InputStream stream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        String line;
        String result = "";
        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }
        /* Close Stream */
        if (null != stream) {
            stream.close();
        }
        return result;
    }

    private void parseResult(String result) {
        try {
            JSONObject response = new JSONObject(result);
            // optJSONArray gives null when the key is absent. posts.length() then throws
            // NullPointerException, which escapes this catch and is handled in doInBackground.
            JSONArray posts = response.optJSONArray("Category Products");
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                GridItem item = new GridItem();
                // The product id comes from seo_product and the image from seo_image_path, not
                // from the keys NewStore reads for its type 2 entries.
                item.setId(post.getString("seo_product"));
                item.setImage(post.getString("seo_image_path"));
                item.setTitle(post.getString("seo_product_name"));
                item.setRupees(post.getString("seo_product_actualamount"));
                item.setRatting(post.getString("seo_product_rating"));
                mGridData.add(item);
            }
        } catch (JSONException e) {
            // A JSONException keeps the items added so far and still counts as success.
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, closes the activity.
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
