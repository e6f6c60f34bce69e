/*
 * Loads ordinary posts in the same way as the offers: onPreExecute clears the shared static list
 * and shows a blocking dialog. Then doInBackground fetches JSON through ServiceHandler and turns
 * each object in the "Posting Post" array into a GetData item. Finally, onPostExecute binds a new
 * PostAdapter to the RecyclerView and dismisses the dialog. Posts carry five fields, without the
 * expiry date, post date and time that are read for offers.
 */
package in.co.ixravik.reliantkitchen.FetchData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import in.co.ixravik.reliantkitchen.Adapter.GetData;
import in.co.ixravik.reliantkitchen.Adapter.PostAdapter;
import in.co.ixravik.reliantkitchen.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostfetchData extends AsyncTask<Void, Void, Void> {

    /**
     * Public and static, so any code can change the endpoint used by every later run.
     */
    public static String urlpost = "https://portal.example/android-api-posts-posting.php?clientID=1698";

    /**
     * Shared by all instances; it keeps the last run's posts until the next onPreExecute empties
     * it.
     */
    public static List<GetData> fetchpost = new ArrayList<GetData>();
    public ProgressDialog pDialog;

    RecyclerView recyclerView;
    Context context;


    /**
     * The context must be an Activity, since onPostExecute casts it back to one.
     */
    public PostfetchData(RecyclerView recyclerView, FragmentActivity activity) {
        this.recyclerView = recyclerView;
        this.context = activity;
    }

    @Override
    protected Void doInBackground(Void... arg0) {

            ServiceHandler sh = new ServiceHandler();

            // A null reply skips all parsing and the list stays empty.
            String jsonStr = sh.makeServiceCall(urlpost, 1);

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
                    // The key contains a space; a reply under any other name leaves the list
                    // empty.
                    jsonarray = jsonobj.getJSONArray("Posting Post");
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

                    // getString throws at the first missing key. Without seo_post_path, title,
                    // content and image are set, path and domain stay unset, and the item is still
                    // added.
                    try {

                        data.setSeo_post_title(result.getString("seo_post_title"));
                        data.setSeo_post_content(result.getString("seo_post_content"));
                        data.setSeo_post_image(result.getString("seo_post_image"));
                        data.setSeo_post_path(result.getString("seo_post_path"));
                        data.setSeo_main_domain(result.getString("seo_main_domain"));

                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    fetchpost.add(data);

                }

            }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


        // Clearing here, on the UI thread before doInBackground begins, keeps results from
        // repeated runs from stacking up.
        fetchpost.clear();

            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so it stays up until onPostExecute.
            pDialog.setCancelable(false);
            pDialog.show();
        }

    @Override
    protected void onPostExecute(Void aVoid) {

        super.onPostExecute(aVoid);

        // Bound to whatever the list holds, which is nothing if the fetch or parse failed.
        PostAdapter adapter = new PostAdapter(context,fetchpost);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // A screen destroyed meanwhile (e.g. turned) took this dialog's window with it.

        if (!((Activity) context).isDestroyed()) pDialog.dismiss();
    }
}
