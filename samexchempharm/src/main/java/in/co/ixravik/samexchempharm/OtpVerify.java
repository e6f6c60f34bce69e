/*
 * Second step of number verification. It posts the code the user types, the number from the
 * launching intent's MOBILENUMBER extra and the id 1699 to the step-2 endpoint in a background
 * task. As in MobileVerification, doInBackground reads the reply and passes it to finalMessage,
 * which dismisses the dialog. On the message "Mobile Verified" it saves the number in the
 * preference file SplashActivity reads and opens HomeActivity, and otherwise it toasts the
 * server's message. An empty reply, from a network failure, gives a connection toast.
 */
package in.co.ixravik.samexchempharm;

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

    Button verify;
    EditText otp;
    int requestCode,resultCode;
    String response,otpno,otp3;
    ProgressDialog progress;
    Intent data;
    /**
     * Client id sent as seo_user_id; it equals Networkconstant.clientId.
     */
    public String UID="1699";

    /**
     * MOBILENUMBER stays null and names the preference file, matching the null name SplashActivity
     * reads; mno is set from the intent in onCreate.
     */
    String MOBILENUMBER,MOBILENOS,OTPNO,MNO,mno;
    /**
     * Static holder of the typed code, read again in doInBackground just before sending.
     */
    public static String enteredOtp;
    String GET_TEXT_REQUEST_CODE;
    /**
     * Step-2 endpoint, which checks the code that the step-1 request caused to be sent.
     */
    private  String path="https://portal.example/app-android-api-client-first-visitor-verify-step-2.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);

        otp=findViewById(R.id.edtotpnum);
        verify=findViewById(R.id.btnotp);
        verify.setText(R.string.verify);
        verify.setTextColor(getResources().getColor(R.color.black));
        verify.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        verify.setAllCaps(false);
        // Holds only the field's text at creation time; the value actually sent is read in
        // doInBackground.
        enteredOtp= otp.getText().toString().trim();
        // The number being verified, from the intent: a static would be lost with the process.
        mno = getIntent().getStringExtra("MOBILENUMBER");
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only emptiness is checked: a code of any length, such as "12", is sent, and the
                // server decides.
                final int count = otp.getText().length();

                if (count == 0) {
                    otp.setError("Please Enter OTP Number");
                    otp.requestFocus(0);

                } else {
                    // A fresh task for each tap, since an AsyncTask runs only once.
                    new VerifyOtp().execute();
                }

            }
        });
    }
    public class VerifyOtp extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            // The non-cancellable dialog blocks the screen until finalMessage dismisses it on
            // either the reply path or the IOException path.
            progress=new ProgressDialog(OtpVerify.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            MOBILENOS =mno;
            // Takes the code at send time, so it reflects what was typed before the tap.
            enteredOtp =otp.getText().toString();
            List<NameValuePair> params=new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("seo_cus_mobile",mno));
            params.add(new BasicNameValuePair("seo_user_id",UID));
            params.add(new BasicNameValuePair("otp",enteredOtp));


            try {
                // mno must be non-null, so the MOBILENUMBER extra has to be present, as
                // MobileVerification supplies it. Example body:
                // "seo_cus_mobile=9876543210&seo_user_id=1699&otp=4821".
                String data = URLEncoder.encode("seo_cus_mobile", "UTF-8") + "=" + URLEncoder.encode(mno, "UTF-8");
                data += "&" + URLEncoder.encode("seo_user_id", "UTF-8") + "=" + URLEncoder.encode(UID, "UTF-8");
                data += "&" + URLEncoder.encode("otp", "UTF-8") + "=" + URLEncoder.encode(enteredOtp, "UTF-8");

                System.out.println("The URL String is :" + data);

                URL url = new URL(path);

                URLConnection conn = url.openConnection();

                conn.setDoOutput(true);

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                // Opening the input stream completes the POST; a connection failure or an HTTP
                // error status lands in the IOException handler.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {

                    // Append server response in string
                    sb.append(line + "\n");

                }

                // Lines were joined with newlines, so an empty string here means the server sent
                // no body at all.
                String text = sb.toString();
                System.out.println("Text Response from Server : " + text);

                finalMessage(text);

            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            } catch (ClientProtocolException e1) {


                e1.printStackTrace();
            } catch (IOException e1) {


                e1.printStackTrace();
                // No reply: finalMessage dismisses the dialog and shows the connection message.
                finalMessage("");
            }

            // Nothing uses the result, because finalMessage has already handled the reply.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        /**
         * Runs on the task's thread. A reply without "message" or "success" throws JSONException,
         * which is only printed, leaving the user with no toast.
         */
        void finalMessage(final String response){
            progress.dismiss();
            System.out.println(" *****  *****   *****   JSON RESPONSE STRING : " + response);
            OtpVerify.this.response = response.toString();
            if (!response.equals("")) {
                try {
                    final JSONObject jsonObj = new JSONObject(response);
                    final String json_response_message = jsonObj.getString("message");
                    System.out.println("    *****   Message = " + json_response_message);

                    final String json_response_success = jsonObj.getString("success");
                    System.out.println("    *****   Success = " + json_response_success);

                    // An exact, case-sensitive match; any other text, such as a wrong-code
                    // message, falls to the toast branch.
                    if (json_response_message.equals("Mobile Verified")){

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Writes key "MOBILENUMBER" to the null-named file that
                                // SplashActivity reads; any value other than "0" there makes later
                                // launches skip verification.
                                SharedPreferences.Editor editor = getSharedPreferences(MOBILENUMBER,
                                        MODE_PRIVATE).edit();
                                editor.putString("MOBILENUMBER", mno);
                                // apply writes asynchronously, while the in-memory preferences
                                // update at once.
                                editor.apply();
                                Toast.makeText(getApplicationContext(), json_response_message, Toast.LENGTH_LONG).show();
                            }
                        });

                        // HomeActivity starts right after the toast is posted; the toast uses the
                        // application context, so it still shows after finish() closes this
                        // screen.
                        Intent i=new Intent(getApplicationContext(),HomeActivity.class);
                        startActivity(i);
                        finish();
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),json_response_message, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Plese Check Your Connection", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

}
