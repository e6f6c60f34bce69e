/*
 * Collects an inquiry in four fields and posts it, together with the client id, to a fixed
 * endpoint. A tap on send runs validate, which marks every bad field at once. Only when all four
 * fields pass does Senddata start, receiving the trimmed texts in the order name, mobile, email,
 * message. The task shows a blocking dialog, stores the reply in jsonStr and hands it to
 * inquiryStatus on the UI thread, which shows a toast when the status is 1.
 */
package in.co.ixravik.samexchempharm.Fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.co.ixravik.samexchempharm.Networkconstant;
import in.co.ixravik.samexchempharm.R;
import in.co.ixravik.samexchempharm.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The inquiry form (name, mobile, e-mail, message), opened from the drawer or from a post.
 */
public class FragSendQuest extends BaseFragment {

    private EditText etname, etmobile, etemail, etmessage;
    /**
     * Written by doInBackground and read in onPostExecute, since the task's own result is always
     * null.
     */
    String jsonStr;
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the same task.
     */
    ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_send_quest, container, false);
        etname = rootView.findViewById(R.id.etname);
        etmobile = rootView.findViewById(R.id.etmobile);
        etemail = rootView.findViewById(R.id.etemail);
        etmessage = rootView.findViewById(R.id.etmessage);
        Button btnsend = rootView.findViewById(R.id.btnsend);
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    // The argument order matches the indexes doInBackground reads, fields[0] being
                    // the name through fields[3] the message.
                    new Senddata().execute(etname.getText().toString().trim(), etmobile.getText().toString().trim(),
                            etemail.getText().toString().trim(), etmessage.getText().toString().trim());
                }
            }
        });
        return rootView;
    }

    public boolean validate() {
        // Every check runs instead of returning early, so a form with several bad fields shows an
        // error on each of them.
        boolean valid = true;
        if (etname.getText().toString().trim().isEmpty()) {
            etname.setError("Please Enter Name");
            valid = false;
        }
        String mobile = etmobile.getText().toString();
        // Checked untrimmed: the text must have at least 10 characters and match Patterns.PHONE,
        // so "98765" fails on length alone.
        if (mobile.length() < 10 || !Patterns.PHONE.matcher(mobile).matches()) {
            etmobile.setError("Please Enter Mobile Number");
            valid = false;
        }
        String email = etemail.getText().toString();
        // Also checked untrimmed, so an address typed with a trailing space fails the match even
        // though the sent value would be trimmed.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etemail.setError("enter a valid email address");
            valid = false;
        }
        if (etmessage.getText().toString().trim().isEmpty()) {
            etmessage.setError("Please Enter Message");
            valid = false;
        }
        return valid;
    }

    // Submits the inquiry
    private class Senddata extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            // Non-cancelable, so the dialog blocks further taps on send while the request is
            // pending.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... fields) {
            List<NameValuePair> params = new ArrayList<>(5);
            params.add(new BasicNameValuePair("clientID", Networkconstant.clientId));
            params.add(new BasicNameValuePair("inqname", fields[0]));
            params.add(new BasicNameValuePair("inqmobile", fields[1]));
            params.add(new BasicNameValuePair("inqemail", fields[2]));
            params.add(new BasicNameValuePair("inqmessage", fields[3]));
            jsonStr = new ServiceHandler().makeServiceCall("https://portal.example/app-android-api-submit-inquiry.php", ServiceHandler.POST, params);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // After a null reply nothing is cleared and no message appears, so the filled form can
            // be sent again.
            if (jsonStr != null) {
                inquiryStatus(jsonStr);
                // Only the message is cleared, so name, mobile and email stay filled for a further
                // inquiry.
                etmessage.setText("");
            }
        }
    }

    // {"status":1} means the inquiry was stored
    private void inquiryStatus(String jsonstatus) {
        String[] prstring = jsonstatus.split(":");
        // For {"status":1}, the second part "1}" becomes "1" once '}' is removed and the text
        // trimmed. A reply without a colon fails the length check and shows nothing.
        if (prstring.length > 1 && prstring[1].replaceAll("[}]", "").trim().equals("1")) {
            // mContext, since getActivity() is null once the user has left the screen.
            Toast.makeText(mContext, "success", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, not only when the fragment is first shown.
        setTitle("INQUIRY");
    }
}
