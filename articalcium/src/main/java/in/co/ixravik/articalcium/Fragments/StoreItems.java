/*
 * Activity that shows the products of one store category. onCreate reads the category's request
 * URL from shared preferences and, when the device is online, runs AsyncHttpTaskProduct with it.
 * The background step downloads the body, streamToString joins it into one string, and parseResult
 * appends one GridItem per product to mGridData. onPostExecute then sets a GridViewAdapter3 over
 * that list, or shows a failure toast.
 */
package in.co.ixravik.articalcium.Fragments;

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

import in.co.ixravik.articalcium.Adapter.GridItem;
import in.co.ixravik.articalcium.Adapter.GridViewAdapter2;
import in.co.ixravik.articalcium.Adapter.GridViewAdapter3;
import in.co.ixravik.articalcium.Checknetwork;
import in.co.ixravik.articalcium.R;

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
     * Built from NewStore's simple name, so this screen's log lines carry the same tag as the
     * store fragment's.
     */
    private static final String TAG = NewStore.class.getSimpleName();
    private String FEED_URL2="https://api.company.example/android-api-client-store-category-products.php?clientID=1696&categoryID=";
    private String FEED_URL="https://api.company.example/android-api-client-store.php?clientID=1696";
    private GridViewAdapter3 mGridAdapter3;
    private TextView mTitle;
    String CatId;
    private ProgressBar mProgressBar;
    private GridView mGridView;
    private LinearLayout itemclick;
    private ArrayList<GridItem> mGridData;
    ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeContainer;
    View view;
    /**
     * Public and static: after onCreate it refers to this screen's app bar from anywhere, until
     * another instance replaces it.
     */
    public static AppBarLayout appBarLayout;
    Context context;
    public String REG_ID;
    public String cat_id;
    public String CAT_ID;
    String catID;
    private GridView mGridView2;
    private GridViewAdapter2 mGridAdapter2;
    private Toolbar toolbar;
    String tp;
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
        // The category's product URL is read from the key "REG_ID" (GridViewAdapter2 stores the
        // whole URL). When it is absent, the literal "cat_id" is returned.
        SharedPreferences groupData =getSharedPreferences(REG_ID, MODE_PRIVATE);
        cat_id= groupData.getString("REG_ID","cat_id");
        System.out.print("****///////*** Cat Id ***/////****"+cat_id);
        // CAT_ID is handed to the task as params[0], and doInBackground uses it directly as the
        // GET URL.
        CAT_ID=cat_id;

        // Offline, no request starts and the grid stays empty; nothing here tries again later.
        if (Checknetwork.isInternetAvailable(StoreItems.this)) {
            new AsyncHttpTaskProduct().execute(CAT_ID);
        }else
        {
            BaseFragment baseFragment=new BaseFragment();
            baseFragment.showInternetDialog();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, finishes the activity and is reported as
        // handled.
        StoreItems.this.finish();
        return true;
    }
    public class AsyncHttpTaskProduct extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is created for each run and shown before the background step. With
            // cancelling turned off, neither a back press nor a touch outside closes it, so it
            // covers the screen until it is dismissed below.
            progressDialog = new ProgressDialog(StoreItems.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Stays 0 unless the status is 200 and parseResult returns; any exception on the way
            // leaves it at 0.
            Integer result = 0;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse httpResponse = httpclient.execute(new HttpGet(params[0]));
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // Only status 200 is parsed; a 404, for example, leaves result at 0 and leads to
                // the failure toast.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    String response = streamToString(httpResponse.getEntity().getContent());
                    parseResult(response);
                    result = 1;
                }
                else {
                    result = 0;
                }
            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            // The dialog is closed whether the request succeeded or failed.
            // A screen destroyed meanwhile (e.g. turned) took this dialog's window with it.
            if (!isDestroyed()) progressDialog.dismiss();
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // A result of 1 can still mean an empty or partial list, because parseResult catches
            // JSON errors itself.
            if (result == 1) {
                mGridAdapter3 = new GridViewAdapter3(StoreItems.this,R.layout.grid_item_layout, mGridData);
                // setGridData receives the same list the adapter was constructed with.
                mGridAdapter3.setGridData(mGridData);
                mGridView.setAdapter(mGridAdapter3);
            }
            else {
                Toast.makeText(StoreItems.this, "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Reads every line and joins them with no separator, then closes the stream once the last line
     * is read.
     */
    String streamToString(InputStream stream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        String line;
        String result = "";
        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }
        if (stream != null) stream.close();
        return result;
    }


    /**
     * Runs on the background thread. The product id comes from "seo_product" and the image from
     * "seo_image_path", not from the keys the store feed uses. One malformed entry or missing key
     * ends the loop, keeping the products added before it.
     */
    private void parseResult(String result) {
        try {
            JSONObject response = new JSONObject(result);
            JSONArray posts = response.optJSONArray("Category Products");
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                GridItem item = new GridItem();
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
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StoreItems.this.finish();
    }
}
