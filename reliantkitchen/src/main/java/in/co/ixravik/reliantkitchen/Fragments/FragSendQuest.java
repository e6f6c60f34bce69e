/*
 * Validates the inquiry form on the Send tap and, only when every field passes, posts the trimmed
 * values through SendInquiry while a non-cancelable dialog shows. The reply lands in the fragment
 * field jsonStr in the background and is read in onPostExecute on the UI thread. On success it
 * pops back for the post entry point and clears the form otherwise; any other reply only closes
 * the dialog.
 */
package in.co.ixravik.reliantkitchen.Fragments;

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

import in.co.ixravik.reliantkitchen.HomeActivity;
import in.co.ixravik.reliantkitchen.R;
import in.co.ixravik.reliantkitchen.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The inquiry form (name, mobile, e-mail, message), opened from the drawer (CAME_FROM 1) or from a
 * post (CAME_FROM 2). A reply {"status":1} means the inquiry was taken.
 */
public class FragSendQuest extends BaseFragment {
    private EditText etName, etMobile, etEmail, etMessage;
    private String jsonStr;
    private ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_send_quest, container, false);
        etName = rootView.findViewById(R.id.etName);
        etMobile = rootView.findViewById(R.id.etMobile);
        etEmail = rootView.findViewById(R.id.etEmail);
        etMessage = rootView.findViewById(R.id.etMessage);
        Button btnSend = rootView.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    // Trimmed again here, so the values sent are the ones whose emptiness validate
                    // checked.
                    new SendInquiry(etName.getText().toString().trim(), etMobile.getText().toString().trim(),
                            etEmail.getText().toString().trim(), etMessage.getText().toString().trim()).execute();
                }
            }
        });
        return rootView;
    }

    private boolean validate() {
        // Every field is checked rather than stopping at the first failure, so all errors show at
        // once.
        boolean valid = true;
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError("Please Enter Name");
            valid = false;
        }
        // Needs 10 or more characters and a full Patterns.PHONE match: "12345" matches the pattern
        // but fails on length.
        if (etMobile.getText().length() < 10 || !Patterns.PHONE.matcher(etMobile.getText()).matches()) {
            etMobile.setError("Please Enter Valid Mobile");
            valid = false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText()).matches()) {
            etEmail.setError("enter a valid email address");
            valid = false;
        }
        if (etMessage.getText().toString().trim().isEmpty()) {
            etMessage.setError("Please Enter Message");
            valid = false;
        }
        return valid;
    }

    private class SendInquiry extends AsyncTask<Void, Void, Void> {
        private final List<NameValuePair> params = new ArrayList<>();

        /**
         * Built on the UI thread at tap time, so edits made while the request runs do not change
         * what is sent.
         */
        SendInquiry(String name, String mobile, String email, String message) {
            params.add(new BasicNameValuePair("clientID", "YOUR_CLIENT_ID"));
            params.add(new BasicNameValuePair("inqname", name));
            params.add(new BasicNameValuePair("inqmobile", mobile));
            params.add(new BasicNameValuePair("inqemail", email));
            params.add(new BasicNameValuePair("inqmessage", message));
        }

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A null reply is left for onPostExecute, which treats it as failure.
            jsonStr = new ServiceHandler().makeServiceCall("https://backend.example/android-api-submit-inquiry.php", 2, params);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed first, ahead of the early return for a detached fragment.
            pDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            // Read as FragSubscribe reads its reply: the value after the first colon.
            String[] parts = jsonStr == null ? new String[0] : jsonStr.split(":");
            // Passes only when the text after the first colon is 1 plus closing braces or
            // whitespace: {"status":1} leaves "1", but {"status":1,"msg":"ok"} leaves 1,"msg" and
            // counts as failure.
            if (parts.length > 1 && parts[1].replaceAll("[}\\s]", "").equals("1")) {
                Toast.makeText(getActivity(), "success", Toast.LENGTH_SHORT).show();
                // Without arguments this takes the clearing branch, as the drawer entry point
                // does.
                if (getArguments() != null && getArguments().getInt("CAME_FROM") == HomeActivity.CAME_FROM_POST) {
                    getFragmentManager().popBackStack();
                } else {
                    etName.setText("");
                    etMobile.setText("");
                    etEmail.setText("");
                    etMessage.setText("");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("INQUIRY");
    }
}
