package in.co.ixravik.devrajjyotish.FetchData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import in.co.ixravik.devrajjyotish.Networkconstant;
import in.co.ixravik.devrajjyotish.Adapter.EventAdapter;
import in.co.ixravik.devrajjyotish.Adapter.GetData;
import in.co.ixravik.devrajjyotish.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads event posts into the static fetchevents list and attaches an EventAdapter to the
 * RecyclerView. EventDescription reads the same list by position.
 */
public class EventfetchData extends AsyncTask<Void,Void,Void>
    {
        public static String urlevents = Networkconstant.event;

        /**
         * Adapter positions index this list, so its order must stay the same between listing an
         * event and opening its detail.
         */
        public static List<GetData> fetchevents = new ArrayList<>();
    public ProgressDialog pDialog;
    RecyclerView recyclerView;
    Context context;
    public EventfetchData(RecyclerView recyclerView, FragmentActivity context)
    {
        this.recyclerView = recyclerView;
        this.context = context;
    }


    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        // Cleared on the UI thread before loading, so a repeat run replaces the entries rather
        // than appending.
        fetchevents.clear();


        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

    }


    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);

        // Each run builds a new adapter over the same shared list.
        EventAdapter adapter = new EventAdapter(context,fetchevents);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A screen destroyed meanwhile (e.g. turned) took this dialog's window with it.
        if (!((Activity) context).isDestroyed()) pDialog.dismiss();

    }


    @Override
    protected Void doInBackground(Void... voids)
    {

        // A null reply adds nothing, and the adapter gets an empty list.
        String jsonStr = new ServiceHandler().makeServiceCall(urlevents, ServiceHandler.GET);

        if (jsonStr != null)
        {
            JSONObject jsonObj = null;
            try
            {
                jsonObj = new JSONObject(jsonStr);

            } catch (JSONException e)
            {
                e.printStackTrace();
                return null;
            }


// Getting JSON Array Event Post
            JSONArray eventpost = null;
            try
            {
                // Key must match the server's JSON exactly, space included.
                eventpost = jsonObj.getJSONArray("Event Post");
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            for (int i = 0; eventpost != null && i < eventpost.length(); i++)
            {
                GetData data = new GetData();
                JSONObject c = null;
                try
                {
                    c = eventpost.getJSONObject(i);

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                try
                {
                    data.setSeo_post_title(c.getString("seo_post_title"));
                    data.setSeo_post_content(c.getString("seo_post_content"));
                    data.setSeo_post_image(c.getString("seo_post_image"));
                    data.setEvent_end_time(c.getString("event_end_time"));
                    data.setEvent_start_time(c.getString("event_start_time"));
                    // The post date goes into the seo_post_time field, which EventDescription
                    // shows as "Event Post".
                    data.setSeo_post_time(c.getString("seo_post_date"));
                    data.setSeo_post_path(c.getString("seo_post_path"));
                    data.setSeo_main_domain(c.getString("seo_main_domain"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Added even when a field failed to parse; fields after the failing key stay
                // unset.
                fetchevents.add(data);

            }

        }


        return null;
    }
}
