/*
 * Fetches the offer list from a fixed URL off the UI thread and shows it in a RecyclerView.
 * onPreExecute empties the shared static list and shows a dialog that cannot be cancelled.
 * doInBackground makes a GET through ServiceHandler, parses the "Offer Post" array and appends one
 * GetData per element. onPostExecute then binds an OfferAdapter over that same list and dismisses
 * the dialog. All instances of this task share the one static list.
 */
package in.co.ixravik.devrajjyotish.FetchData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import in.co.ixravik.devrajjyotish.Adapter.GetData;
import in.co.ixravik.devrajjyotish.Adapter.OfferAdapter;
import in.co.ixravik.devrajjyotish.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferfetchData extends AsyncTask<Void, Void, Void> {
    /**
     * Cleared at the start of each run and filled in the background before the adapter reads it.
     */
    public static List<GetData> fetchoffer = new ArrayList<GetData>();
    public String urloffer = "https://api.example/android-api-posts-offer.php?clientID=YOUR_CLIENT_ID";

    public ProgressDialog pDialog;
    RecyclerView recyclerView;
    Context context;
    /**
     * The activity is kept as a Context; onPostExecute casts it back to Activity to check whether
     * it was destroyed.
     */
    public OfferfetchData(RecyclerView recyclerView, FragmentActivity activity) {
        this.recyclerView = recyclerView;
        context = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fetchoffer.clear();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The adapter is given the list object itself, not a copy made here.
        OfferAdapter adapter = new OfferAdapter(context, fetchoffer);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A screen destroyed meanwhile (e.g. turned) took this dialog's window with it.
        if (!((Activity) context).isDestroyed()) pDialog.dismiss();

    }

    @Override
    protected Void doInBackground(Void... params) {
        // A null reply skips parsing entirely, leaving the list empty and the RecyclerView bound
        // to no rows.
        String jsonStr = new ServiceHandler().makeServiceCall(urloffer, ServiceHandler.GET);

        if (jsonStr != null) {

            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONArray post = null;
                try {
                    // A missing key leaves post null, and the loop condition below then runs no
                    // iterations.
                    post = jsonObj.getJSONArray("Offer Post");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                for (int i = 0; post != null && i < post.length(); i++) {
                    GetData getData = new GetData();
                    JSONObject c = null;
                    try {
                        c = post.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {

                        // All eight values are read before any setter runs, so one missing key
                        // throws before any field is set and the element is added with every field
                        // unset.
                        String seo_post_title = c.getString("seo_post_title");
                        String seo_post_content = c.getString("seo_post_content");
                        String seo_post_image = c.getString("seo_post_image");
                        String offer_exp_date = c.getString("offer_exp_date");
                        String seo_post_date = c.getString("seo_post_date");
                        String seo_post_time = c.getString("seo_post_time");
                        String seo_post_path = c.getString("seo_post_path");
                        String seo_main_domain = c.getString("seo_main_domain");

                        getData.setSeo_post_title(seo_post_title);
                        getData.setSeo_post_content(seo_post_content);
                        getData.setSeo_post_image(seo_post_image);
                        getData.setOffer_exp_date(offer_exp_date);
                        getData.setSeo_post_date(seo_post_date);
                        getData.setSeo_post_time(seo_post_time);
                        getData.setSeo_post_path(seo_post_path);
                        getData.setSeo_main_domain(seo_main_domain);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Added even when parsing failed, so the list holds one entry per array
                    // element.
                    fetchoffer.add(getData);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        // The result is unused; onPostExecute reads the static list instead.
        return null;
    }

}
