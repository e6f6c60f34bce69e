/*
 * Fragment that loads the store feed and shows it in a grid. When the device is online,
 * onCreateView starts AsyncHttpTask. Its background step downloads the feed, streamToString reads
 * the body, and parseResult appends one GridItem per category or product entry to mGridData while
 * recording in tp which kind it saw. onPostExecute then picks GridViewAdapter2 for categories or
 * GridViewAdapter3 for products, according to tp.
 */
package in.co.ixravik.articalcium.Fragments;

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

public class NewStore extends BaseFragment {
    /**
     * StoreItems reuses this tag, so both screens log under this class's name.
     */
    private static final String TAG = NewStore.class.getSimpleName();
    private String FEED_URL = "https://api.company.example/android-api-client-store.php?clientID=1696";
    private ProgressBar mProgressBar;

    private GridView mGridView,mGridView2;
    private ArrayList<GridItem> mGridData;
    ProgressDialog progressDialog;
    View view;
    /**
     * Feed kind set by parseResult: "0" until an entry of store type "1" or "2" is parsed, then
     * the type of the last such entry.
     */
    String tp="0";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_new_store, container, false);
        //Initialize with empty data

        mGridView = view.findViewById(R.id.gridView);
        // A new list each time the view is created. parseResult appends to it from the background
        // thread, and the adapters read it only after onPostExecute.
        mGridData = new ArrayList<>();
        setTitle("Store");
        mGridView2 = view.findViewById(R.id.gridView3);


        //Start download
        if (Checknetwork.isInternetAvailable(getActivity())) {
            new AsyncHttpTask().execute(FEED_URL);
        }else
        {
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
     * Concatenates the lines without line breaks, which keeps JSON valid; for example, a body of
     * two lines "{" and "\"a\":1}" becomes "{\"a\":1}". The stream is closed after the last line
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
     * Inner class, so its steps read and write the fragment's fields: progressDialog, mGridData,
     * tp and the grids.
     */
    public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }



        @Override
        protected Integer doInBackground(String... params) {
            // Stays 0 on a status other than 200 or on any exception. It becomes 1 once
            // parseResult returns, even if parseResult stopped early on bad JSON.
            Integer result = 0;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse httpResponse = httpclient.execute(new HttpGet(params[0]));
                int statusCode = httpResponse.getStatusLine().getStatusCode();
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
            // A screen destroyed meanwhile (e.g. turned) took this dialog's window with it.
            if (!((Activity) mContext).isDestroyed()) progressDialog.dismiss();
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // With result 1, tp chooses the adapter. For example, entries typed 1, 1 and 2 leave
            // tp at "2", so all three items go to GridViewAdapter3. If no entry had type 1 or 2,
            // tp is "0" and neither the grid nor a toast changes.
            if (result == 1) {
                if(!tp.equals("0") && !tp.equals("")) {
                    if (tp.equals("1")) {
                        // The fragment may be detached by the time the task finishes;
                        // getActivity() then returns null and nothing is shown.
                        if (getActivity() != null) {
                            GridViewAdapter2 adapter = new GridViewAdapter2(getActivity(),R.layout.grid_item_layout, mGridData);
                            mGridView.setAdapter(adapter);
                            // setGridData receives the same list the adapter was just built with.
                            adapter.setGridData(mGridData);
                        }

                    } else if (tp.equals("2")) {
                        if (getActivity() != null) {
                            GridViewAdapter3 adapter = new GridViewAdapter3(getActivity(),R.layout.grid_item_layout, mGridData);
                            mGridView.setAdapter(adapter);
                            adapter.setGridData(mGridData);
                        }
                    } else {
                        Toast.makeText(getActivity(), "There Is No Data Available", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Entries with any other store_type are read but not added. The first JSONException ends the
     * loop, keeping the items added before it and the last value set in tp.
     */
    private void parseResult(String result) {
        try {
            JSONObject response = new JSONObject(result);
            JSONArray posts = response.optJSONArray("Store Products");
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                GridItem item = new GridItem();
                String storeType = post.getString("store_type");
                if(storeType.equals("1")) {
                    String img = post.getString("seo_category_img");
                    item.setCat_image(img);
                    item.setCat_id(post.getString("seo_category_id"));
                    item.setCat_title(post.getString("seo_category_name"));
                    item.setCat_product(post.getString("totalproduct_in_category"));
                    tp="1";
                    Log.d("Image", img);
                    mGridData.add(item);
                }else if(storeType.equals("2"))
                {
                        item.setId(post.getString("seo_product_id"));
                        item.setImage(post.getString("product_image"));
                        item.setTitle(post.getString("seo_product_name"));
                        item.setRupees(post.getString("seo_product_actualamount"));
                        item.setRatting(post.getString("seo_product_rating"));
                        tp="2";
                        mGridData.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
