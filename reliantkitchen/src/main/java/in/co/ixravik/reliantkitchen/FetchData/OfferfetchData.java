/*
 * Loads the client's offer list from a web endpoint and shows it in a RecyclerView, following the
 * AsyncTask sequence. First, onPreExecute on the UI thread clears the shared list and shows a
 * blocking progress dialog. Next, doInBackground fetches the JSON through ServiceHandler and fills
 * the list. Last, onPostExecute on the UI thread binds a new OfferAdapter and dismisses the
 * dialog. The list is static, so every instance writes to the same one, and it keeps the last
 * run's items until the next run clears it.
 */
package in.co.ixravik.reliantkitchen.FetchData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import in.co.ixravik.reliantkitchen.Adapter.GetData;
import in.co.ixravik.reliantkitchen.Adapter.OfferAdapter;
import in.co.ixravik.reliantkitchen.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferfetchData extends AsyncTask<Void, Void, Void> {

    public String urloffer = "https://portal.example/android-api-posts-offer.php?clientID=1698";
    /**
     * Passed to the adapter after each run; it is filled only in doInBackground and emptied only
     * in onPreExecute.
     */
    public static List<GetData> fetchoffer = new ArrayList<GetData>();

    /**
     * Each task shows and dismisses its own dialog.
     */
    public ProgressDialog pDialog;

    RecyclerView recyclerView;
    Context context;

    /**
     * The activity is stored as the context, which onPostExecute casts back to Activity, so the
     * caller must pass an activity here.
     */
    public OfferfetchData(RecyclerView recyclerView, FragmentActivity activity) {
        this.recyclerView = recyclerView;
        this.context = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Runs before doInBackground starts, so the list holds only this run's items and no
        // duplicates pile up across repeated runs.
        fetchoffer.clear();

        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        // The user cannot cancel the dialog, so it stays up until onPostExecute.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        super.onPostExecute(aVoid);

        // A new adapter is built on every run. When the fetch or parse failed the list is empty
        // and the RecyclerView shows nothing.
        OfferAdapter adapter = new OfferAdapter(context,fetchoffer);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // A screen destroyed meanwhile (e.g. turned) took this dialog's window with it.

        if (!((Activity) context).isDestroyed()) pDialog.dismiss();

    }

    @Override
    protected Void doInBackground(Void... arg0) {
        ServiceHandler sh = new ServiceHandler();

        String jsonStr = sh.makeServiceCall(urloffer, 1);

        // A null reply skips all parsing and leaves the list empty.
        if (jsonStr != null) {

            JSONArray jsonarray = null;
            JSONObject jsonobj = null;

            try {
                jsonobj = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A reply that is not JSON, or lacks the array, adds nothing.
            if (jsonobj == null) {
                return null;
            }

            try {
                // The key contains a space and must match the reply exactly, or nothing is added.
                jsonarray = jsonobj.getJSONArray("Offer Post");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonarray == null) {
                return null;
            }
            for (int i = 0; i < jsonarray.length(); i++) {
                GetData data = new GetData();
                JSONObject result = null;

                try {
                    result = jsonarray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An element that is not an object is skipped.
                if (result == null) {
                    continue;
                }

                // Fields are set in order, and getString throws at the first missing key. If
                // offer_exp_date is absent, title, content and image are set, the last four stay
                // unset, and the item is still added.
                try {

                    data.setSeo_post_title(result.getString("seo_post_title"));
                    data.setSeo_post_content(result.getString("seo_post_content"));
                    data.setSeo_post_image(result.getString("seo_post_image"));
                    data.setOffer_exp_date(result.getString("offer_exp_date"));
                    data.setSeo_post_date(result.getString("seo_post_date"));
                    data.setSeo_post_time(result.getString("seo_post_time"));
                    data.setSeo_post_path(result.getString("seo_post_path"));
                    data.setSeo_main_domain(result.getString("seo_main_domain"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                fetchoffer.add(data);

            }

        }
        // The task has no result value; its outcome is the shared list.
        return null;
    }
}
