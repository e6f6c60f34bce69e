/*
 * Collects an e-mail address, checks it against Android's e-mail pattern, and posts it with a
 * client ID to a subscription service in the background. The click handler runs validate first and
 * copies the text into seo_subs_email only when it passes. Senddata reads that field off the UI
 * thread and keeps the raw reply in jsonStr. On the UI thread it then hands the reply to
 * inquiryStatus, which shows a success toast only when the reply's value is 1.
 */
package in.co.ixravik.devrajjyotish.Fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.co.ixravik.devrajjyotish.R;
import in.co.ixravik.devrajjyotish.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragSubscribe extends BaseFragment {

    private Button btnsubmit;
    private EditText etemail;
    /**
     * Raw server reply, written by Senddata.doInBackground and read in onPostExecute; null when
     * makeServiceCall returned nothing.
     */
    String jsonStr;
    String seo_subs_email = "";
    ProgressDialog pDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_subscribe, container, false);
        etemail = rootView.findViewById(R.id.etemail);
        btnsubmit = rootView.findViewById(R.id.btnsubmit);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View checkview) {
                if (!validate()) {
                    return;
                } else {
                    //Copy Email
                    seo_subs_email = etemail.getText().toString().trim();
                    // The address must be copied before execute, because doInBackground reads the
                    // field rather than taking the address as a task parameter.
                    new Senddata().execute();
                }
            }
        });
        return rootView;
    }

    public boolean validate()
    {
        boolean valid = true;
        String email = etemail.getText().toString();
        // The untrimmed text is tested, and matches() needs the whole string to fit the pattern,
        // so an address with a trailing space fails here and the error is shown on the field.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etemail.setError("enter a valid email address");
            valid = false;
        } else {
            // Clearing the error removes a message left by an earlier failed attempt.
            etemail.setError(null);
        }

        return valid;
    }

    // Submits the subscriber e-mail
    private class Senddata extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shwoing simple progress dialog
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            ServiceHandler serviceHandler = new ServiceHandler();
            List<NameValuePair> params = new ArrayList<>(2);
            params.add(new BasicNameValuePair("clientID", "YOUR_CLIENT_ID"));
            params.add(new BasicNameValuePair("subsemail", seo_subs_email));

            jsonStr = serviceHandler.makeServiceCall("https://portal.example/android-api-submit-subscribers.php", ServiceHandler.POST, params);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            pDialog.dismiss();
            // Method for parse JSON
            if (jsonStr!=null)
            {
                // The field is cleared whenever any reply came back, including one that
                // inquiryStatus does not treat as success; with no reply the address stays in
                // place.
                inquiryStatus(jsonStr);
                etemail.setText("");
            }
        }

    }

    // method - Success Inquiry
    private void inquiryStatus(String jsonstatus)
    {
        if(jsonstatus!=null) {
            // Example: the reply {"status":1} splits into {"status" and 1}; stripping the brace
            // leaves 1, which matches and shows the toast. {"status":"1"} leaves "1" with its
            // quotes and shows nothing. Only the text between the first colon and any second colon
            // is used.
            String[] prstring = jsonstatus.split(":");
            // a reply without a colon is a failure
            String jsonposresponse = prstring.length > 1 ? prstring[1].replaceAll("[}]", "") : "";
            int x = 1;
            if(jsonposresponse.equals(Integer.toString(x))) {
                Toast.makeText(mContext, "success", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.subscribe));
    }
}
