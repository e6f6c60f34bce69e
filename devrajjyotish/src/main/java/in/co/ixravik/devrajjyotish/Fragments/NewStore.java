/*
 * Downloads the client's store feed and shows it in a grid, either as category entries or as
 * product entries. onCreateView starts AsyncHttpTask when Checknetwork reports a connection. The
 * task shows a blocking progress dialog and fetches the feed with HTTP GET. parseResult fills
 * mGridData and records in tp which kind of entry it read. onPostExecute then picks
 * GridViewAdapter2 for type 1 or GridViewAdapter3 for type 2, or shows a failure toast when the
 * download or parse threw.
 */
package in.co.ixravik.devrajjyotish.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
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

public class NewStore extends BaseFragment {

    private static final String TAG = NewStore.class.getSimpleName();
    private GridView mGridView;
    private GridView mGridView2;
    private ProgressBar mProgressBar;
    private String FEED_URL = "https://portal.example/android-api-client-store.php?clientID=YOUR_CLIENT_ID";

    /**
     * Progressbar dialog
     */

    public ProgressDialog progressDialog;

    /**
     * This is the array list where items for the grid are being populated for now.
     */
    private ArrayList<GridItem> mGridData;


    View view;
    /**
     * Kind of entry last parsed: "0" until parseResult reads a store_type of 1 or 2. It is written
     * on the background thread and read in onPostExecute.
     */
    String tp = "0";

    public NewStore() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_new_store, container, false);

        /**
         * Initialize the GridView
         */
        mGridView = view.findViewById(R.id.gridView);

        /**
         * Initialze the array list
         */
        mGridData = new ArrayList<>();
        setTitle("Store");

        mGridView2 = view.findViewById(R.id.gridView3);


        // Without a connection nothing is requested, and showInternetDialog is called instead.
        if (Checknetwork.isInternetAvailable(getActivity())) {
            /**
             * Start downloading json data from FEED_URL
             */
            new AsyncHttpTask().execute(FEED_URL);


        } else {

            showInternetDialog();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.store));
    }

    /**
     * Downloading the json and parse the result using AsynTask
     */
    public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shwoing simple progress dialog
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... strings) {
            // Starts at 0, so any exception reports failure. That includes a missing product
            // array, which makes parseResult throw NullPointerException.
            Integer result = 0;
            try {
                HttpGet httpGet = new HttpGet(strings[0]);
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = httpClient.execute(httpGet);

                // Only HTTP 200 counts as success. The body is read and parsed on this background
                // thread, so mGridData is full before onPostExecute runs.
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
            if (!((Activity) mContext).isDestroyed()) progressDialog.dismiss();
            return result; //"Failed to fetch data!";
        }

        @Override
        protected void onPostExecute(Integer result) {
            /* Download complete. Lets update UI */
            if (result == 1) {

                // When tp is still "0", meaning no entry had store_type 1 or 2, a successful
                // download shows neither a grid nor a toast.
                if (!tp.equals("0") && !tp.equals("")) {
                    if (tp.equals("1")) {

                        // getActivity() returns null once the fragment has been detached, so each
                        // UI step checks it first.
                        if (getActivity() != null) {
                            GridViewAdapter2 mGridAdapter2 = new GridViewAdapter2(getActivity(), R.layout.grid_item_layout, mGridData);
                            mGridView.setAdapter(mGridAdapter2);
                            mGridAdapter2.setGridData(mGridData);
                        }

                    } else if (tp.equals("2")) {
                        if (getActivity() != null) {
                            GridViewAdapter3 mGridAdapter3 = new GridViewAdapter3(getActivity(), R.layout.grid_item_layout, mGridData);
                            mGridView.setAdapter(mGridAdapter3);
                            mGridAdapter3.setGridData(mGridData);
                        }

                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), "There Is No Data Available", Toast.LENGTH_SHORT).show();

                    }
                }
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Joins the body's lines with no separator: the two lines {"a": and 1} become {"a":1}, which
     * the JSON parser reads the same way.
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

    /**
     * Parsing the feed results and get the list
     *
     * @param result
     */
    private void parseResult(String result) {
        try {
            JSONObject response = new JSONObject(result);
            // optJSONArray returns null when the key is absent. posts.length() then throws
            // NullPointerException, which this catch does not handle, so it reaches
            // doInBackground's catch.
            JSONArray posts = response.optJSONArray("Store Products");
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                GridItem item = new GridItem();
                String storeType = post.getString("store_type");
                // Type 1 entries fill the cat_ fields and type 2 entries fill the product fields;
                // entries of any other type are skipped. tp keeps only the last type seen, so
                // entries of type 1 then type 2 leave it at "2" and GridViewAdapter3 gets the
                // whole list.
                if (storeType.equals("1")) {
                    String image = post.getString("seo_category_img");
                    item.setCat_image(image);
                    item.setCat_id(post.getString("seo_category_id"));
                    item.setCat_title(post.getString("seo_category_name"));
                    item.setCat_product(post.getString("totalproduct_in_category"));
                    tp = "1";
                    Log.d("Image", image);
                    mGridData.add(item);
                } else if (storeType.equals("2")) {
                    item.setId(post.getString("seo_product_id"));
                    item.setImage(post.getString("product_image"));
                    item.setTitle(post.getString("seo_product_name"));
                    item.setRupees(post.getString("seo_product_actualamount"));
                    item.setRatting(post.getString("seo_product_rating"));
                    tp = "2";
                    mGridData.add(item);
                }


            }


        } catch (JSONException e) {
            // A JSONException partway through keeps the items already added, and doInBackground
            // still reports success.
            e.printStackTrace();
        }
    }
}
