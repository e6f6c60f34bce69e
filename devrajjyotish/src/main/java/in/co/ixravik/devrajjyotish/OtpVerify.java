/*
 * Takes the OTP the user typed and posts it, with the mobile number from the launching intent, to
 * a verification endpoint. On the reply "Mobile Verified" it stores the number in
 * SharedPreferences and opens HomeActivity; any other message is shown as a toast. A tap checks
 * only that the field is non-empty, then runs VerifyOtp. VerifyOtp shows a blocking dialog, sends
 * the form on a worker thread and hands the raw reply to finalMessage. finalMessage dismisses the
 * dialog, parses the JSON and switches to the main thread for toasts and preferences.
 */
package in.co.ixravik.devrajjyotish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerify extends AppCompatActivity {
    EditText otp;
    Button verify;
    ProgressDialog progress;
    Intent data;
    String response;
    String MNO;
    String MOBILENOS;
    String OTPNO;
    String mno;
    String MOBILENUMBER;
    String otp3,otpno;
    String GET_TEXT_REQUEST_CODE;
    int requestCode;
    int resultCode;
    /**
     * Set from the field once in onCreate and read again in doInBackground; the value read there
     * is the one posted.
     */
    public static String enteredOtp ;
    /**
     * Sent as seo_user_id and must equal Networkconstant.clientId.
     */
    public  String UID="1702";

    private String path="https://appserver.example/appserver-android-api-client-first-visitor-verify-step-2.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);
        otp = findViewById(R.id.edtotpnum);
        verify = findViewById(R.id.btnotp);
        verify.setText(R.string.verify);
        verify.setTextColor(getResources().getColor(R.color.black));
        verify.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        verify.setAllCaps(false);
        enteredOtp = otp.getText().toString().trim();
        // From the intent, which is given again when the screen is restored in a new process.
        mno = getIntent().getStringExtra("MOBILENUMBER");
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; any other text, e.g. "12", is posted as otp=12
                // and the server decides.
                if (otp.getText().length() == 0) {
                    otp.setError("Please Enter OTP Number");
                    otp.requestFocus(0);
                } else
                {
                    new VerifyOtp().execute();
                }

            }
        });
    }

    public class VerifyOtp extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
        // Neither Back nor an outside touch cancels this dialog, so the screen stays blocked until
        // finalMessage dismisses it.
        progress = new ProgressDialog(OtpVerify.this);
        progress.setMessage("Please wait...");
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            MOBILENOS = mno;
            enteredOtp = otp.getText().toString();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("seo_cus_mobile", mno));
            params.add(new BasicNameValuePair("seo_user_id", UID));
            params.add(new BasicNameValuePair("otp", enteredOtp));

            String data;
            try {
                // URL encode the data that is send in the post
                data = URLEncoder.encode("seo_cus_mobile", "UTF-8") + "=" + URLEncoder.encode(mno, "UTF-8");
                data += "&" + URLEncoder.encode("seo_user_id", "UTF-8") + "=" + URLEncoder.encode(UID, "UTF-8");
                data += "&" + URLEncoder.encode("otp", "UTF-8") + "=" + URLEncoder.encode(enteredOtp, "UTF-8");


                // Defined URL where to send data
                URL url = new URL(path);
                // Send POST data request
                URLConnection conn = url.openConnection();
                // With output enabled and getOutputStream called, an HTTP connection sends a POST
                // instead of a GET.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                // The writer buffers, so the flush must come before reading the reply, or the body
                // may not reach the server.
                wr.flush();

                // Get the server response
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }
                String text = sb.toString();
                System.out.println("Text Response from Server : " + text);
                // Called on the worker thread, which is why finalMessage wraps its toasts and
                // preference writes in runOnUiThread.
                finalMessage(text);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // An I/O failure is passed on as "", which finalMessage turns into the connection
                // toast.
                finalMessage("");
            }
            // The result is unused; all handling has already happened in finalMessage, so
            // onPostExecute has nothing to do.
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

        }

        /**
         * Gets the reply body, or "" after a network failure, and picks one of three outcomes:
         * verified, server message, or no connection.
         */
        void finalMessage(String text) {
            progress.dismiss();
            System.out.println(" *****  *****   *****   JSON RESPONSE STRING : " + text);
            response = text.toString();
            String json_response_message;
            if (!text.equals("")) {

                try {
                    final JSONObject jsonObj = new JSONObject(text);
                    // getString throws JSONException if "message" or "success" is missing. That is
                    // caught below, where only a stack trace is printed.
                    json_response_message = jsonObj.getString("message");
                    System.out.println("    *****   Message = " + json_response_message);
                    String success = jsonObj.getString("success");
                    System.out.println("    *****   Success = " + success);
                    // The exact, case-sensitive message text decides success; the "success" field
                    // is only logged.
                    if (json_response_message.equals("Mobile Verified"))
                    {
                        // Remember the verified number
                        runOnUiThread(new Runnable() {
                            public void run() {

                                // SharedPreferences file named by the MOBILENUMBER field.
                                // SplashActivity reads the "MOBILENUMBER" key through its own
                                // field of that name, so both must name the same file.
                                SharedPreferences preferences = getSharedPreferences(MOBILENUMBER, MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("MOBILENUMBER", mno);
                                editor.apply();
                                Toast.makeText(getApplicationContext(), json_response_message, Toast.LENGTH_LONG).show();


                            }

                        });
                        // Started without waiting for the posted runnable. finish removes this
                        // screen from the back stack, so Back from HomeActivity does not return
                        // here.
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), json_response_message, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // On a parse error the dialog is already dismissed and no toast appears.
                    e.printStackTrace();
                }
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Plese Check Your Connection", Toast.LENGTH_LONG).show();
                    }
                });

            }


        }

    }

}
