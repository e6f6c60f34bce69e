/*
 * Fetches the store feed and shows it as a grid. When a connection is reported, onCreateView runs
 * AsyncHttpTask on the feed URL; otherwise it shows the internet dialog. The task does a blocking
 * Apache HttpClient GET on a worker thread, then streamToString flattens the body and parseResult
 * turns each JSON entry into a GridItem in mGridData, recording the entry's kind in tp. On the UI
 * thread, onPostExecute reads tp to pick GridViewAdapter2 or GridViewAdapter3 for that list, or it
 * shows a toast.
 */
package in.co.ixravik.samexchempharm.Fragments;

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

public class NewStore extends BaseFragment
{
    private static final String TAG = "NewStore";
    private GridView mGridView;
    private GridView mGridView2;
    private ProgressBar mProgressBar;
    private String FEED_URL = Networkconstant.store;
    /**
     * parseResult fills this on the worker thread and onPostExecute reads it on the UI thread,
     * which AsyncTask runs only after doInBackground has returned. Each onCreateView makes a new
     * list.
     */
    private ArrayList<GridItem> mGridData;
    /**
     * Starts as "0" and becomes the store_type of the last parsed entry of type "1" or "2". For a
     * feed with a category entry followed by a product entry it ends as "2", yet both items stay
     * in mGridData. Nothing resets it between fetches.
     */
    String tp = "0";



    // On Fragment created View
    View view;
    /** Each fragment's task shows and dismisses its own dialog. */
    public ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_new_store, container, false);
        mGridView = view.findViewById(R.id.gridView);
        mGridData = new ArrayList<>();
        setTitle("Store");
        mGridView2 = view.findViewById(R.id.gridView3);
        if (Checknetwork.isInternetAvailable(getActivity())) {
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

    //Downloading data asynchronously
    public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Made from getActivity(), which the task can use here because it is executed from
            // onCreateView. Back presses and outside taps can't cancel the dialog, so it stays
            // until doInBackground dismisses it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Stays 0 for a non-200 status and for any exception while connecting, reading or
            // parsing. onPostExecute turns that into the "Failed to fetch data!" toast.
            Integer result = 0;


            try {

                // Create Apache HttpClient
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httpget;

                httpget = new HttpGet(params[0]);

                // Execute HTTP Get Request
                HttpResponse response = httpclient.execute(httpget);
                int statusCode = response.getStatusLine().getStatusCode();

                // Only exactly 200 counts as success, so a 404 or a 500 answer leaves result at 0.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    String responses = streamToString(response.getEntity().getContent());
                    // parseResult catches JSONException itself, so a body that isn't valid JSON
                    // still gives result 1 with tp unchanged. A valid object without the "Store
                    // Products" array instead throws NullPointerException, which the catch below
                    // turns into result 0.
                    parseResult(responses);

                    result = 1; // Successful

                } else {
                    result = 0; //"Failed
                }
            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            // A screen destroyed meanwhile (e.g. turned) took this dialog's window with it.
            if (!((Activity) mContext).isDestroyed()) progressDialog.dismiss();
            return result;
        }


        @Override
        protected void onPostExecute(Integer result) {
            // Download complete. Lets update UI
            if (result == 1) {

                // tp still "0" means no entry of type "1" or "2" was parsed, for example from an
                // empty array, bad JSON or other store types. In that case no adapter is set and
                // no toast appears.
                if(tp.equals("0") || tp.equals("")){

                }else {
                    if (tp.equals("1")) {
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
     * Joins the body's lines without their line breaks, so "{\"a\":\n1}" becomes "{\"a\":1}". The
     * reader uses the platform's default charset.
     */
    String streamToString(InputStream stream) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(stream));
        String line;
        String result = "";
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
            // optJSONArray gives null when the key is missing or isn't an array. itmList.length()
            // then throws NullPointerException, which this method's catch doesn't handle, so it
            // reaches doInBackground's catch.
            JSONArray itmList = response.optJSONArray("Store Products");

            for (int i = 0; i < itmList.length(); i++) {
                // This call and each getString below throw JSONException for a missing key, which
                // ends the loop. Entries already added stay in mGridData and the rest are dropped.
                JSONObject mFinalObject = itmList.getJSONObject(i);
                GridItem item = new GridItem();

                // An entry whose store_type is neither "1" nor "2" adds no item and leaves tp as
                // it was.
                String storeType = mFinalObject.getString("store_type");


                if (storeType.equals("1")) {
                    String img = mFinalObject.getString("seo_category_img");
                    item.setCat_image(img);

                    String cat_ID = mFinalObject.getString("seo_category_id");
                    item.setCat_id(cat_ID);

                    String name = mFinalObject.getString("seo_category_name");
                    item.setCat_title(name);

                    String productCount = mFinalObject.getString("totalproduct_in_category");
                    item.setCat_product(productCount);
                    tp ="1";
                    Log.d("Image",img);
                    mGridData.add(item);


                } else if (storeType.equals("2")) {


                    String productId = mFinalObject.getString("seo_product_id");
                    item.setId(productId);

                    String img = mFinalObject.getString("product_image");
                    item.setImage(img);

                    String name = mFinalObject.getString("seo_product_name");
                    item.setTitle(name);

                    String rupees = mFinalObject.getString("seo_product_actualamount");
                    item.setRupees(rupees);

                    String rating = mFinalObject.getString("seo_product_rating");
                    item.setRatting(rating);
                    tp = "2";
                    mGridData.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
