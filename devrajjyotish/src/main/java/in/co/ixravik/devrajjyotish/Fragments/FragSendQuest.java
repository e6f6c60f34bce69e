package in.co.ixravik.devrajjyotish.Fragments;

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

import in.co.ixravik.devrajjyotish.HomeActivity;
import in.co.ixravik.devrajjyotish.R;
import in.co.ixravik.devrajjyotish.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The inquiry form (name, mobile, e-mail, message), opened from the drawer (CAME_FROM 1) or from
 * a post (CAME_FROM 2). It posts the inquiry and reads the reply as FragSubscribe does.
 */
public class FragSendQuest extends BaseFragment {
    private EditText etname, etmobile, etemail, etmessage;
    String jsonStr;
    ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_send_quest, container, false);
        if (getArguments() != null && getArguments().getInt("CAME_FROM", 0) == HomeActivity.CAME_FROM_POST) {
            animateToBackArrow();
        }
        etname = rootView.findViewById(R.id.etname);
        etmobile = rootView.findViewById(R.id.etmobile);
        etemail = rootView.findViewById(R.id.etemail);
        etmessage = rootView.findViewById(R.id.etmessage);
        Button btnsend = rootView.findViewById(R.id.btnsend);
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    new Senddata(etname.getText().toString().trim(), etmobile.getText().toString().trim(),
                            etemail.getText().toString().trim(), etmessage.getText().toString().trim()).execute();
                }
            }
        });
        return rootView;
    }

    public boolean validate() {
        boolean valid = true;
        if (etname.getText().toString().trim().isEmpty()) {
            etname.setError("Please Enter Name");
            valid = false;
        }
        String mobile = etmobile.getText().toString();
        if (mobile.length() < 10 || !Patterns.PHONE.matcher(mobile).matches()) {
            etmobile.setError("Please Enter Mobile Number");
            valid = false;
        }
        String email = etemail.getText().toString();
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
    private class Senddata extends AsyncTask<Void, Void, Void> {
        private final String name, mobile, email, message;

        Senddata(String name, String mobile, String email, String message) {
            this.name = name;
            this.mobile = mobile;
            this.email = email;
            this.message = message;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            List<NameValuePair> params = new ArrayList<>(5);
            params.add(new BasicNameValuePair("clientID", "YOUR_CLIENT_ID"));
            params.add(new BasicNameValuePair("inqname", name));
            params.add(new BasicNameValuePair("inqmobile", mobile));
            params.add(new BasicNameValuePair("inqemail", email));
            params.add(new BasicNameValuePair("inqmessage", message));
            jsonStr = new ServiceHandler().makeServiceCall("https://portal.example/android-api-submit-inquiry.php", ServiceHandler.POST, params);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            if (jsonStr != null && jsonStr.split(":").length > 1
                    && jsonStr.split(":")[1].replaceAll("[}]", "").trim().equals("1")) {
                Toast.makeText(mContext, "success", Toast.LENGTH_SHORT).show();
                etname.setText("");
                etmobile.setText("");
                etemail.setText("");
                etmessage.setText("");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("INQUIRY");
    }
}
