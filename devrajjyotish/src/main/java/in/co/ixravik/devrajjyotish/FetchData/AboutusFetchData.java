package in.co.ixravik.devrajjyotish.FetchData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import in.co.ixravik.devrajjyotish.Networkconstant;
import in.co.ixravik.devrajjyotish.Adapter.GetData;
import in.co.ixravik.devrajjyotish.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads About Us text in the background and puts the first entry into the given TextView. A
 * blocking progress dialog shows meanwhile.
 */
public class AboutusFetchData extends AsyncTask<Void, Void, Void>
{
    TextView tv;
    Activity activity;

    /**
     * Not cleared in this class, so each run appends its entries; onPostExecute always reads index
     * 0.
     */
    public static List<GetData> fetchAboutus = new ArrayList<>();
    public ProgressDialog pDialog;
    public String urlaboutus = Networkconstant.aboutus;


    public AboutusFetchData(TextView tv, FragmentActivity activity)
    {
        this.tv = tv;
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... arg0)
    {
        // A null reply adds nothing, and the TextView keeps its text.
        String jsonStr = new ServiceHandler().makeServiceCall(urlaboutus, ServiceHandler.GET);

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

            // Getting JSON Array About Us
            JSONArray aboutus = null;
            try
            {
                // Key must match the server's JSON exactly, space included.
                aboutus = jsonObj.getJSONArray("About Us");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            for (int i = 0; aboutus != null && i < aboutus.length(); i++)
            {
                GetData data = new GetData();
                JSONObject c = null;
                try
                {
                    c = aboutus.getJSONObject(i);


                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                try
                {
                    // Only the seo_about_us field of each element is kept.
                    data.setSeo_about_us(c.getString("seo_about_us"));

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                fetchAboutus.add(data);


                Log.e("fetchaboutus", String.valueOf(fetchAboutus));


            }


        }


        return null;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user waits until onPostExecute dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();

    }

    @Override
    protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);

        // An empty list leaves the TextView unchanged.
        if (fetchAboutus.size() > 0)
        {
            GetData data = fetchAboutus.get(0);

            tv.setText(Html.fromHtml(data.getSeo_about_us()));
        }
        // A screen destroyed meanwhile (e.g. turned) took this dialog's window with it.
        if (!activity.isDestroyed()) pDialog.dismiss();

    }
}
