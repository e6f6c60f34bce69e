/*
 * Shows the images of one album in a grid, with pull-to-refresh. onCreate builds the toolbar, also
 * stores this screen's app bar in HomeActivity's static field, reads the album id from preferences
 * and, when the network is available, starts GalleryfetchSubData, otherwise shows a connection
 * dialog. Each task requests the gallery address with the album id appended, collects images into
 * its own list in the background, then on the UI thread swaps them into the static fetchgallery
 * and binds a new GridViewAdapter1. Every refresh gesture starts another task.
 */
package in.co.ixravik.samexchempharm.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.co.ixravik.samexchempharm.Adapter.GetData;
import in.co.ixravik.samexchempharm.Adapter.GridViewAdapter1;
import in.co.ixravik.samexchempharm.Checknetwork;
import in.co.ixravik.samexchempharm.Fullviewgalleryimage;
import in.co.ixravik.samexchempharm.HomeActivity;
import in.co.ixravik.samexchempharm.Networkconstant;
import in.co.ixravik.samexchempharm.R;
import in.co.ixravik.samexchempharm.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Page for Gallery
public class GallerySubItem extends AppCompatActivity {
    TextView mTitle;
    private GridView gridview;
    /**
     * Static list shared by every instance. Each fetch replaces its contents on the UI thread, and
     * the adapter wraps this same list.
     */
    public static List<GetData> fetchgallery = new ArrayList<GetData>();
    public String urlgallery = Networkconstant.gallerysub;
    GridViewAdapter1 gridViewAdapter;
    public static ProgressDialog pDialog;
    private SwipeRefreshLayout swipeContainer;
    private String ALBUMID;
    private String albumid;
    private View rootView;
    private RecyclerView rv;


    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_sub);

        toolbar = findViewById(R.id.toolbar);
        // Replaces the static app bar reference in HomeActivity with this layout's, so code using
        // that field while this screen is open acts on this screen's bar.
        HomeActivity.appBarLayout = findViewById(R.id.appBarLayout);
        toolbar.setTitle("");
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar's bar only after setSupportActionBar has run,
        // so the order of these calls matters.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTitle.setText(R.string.gallery);
        gridview = findViewById(R.id.gallery1);
        swipeContainer = findViewById(R.id.swipeContainer);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // setRefreshing(false) runs right after the task is started, not when it ends, so
                // the spinner stops before new images arrive; a refresh also skips the network
                // check done in onCreate.
                new GallerySubItem.GalleryfetchSubData(gridview, GallerySubItem.this).execute();
                // Update UI
                swipeContainer.setRefreshing(false); }
        });

        // The album id is read once, under the key "ALBUMID" with "0" when nothing is stored, so
        // later refreshes reload the same album.
        SharedPreferences preferences = this.getSharedPreferences(ALBUMID , Context.MODE_PRIVATE);
        albumid  = preferences.getString("ALBUMID", "0");


        swipeContainer.setColorSchemeResources(R.color.colorPrimaryDark, R.color.Darkgreen, R.color.Darkred);

        if (Checknetwork.isInternetAvailable(GallerySubItem.this)) {
            new GalleryfetchSubData(gridview, GallerySubItem.this).execute();
        }
        else {
            new BaseFragment().showInternetDialog();
        }
    }

    /**
     * Every menu item, the Up arrow included, closes this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * An inner, non-static task: it reads albumid and urlgallery from the enclosing activity and
     * holds a reference to it while it runs.
     */
    public class GalleryfetchSubData  extends AsyncTask<Void, Void, Void> {
        Activity activity;
        GridView g;
        /** Filled in the background, then swapped into fetchgallery on the UI thread. */
        List<GetData> fetched = new ArrayList<GetData>();
        /**
         * The FragmentActivity passed in builds the adapter in onPostExecute; onPreExecute only
         * calls super and shows no dialog.
         */
        public GalleryfetchSubData(GridView g, FragmentActivity fragmentActivity) {
            this.g = g;
            this.activity= fragmentActivity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            // The shown list changes only here, on the UI thread, so a refresh replaces items
            // instead of appending. A new adapter is built on every run, over the shared static list.
            fetchgallery.clear();
            fetchgallery.addAll(fetched);
            gridViewAdapter = new GridViewAdapter1(activity, fetchgallery);
            g.setAdapter(gridViewAdapter);
            gridViewAdapter.notifyDataSetChanged();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            String albumUrl = urlgallery+ albumid ;
            String jsonStrgallery = sh.makeServiceCall(albumUrl, 1);
            // A null reply leaves fetched empty, so onPostExecute clears the grid.
            if (jsonStrgallery != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonStrgallery);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON shows an empty album.
                    return null;
                }
                JSONArray array = null;
                try {
                    array = jsonObject.getJSONArray("album image");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without the array shows an empty album.
                    return null;
                }
                // looping through all album images
                for (int i = 0; i < array.length(); i++) {
                    GetData data = new GetData();
                    JSONObject c = null;
                    try {
                        c = array.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An element that is not an object is skipped.
                        continue;
                    }

                    // All three strings are read into locals before any setter runs, so a missing
                    // key leaves the entry with no fields at all, yet it is still added.
                    try {
                        String id = c.getString("seo_image_id");
                        String image_title = c.getString("seo_image_name");
                        String image = c.getString("seo_image_path");

                        data.setSeo_image_id(id);
                        data.setSeo_image_name(image_title);
                        data.setSeo_image_path(image);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // fetched belongs to this task alone, so background parsing never touches the
                    // list the adapter is showing.
                    fetched.add(data);
                }
            }
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.gallery));
    }
}
