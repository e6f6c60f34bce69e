/*
 * Collects an email address and submits it as a subscription. A click validates the field, stores
 * the trimmed address in seo_subs_email and starts Senddata; that task shows a progress dialog,
 * sends clientID and subsemail by POST in the background and keeps the raw reply in jsonStr, then
 * on the UI thread closes the dialog, checks the status through inquiryStatus and clears the
 * field. The address and the reply pass between threads through the fragment's fields.
 */
package in.co.ixravik.samexchempharm.Fragments;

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

import in.co.ixravik.samexchempharm.R;
import in.co.ixravik.samexchempharm.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// Page for subscribing with an email address
public class FragSubscribe extends BaseFragment {
    private EditText etemail;
    private Button btnsubmit;
    String seo_subs_email = "";
    ProgressDialog pDialog;
    String jsonStr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.activity_subscribe, container, false);
        etemail = rootView.findViewById(R.id.etemail);
        btnsubmit = rootView.findViewById(R.id.btnsubmit);

        // This listener is triggered when the button is clicked
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate checks the raw text while the trimmed text is sent, so surrounding
                // spaces make the address fail instead of being removed.
                if (!validate()) {
                    return;
                }
                else {
                    seo_subs_email = etemail.getText().toString().trim();
                    new FragSubscribe.Senddata().execute();
                }

            }
        });
        return rootView;
    }

    public boolean validate() {
        String email = etemail.getText().toString();
        boolean valid = true;

        // Empty input fails before the pattern is tried; matches() requires the whole text to be
        // an address. setError(null) removes an earlier error once the input is valid.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etemail.setError("enter a valid email address");
            valid = false;
        } else {
            etemail.setError(null);
        }
        return valid;
    }

    private class Senddata extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // getActivity() has to be non-null here, so the click must happen while the fragment
            // is attached.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            // Initial capacity 2 matches the two fields sent.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("clientID", "YOUR_CLIENT_ID"));
            nameValuePairs.add(new BasicNameValuePair("subsemail", seo_subs_email));
            jsonStr = sh.makeServiceCall("https://portal.example/android-api-submit-subscribers.php", ServiceHandler.POST, nameValuePairs);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // A null reply skips both the status check and clearing the field; any non-null reply
            // clears it, whether or not the status is 1.
            if (jsonStr != null) {
                inquiryStatus(jsonStr);
                etemail.setText("");
            }
        }
    }

    // Shows a success message when the response status is 1
    private void inquiryStatus(String json_string) {
        if (json_string != null) {
            // For a body such as {"status":1}, splitting on ':' gives ["{\"status\"", "1}"].
            // Removing '}' from the second part leaves "1". Only the text between the first and
            // second colon is read; a reply without a colon counts as a failure.
            String[] jsonpid = json_string.split(":");
            String stsresponse = jsonpid.length > 1 ? jsonpid[1].replaceAll("[}]", "") : "";
            if (stsresponse.equals("1")) {
                // mContext, since getActivity() is null once the user has left the screen.
                Toast.makeText(mContext, "success", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, including when Back returns to this screen.
        setTitle(getString(R.string.subscribe));
    }
}
