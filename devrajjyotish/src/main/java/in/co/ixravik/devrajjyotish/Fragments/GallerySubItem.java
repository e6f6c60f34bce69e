/*
 * Shows the images of one album in a grid, in an activity whose layout holds a toolbar and a
 * swipe-to-refresh container. onCreate reads the album id from shared preferences and, when the
 * network is up, starts GalleryfetchSubData. That task appends the id to urlgallery and parses the
 * album image array into GetData objects off the UI thread. It then refills the static
 * fetchgallery list and sets the grid's adapter. A swipe runs the same task again.
 * GridViewAdapter5 renders one cell per GetData, with the image sized from the screen width.
 */
package in.co.ixravik.devrajjyotish.Fragments;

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

import in.co.ixravik.devrajjyotish.Adapter.GetData;
import in.co.ixravik.devrajjyotish.Adapter.GridViewAdapter1;
import in.co.ixravik.devrajjyotish.Checknetwork;
import in.co.ixravik.devrajjyotish.Fullviewgalleryimage;
import in.co.ixravik.devrajjyotish.HomeActivity;
import in.co.ixravik.devrajjyotish.R;
import in.co.ixravik.devrajjyotish.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GallerySubItem extends AppCompatActivity{

    private RecyclerView rv;
    private String albumid;
    private View rootView;
    Toolbar toolbar;
    TextView mTitle;
    private SwipeRefreshLayout swipeContainer;
    private String ALBUMID;
    private GridView gridview;
    GridViewAdapter5 gridViewAdapter;
    public String urlgallery = "https://portal.example/android-api-client-album-image.php?clientID=YOUR_CLIENT_ID&seo_album_id=";
    /**
     * Static, so every instance of this activity shares one list. onPostExecute clears it before
     * adding, so it holds only the latest album's images.
     */
    public static List<GetData> fetchgallery = new ArrayList<>();
    public static ProgressDialog pDialog;

    public GallerySubItem() {
        // Required empty public constructor
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_sub);
        toolbar = findViewById(R.id.toolbar);
        // Writes this screen's app bar into HomeActivity's static field, replacing whatever that
        // field held before.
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
                new GalleryfetchSubData(gridview, GallerySubItem.this).execute();
                // Turns the spinner off straight after starting the task, so it disappears before
                // the new images arrive rather than when they do.
                swipeContainer.setRefreshing(false);
            }
        });

        // Unique Album ID
        SharedPreferences sharedPreferences = getSharedPreferences(ALBUMID, Context.MODE_PRIVATE);
        // Without a stored id, the default "0" is appended to urlgallery.
        albumid = (sharedPreferences.getString("ALBUMID","0"));

        swipeContainer.setColorSchemeResources(R.color.colorPrimaryDark, R.color.Darkgreen, R.color.Darkred);

        // The first load starts only when Checknetwork reports a connection; otherwise the grid
        // stays empty until a swipe, which runs the task without this check.
        if(Checknetwork.isInternetAvailable(GallerySubItem.this))
        {
            new GalleryfetchSubData(gridview, GallerySubItem.this).execute();
        }
        else
        {
            new BaseFragment().showInternetDialog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home-as-up arrow enabled in onCreate, closes the
        // activity.
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // JSON Gallery Fetch Details
    public class GalleryfetchSubData extends AsyncTask < Void, Void, Void > {
        Activity activity;
        GridView gridView;
        // filled in the background, and swapped into fetchgallery on the UI thread
        List<GetData> fetched = new ArrayList<>();

        public GalleryfetchSubData(GridView gridview, FragmentActivity activity) {
            gridView = gridview;
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clearing first means a refresh replaces the grid: an album of 5 images refreshed
            // twice still shows 5, not 10. A failed fetch leaves fetched empty and so empties the
            // grid.
            fetchgallery.clear();
            fetchgallery.addAll(fetched);
            gridViewAdapter = new GridViewAdapter5(activity, fetchgallery);
            gridView.setAdapter(new GridViewAdapter1(activity, fetchgallery));
            gridViewAdapter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(Void...params) {

            // A null reply skips parsing and leaves fetched empty.
            String jsonStrGal = new ServiceHandler().makeServiceCall(urlgallery+albumid, ServiceHandler.GET);
            JSONObject jsonObjGal = null;
            if (jsonStrGal != null) {

                try {
                    // A reply that is not a JSON object, or that lacks the album image array,
                    // returns early with nothing added.
                    jsonObjGal = new JSONObject(jsonStrGal);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                JSONArray jsonArrayGal = null;
                try {
                    jsonArrayGal = jsonObjGal.getJSONArray("album image");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                for (int m = 0; m < jsonArrayGal.length(); m++) {

                    GetData getData = new GetData();

                    JSONObject arrayObj = null;
                    try {
                        arrayObj = jsonArrayGal.getJSONObject(m);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {

                        // If any of these keys is missing, the exception is logged and the GetData
                        // is still added below, holding only the fields set before the failure.
                        getData.setSeo_image_id(arrayObj.getString("seo_image_id"));
                        getData.setSeo_image_name(arrayObj.getString("seo_image_name"));
                        getData.setSeo_image_path(arrayObj.getString("seo_image_path"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    fetched.add(getData);
                }
            }
            return null;
        }
    }

    // Album Fetch Adapter
    public class GridViewAdapter5 extends BaseAdapter {
        private String ALBUMID;
        private String albumid;
        View v;
        Button close;
        Dialog customDialog;
        int height, width;
        private Activity activity;
        private LayoutInflater inflater;
        private List<GetData> list;

        public GridViewAdapter5(Activity activity, List<GetData> fetchgallery) {
            this.activity = activity;
            this.list = fetchgallery;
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Screen size is read on every call; only the width is used, to size the image below.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;

            // The inflater is created once and reused. A recycled convertView is reused as it is,
            // so every view inside it is set again for each position.
            if (inflater == null)
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.gallaryinflatelayout, null);

            ImageView imageView = convertView.findViewById(R.id.albumimage);
            TextView Album_title = convertView.findViewById(R.id.album_title);
            TextView ALBID = convertView.findViewById(R.id.albumid);

            GetData gtd = list.get(position);
            Album_title.setText(gtd.getSeo_image_name());
            ALBID.setText(gtd.getSeo_image_id());
            ALBID.setVisibility(View.GONE);

            // An empty path means the entry has no image.
            if (!gtd.getSeo_image_path().equals("")) {
                final String imagepath = "https://portal.example/" + gtd.getSeo_image_path();
                // Example: on a screen 1080 pixels wide the image is requested at 432 by 200
                // pixels, with the placeholder shown until it loads.
                Glide.with(activity).load(imagepath)
                        .apply(new RequestOptions().override((int)(width*0.4), 200).placeholder(R.drawable.defaultplaceholder)).into(imageView);

            }else{
                // A recycled cell may still be loading the earlier image.
                Glide.with(activity).clear(imageView);
                imageView.setImageResource(R.drawable.defaultplaceholder);
            }

            return convertView;
        }
    }

    // Resume Actionbar Settings
    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.gallery));
    }

}
