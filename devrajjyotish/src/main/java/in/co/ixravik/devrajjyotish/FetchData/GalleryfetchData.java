package in.co.ixravik.devrajjyotish.FetchData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import in.co.ixravik.devrajjyotish.Networkconstant;
import in.co.ixravik.devrajjyotish.Adapter.GetData;
import in.co.ixravik.devrajjyotish.Adapter.GridViewAdapter;
import in.co.ixravik.devrajjyotish.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the album list into the static fetchgallery list and shows it in the GridView through a
 * GridViewAdapter.
 */
public class GalleryfetchData extends AsyncTask<Void, Void, Void>
{
    Activity activity;
    GridViewAdapter gridViewAdapter;
    AppCompatActivity activity1;

    public GalleryfetchData(GridView gridView, FragmentActivity activity)
    {
        this.gridView = gridView;
        this.activity = activity;
    }

    public ProgressDialog pDialog;
    /**
     * Shared static list, cleared at the start of every run.
     */
    public static List<GetData> fetchgallery = new ArrayList<>();

    GridView gridView;
    /**
     * Albums endpoint, called through ServiceHandler in doInBackground.
     */
    public String urlgallery = Networkconstant.gallery;

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Cleared on the UI thread before loading, so repeat runs replace the entries instead of
        // adding to them.
        fetchgallery.clear();
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

    }

    @Override
    protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);

        // Each run builds a new adapter over the same shared list.
        gridViewAdapter = new GridViewAdapter(activity, fetchgallery);
        gridView.setAdapter(gridViewAdapter);
        gridViewAdapter.notifyDataSetChanged();
        // A screen destroyed meanwhile (e.g. turned) took this dialog's window with it.
        if (!activity.isDestroyed()) pDialog.dismiss();
    }

    @Override
    protected Void doInBackground(Void... arg0)
    {
        // A null reply adds nothing, and the grid gets an empty adapter.
        String jsonStr = new ServiceHandler().makeServiceCall(urlgallery, ServiceHandler.GET);

        if (jsonStr != null)
        {
            JSONObject jsonObj = null;
            try
            {
                jsonObj = new JSONObject(jsonStr);

            }
            catch (JSONException e)
            {
                e.printStackTrace();
                return null;
            }

            // Getting JSON Array album
            JSONArray album = null;
            try
            {
                // Key must match the server's JSON exactly.
                album = jsonObj.getJSONArray("album");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            for (int i = 0; album != null && i < album.length(); i++)
            {
                GetData data = new GetData();
                JSONObject c = null;
                try
                {
                    c = album.getJSONObject(i);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                try
                {
                    // Each album keeps its id, name and cover.
                    data.setSeo_album_id(c.getString("seo_album_id"));
                    data.setSeo_album_name(c.getString("seo_album_name"));
                    data.setSeo_album_cover(c.getString("seo_album_cover"));

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // Added even if a field failed to parse; fields after the failing key stay unset.
                fetchgallery.add(data);

            }


        }

        return null;
    }
}
