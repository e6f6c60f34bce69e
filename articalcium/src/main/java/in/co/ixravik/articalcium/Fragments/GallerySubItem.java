/*
 * Shows the images of one gallery album in a grid. onCreate reads the album id from shared
 * preferences and starts a GalleryfetchSubData task. The task's background step downloads the
 * album's JSON and turns each entry into a GetData, and its UI-thread step copies those into the
 * static fetchgallery list and sets a grid adapter over it. A swipe-to-refresh gesture runs the
 * same task again. GridViewAdapter5 turns one GetData into a row with a Glide-loaded thumbnail, a
 * title and a hidden id.
 */
package in.co.ixravik.articalcium.Fragments;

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

import in.co.ixravik.articalcium.Adapter.GetData;
import in.co.ixravik.articalcium.Adapter.GridViewAdapter1;
import in.co.ixravik.articalcium.Checknetwork;
import in.co.ixravik.articalcium.Fullviewgalleryimage;
import in.co.ixravik.articalcium.HomeActivity;
import in.co.ixravik.articalcium.R;
import in.co.ixravik.articalcium.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GallerySubItem extends AppCompatActivity {
    public static ProgressDialog pDialog;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Base request URL; doInBackground appends the album id read in onCreate, so the query string
     * ends with that id.
     */
    public String urlgallery="https://api.company.example/android-api-client-album-image.php?clientID=1696&seo_album_id=";
    private GridView gridview;
    /**
     * Static, so every instance of this activity, and any class that reads it, shares one list; in
     * this class only onPostExecute changes its contents.
     */
    public static List<GetData> fetchgallery = new ArrayList<GetData>();
    private View rootView;
    TextView mTitle;
    Toolbar toolbar;
    private RecyclerView rv;
    GridViewAdapter5 gridViewAdapter;
    /**
     * albumid is read by the fetch task when doInBackground runs, not when the task is created, so
     * it must be set before execute is called.
     */
    private String albumid,ALBUMID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_sub);

        toolbar = findViewById(R.id.toolbar);
        // Points HomeActivity's static app bar reference at this screen's app bar while this
        // screen is open.
        HomeActivity.appBarLayout = findViewById(R.id.appBarLayout);
        toolbar.setTitle("");
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTitle.setText(R.string.gallery);

        gridview = findViewById(R.id.gallery1);
        swipeContainer = findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each swipe starts a new task and nothing cancels one still running, so two quick
                // swipes run two fetches and whichever finishes last decides what the grid shows.
                new GalleryfetchSubData(gridview,GallerySubItem.this).execute();
                // The spinner is hidden as soon as the task starts, not when its data arrives.
                swipeContainer.setRefreshing(false);


            }
        });
        SharedPreferences albumdet = getSharedPreferences(ALBUMID, MODE_PRIVATE);
        // Read before the first execute below, so the initial fetch uses the stored album id; with
        // no stored value the id is "0".
        albumid =albumdet.getString("ALBUMID","0");
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.Darkgreen,
                R.color.Darkred);
        // Offline at start, no fetch runs and the grid stays empty; a later swipe starts one
        // without checking the network again.
        if (Checknetwork.isInternetAvailable(GallerySubItem.this)) {
            new GalleryfetchSubData(gridview,GallerySubItem.this).execute();
        } else {
            BaseFragment baseFragment=new BaseFragment();
            baseFragment.showInternetDialog();
        }




    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        GallerySubItem.this.finish();
        return true;
    }
    //this is a gallery view adapter
    public class GridViewAdapter5 extends BaseAdapter {

        /**
         * Screen size in pixels, read again on each getView call and used to size the thumbnail.
         */
        int width,height;
        View v;

        Button close;
        Dialog customDialog;
        private Activity activity;
        private LayoutInflater inflater;
        private List<GetData> list;
        private String ALBUMID,albumid;

        /**
         * Only this constructor sets activity and list, and getCount, getItem and getView all
         * depend on them.
         */
        public GridViewAdapter5(Activity activity, List<GetData> list) {
            super();
            this.activity = activity;
            this.list = list;
        }

        public GridViewAdapter5(Fullviewgalleryimage fullviewgalleryimage) {
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int location) {
            return list.get(location);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change whenever the underlying list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //getting screen Width
            DisplayMetrics displaymetrics = new DisplayMetrics();
            // Reading the metrics on each call keeps the thumbnail size current after a rotation.
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            height = displaymetrics.heightPixels;
            width = displaymetrics.widthPixels;
            if (inflater == null)
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row is reused as it is, so each view below is reset for the new position.
            // Inflating with a null parent means the grid does not supply layout params to the
            // layout's root.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.gallaryinflatelayout, null);

            ImageView thumbNail = convertView.findViewById(R.id.albumimage);
            TextView title = convertView.findViewById(R.id.album_title);
            TextView id = convertView.findViewById(R.id.albumid);

            // getting gallery data for the row
            GetData m = list.get(position);

            // thumbnail image
            if(!m.getSeo_image_path().equals("")){
                // The feed gives a relative path, and prefixing the server's base address makes it
                // a full image URL.
                String url1="https://api.company.example/"+m.getSeo_image_path();
                RequestOptions requestOptions = new RequestOptions();
                // The thumbnail is decoded at 40% of screen width by 200 pixels; on a
                // 1080-pixel-wide screen that is 432 by 200. The placeholder shows while the image
                // loads.
                requestOptions.override((int)(width*0.4),200)
                        .placeholder(R.drawable.defaultplaceholder);
                Glide.with(activity)
                        .load(url1)
                        .apply(requestOptions)
                        .into(thumbNail);
            }
            else
            {
                // Rows with an empty image path show the placeholder image; a recycled row may
                // still be loading the earlier image.
                Glide.with(activity).clear(thumbNail);
                thumbNail.setImageResource(R.drawable.defaultplaceholder);
            }
            title.setText(m.getSeo_image_name());
            id.setText(m.getSeo_image_id());
            // The image id is written into the row but hidden, so it travels with the view without
            // taking space.
            id.setVisibility(View.GONE);
            return convertView;
        }
    }
    //inner class for fetch gallery data from server
    public class GalleryfetchSubData extends AsyncTask<Void, Void, Void> {
        /**
         * The grid to fill and the activity the adapters are built with, both set once by the
         * constructor.
         */
        GridView g;
        Activity activity;
        // Filled in the background; the grid's shared list takes it over in onPostExecute.
        List<GetData> fetched = new ArrayList<GetData>();
        /**
         * Built on the UI thread, which AsyncTask needs so that onPreExecute and onPostExecute run
         * there.
         */
        public GalleryfetchSubData(GridView g, FragmentActivity activity) {
            this.g=g;
            this.activity=activity;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // fetchgallery is static and shared by every instance. It is replaced here, on the UI
            // thread, so a refresh never appends a second copy of the album, and a new adapter is
            // built over it, so the grid shows the list as the last fetch left it.
            fetchgallery.clear();
            fetchgallery.addAll(fetched);
            gridViewAdapter=new GridViewAdapter5(activity,fetchgallery);
            g.setAdapter(new GridViewAdapter1(activity, fetchgallery));
            gridViewAdapter.notifyDataSetChanged();


        }

        /**
         * Runs off the UI thread and fills only this task's own fetched list, leaving the shared
         * list untouched until onPostExecute. Every early return leaves fetched empty, so the grid
         * is then cleared.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(urlgallery+albumid, 1);

            // With a null response, parsing is skipped and onPostExecute empties the shared list,
            // so a failed refresh blanks a grid that had images.
            if (jsonStr != null) {
                JSONObject jsonObj = null;
            // Malformed JSON, or a body without the "album image" array, ends the task here with
            // nothing fetched.
            try {
                jsonObj = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            // Getting JSON Array node
            JSONArray feedArray = null;
            try {
                feedArray = jsonObj.getJSONArray("album image");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }


            // looping through all album images
            for (int i = 0; i < feedArray.length(); i++) {

                GetData gallery = new GetData();
                JSONObject f = null;
                // An entry that is not a JSON object is skipped; the rest of the array is still
                // read.
                try {
                    f = feedArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }

                // The setters run in order, so a missing key stops at that field. For example,
                // with no "seo_image_name" the id is set but the name and path are not, and the
                // entry is still added below.
                try {

                    gallery.setSeo_image_id(f.getString("seo_image_id"));
                    gallery.setSeo_image_name(f.getString("seo_image_name"));
                    gallery.setSeo_image_path(f.getString("seo_image_path"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // adding image to this fetch's list
                fetched.add(gallery);
            }
        }
            return null;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GallerySubItem.this.finish();
    }
    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.gallery));
    }
}
