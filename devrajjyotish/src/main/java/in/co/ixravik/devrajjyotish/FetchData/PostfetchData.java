/*
 * Loads the posting list from a fixed URL in an AsyncTask and displays it through a PostAdapter.
 * onPreExecute clears the static list and shows a dialog that cannot be cancelled. doInBackground
 * fetches by GET, reads the "Posting Post" array and appends one GetData per element.
 * onPostExecute hands that list to the RecyclerView and dismisses the dialog.
 */
package in.co.ixravik.devrajjyotish.FetchData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import in.co.ixravik.devrajjyotish.Adapter.GetData;
import in.co.ixravik.devrajjyotish.Adapter.PostAdapter;
import in.co.ixravik.devrajjyotish.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 public class PostfetchData extends AsyncTask<Void,Void,Void>{
   /**
    * Static, so every instance requests the same URL.
    */
   public  static String urlpost = "https://api.example/android-api-posts-posting.php?clientID=YOUR_CLIENT_ID";
    /**
     * One list shared across instances; each run empties it before refilling it.
     */
    public static List<GetData> fetchpost = new ArrayList<GetData>();
    public ProgressDialog pDialog;
    RecyclerView recyclerView;
    Context context;

    public PostfetchData(RecyclerView recyclerView, FragmentActivity activity) {
        this.recyclerView = recyclerView;
        context = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // When this returns null, nothing is parsed and the adapter is later built over an empty
        // list.
        String jsonStr = new ServiceHandler().makeServiceCall(urlpost, ServiceHandler.GET);

        if (jsonStr != null) {

            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONArray post = null;
                try {
                    // If the array is absent, post stays null and the loop guard below stops the
                    // loop before its first pass.
                    post = jsonObj.getJSONArray("Posting Post");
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
                        // Only five fields are read here, with no dates. Every getString runs
                        // before the first setter, so a missing key leaves the whole entry blank.
                        String seo_post_title = c.getString("seo_post_title");
                        String seo_post_content = c.getString("seo_post_content");
                        String seo_post_image = c.getString("seo_post_image");
                        String seo_post_path = c.getString("seo_post_path");
                        String seo_main_domain = c.getString("seo_main_domain");


                        getData.setSeo_post_title(seo_post_title);
                        getData.setSeo_post_content(seo_post_content);
                        getData.setSeo_post_image(seo_post_image);
                        getData.setSeo_post_path(seo_post_path);
                        getData.setSeo_main_domain(seo_main_domain);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Appended even after a parse error, keeping the count equal to the array
                    // length.
                    fetchpost.add(getData);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Emptying the list here on the UI thread stops rows from an earlier run from being shown
        // again.
        fetchpost.clear();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The adapter receives the static list itself, as filled by doInBackground.
        PostAdapter adapter = new PostAdapter(context, fetchpost);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A screen destroyed meanwhile (e.g. turned) took this dialog's window with it.
        if (!((Activity) context).isDestroyed()) pDialog.dismiss();

    }
}
