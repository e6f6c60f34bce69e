/*
 * Downloads the offer list on a background thread and shows it in a RecyclerView behind a modal
 * progress dialog. AsyncTask runs onPreExecute on the UI thread to empty the static list and show
 * the dialog. It then runs doInBackground off the UI thread to fetch the JSON and append one
 * GetData per array entry. Last, onPostExecute runs back on the UI thread to bind an OfferAdapter
 * over the list. The list is static, so every instance shares it and each run drops what the last
 * one loaded.
 */
package in.co.ixravik.samexchempharm.FetchData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import in.co.ixravik.samexchempharm.Adapter.GetData;
import in.co.ixravik.samexchempharm.Adapter.OfferAdapter;
import in.co.ixravik.samexchempharm.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferfetchData extends AsyncTask<Void, Void, Void> {
    /**
     * Each task shows and dismisses its own dialog.
     */
    public ProgressDialog pDialog;
    /**
     * Written by doInBackground and read by onPostExecute; AsyncTask runs those in sequence, so
     * within one run they never overlap.
     */
    public static List<GetData> fetchoffer = new ArrayList<GetData>();

    public String urloffer = "https://portal.example/android-api-posts-offer.php?clientID=YOUR_CLIENT_ID";


    Context context;
    RecyclerView recyclerView;

    /**
     * The FragmentActivity serves as the context for the dialog and adapter; onPostExecute casts
     * it back to Activity to check whether it was destroyed.
     */
    public OfferfetchData(RecyclerView rv, FragmentActivity addoffer) {
        this.recyclerView = rv;
        this.context = addoffer;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fetchoffer.clear();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        // Not cancellable, so it stays up until onPostExecute dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs even when the fetch failed, in which case the screen shows an empty list.
        OfferAdapter adapter = new OfferAdapter(context, fetchoffer);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A screen destroyed meanwhile (e.g. turned) took this dialog's window with it.
        if (!((Activity) context).isDestroyed()) pDialog.dismiss();
    }


    @Override
    protected Void doInBackground(Void... voids) {
        // Creating service handler class instance
        ServiceHandler sh = new ServiceHandler();
        // Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(urloffer, 1);
        if (jsonStr != null) {
            try {
                // Getting JSON Array node

                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A parse failure leaves jsonObj null, and a missing "Offer Post" key leaves offer
                // null. Either way the NullPointerException that follows lands in the outer catch
                // and no entries are added.
                JSONArray offer = null;
                try {
                    offer = jsonObj.getJSONArray("Offer Post");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // looping through All offer
                for (int i = 0; i < offer.length(); i++) {
                    GetData getData = new GetData();
                    JSONObject c = null;
                    try {
                        c = offer.getJSONObject(i);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // One try covers all eight reads, so a missing key stops the reads after it
                    // while the entry is still added. For example, without offer_exp_date the
                    // title, content and image are set, but the date, time, path and domain are
                    // not.
                    try {
                        String title = c.getString("seo_post_title");
                        getData.setSeo_post_title(title);
                        String description = c.getString("seo_post_content");
                        getData.setSeo_post_content(description);
                        String image = c.getString("seo_post_image");
                        getData.setSeo_post_image(image);
                        String expiryDate = c.getString("offer_exp_date");
                        getData.setOffer_exp_date(expiryDate);
                        String date = c.getString("seo_post_date");
                        getData.setSeo_post_date(date);
                        String time = c.getString("seo_post_time");
                        getData.setSeo_post_time(time);
                        String path = c.getString("seo_post_path");
                        getData.setSeo_post_path(path);
                        String url = c.getString("seo_main_domain");
                        getData.setSeo_main_domain(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    fetchoffer.add(getData);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
