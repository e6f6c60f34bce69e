/*
 * Collects a mobile number, checks its form, and posts it with the client id 1699 to the step-1
 * verify endpoint in a background task. doInBackground reads the whole reply and hands it to
 * finalMessage, which dismisses the progress dialog and branches on the JSON "message". A
 * returning visitor has the number saved in preferences and goes to HomeActivity. An OTP reply
 * passes the number on to OtpVerify, and any other message is shown as a toast. A network failure
 * arrives as an empty string and gives a connection toast.
 */
package in.co.ixravik.samexchempharm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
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

public class MobileVerification extends  AppCompatActivity  {

    /**
     * Receives the code the server returns with an OTP reply; it stays null until then, or if that
     * reply has no "otp" field.
     */
    String Otp=null;
    EditText number;
    Button verify;
    ProgressDialog progress;
    /**
     * Holds the last raw reply set by finalMessage, which is empty after a network failure.
     */
    String response;
    /**
     * mno is the number in the field when verify was tapped: onClick sets it before starting the
     * task, and the task and the Returning Visitor branch read it.
     */
    String mno,json_response_id;
    /**
     * Static copy of the number taken when an OTP reply arrives; OtpVerify reads the number from
     * its intent extra instead.
     */
    public static String mobileNumber;
    /**
     * Step-1 endpoint: it either recognises the number or sends an OTP, and OtpVerify posts the
     * code to the step-2 endpoint.
     */
    private String path="https://portal.example/app-android-api-client-first-visitor-verify-step-1.php";

    /**
     * MOBILENUMBER is never assigned here, so it stays null and is the preference file name passed
     * to getSharedPreferences, the same null name SplashActivity and OtpVerify pass through their
     * own fields.
     */
    String MOBILENUMBER,MOBILENOS,OTPNO;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);

        number=findViewById(R.id.edtMobilenum);

        verify=findViewById(R.id.btnverify);
        verify.setText(R.string.verify);
        verify.setTextColor(getResources().getColor(R.color.black));
        verify.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        verify.setAllCaps(false);
        //Submit the details to the Server
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String mobile = number.getText().toString();
                mno = mobile;

                // Rejects input shorter than 10 characters or not matching Patterns.PHONE: "98765"
                // gets the error, while "9876543210" starts the request.
                if (mno.length() == 0 || mno.length() < 10 || !Patterns.PHONE.matcher(mobile).matches()) {
                    number.setError("Please Enter Mobile Number");
                    number.requestFocus(0);
                } else {
                    // A new task is needed for each tap because an AsyncTask instance can be
                    // executed only once.
                    new Verifynumber().execute();
                }

            }
        });

    }

    class Verifynumber extends AsyncTask<String, Void, String>{


        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until finalMessage
            // dismisses it on both the reply path and the IOException path.
            progress=new ProgressDialog(MobileVerification.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);

            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Copies the number set by onClick, which ran before execute().
            MOBILENOS =mno;

            List<NameValuePair> params=new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("seo_cus_mobile",MOBILENOS));
            params.add(new BasicNameValuePair("seo_user_id","1699"));

            try {
                // Builds the form body by hand, e.g. "seo_cus_mobile=9876543210&seo_user_id=1699";
                // encoding turns the leading "+" of "+919876543210" into "%2B". The id 1699 equals
                // Networkconstant.clientId.
                String data = URLEncoder.encode("seo_cus_mobile", "UTF-8") + "=" + URLEncoder.encode(MOBILENOS, "UTF-8");
                data += "&" + URLEncoder.encode("seo_user_id", "UTF-8") + "=" + URLEncoder.encode("1699", "UTF-8");

                System.out.println("The URL String is :" + data);

                URL url = new URL(path);

                URLConnection conn = url.openConnection();

                // Enabling output makes the connection send the body as a POST instead of a GET.
                conn.setDoOutput(true);

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                // Opening the input stream completes the request; a failed connection or an HTTP
                // error status throws IOException, caught below.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {

                    // Append server response in string
                    sb.append(line + "\n");
                }

                // Each line was given a trailing newline, so any non-empty body yields a non-empty
                // string, and only an empty body looks like a failure to finalMessage.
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
            // The result is unused: onPostExecute does nothing, and all handling happens in
            // finalMessage during doInBackground.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }

        /**
         * Called from doInBackground, so it runs on the task's thread, and toasts and the OTP
         * hand-off are posted with runOnUiThread. A reply without "message" or "success" throws
         * JSONException, which is only printed: the dialog is already gone and no toast appears.
         */
        void finalMessage(final String response) {
            progress.dismiss();

            System.out.println(" *****  *****   *****   JSON RESPONSE STRING : " + response);
            MobileVerification.this.response = response.toString();

            if (!response.equals("")) {
                try {
                    final JSONObject jsonObj = new JSONObject(response);
                    final String json_response_message = jsonObj.getString("message");
                    System.out.println("    *****   Message = " + json_response_message);


                    String json_response_success = jsonObj.getString("success");
                    System.out.println("    *****   Success = " + json_response_success);

                    // Branches on the exact, case-sensitive message text; "success" is read and
                    // printed but does not steer the flow.
                    switch (json_response_message) {
                        case "Returning Visitor":
                            // Once the number is stored, SplashActivity treats any stored value
                            // other than "0" as verified and opens HomeActivity on later launches.
                            SharedPreferences.Editor editor = getSharedPreferences(MOBILENUMBER,
                                    MODE_PRIVATE).edit();
                            editor.putString("MOBILENUMBER", mno);
                            // commit writes synchronously, so the number is saved before
                            // HomeActivity starts.
                            editor.commit();
                            Intent homeIntent = new Intent(MobileVerification.this, HomeActivity.class);
                            startActivity(homeIntent);
                            finish();
                            break;
                        case "OTP sent on mobile":
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        Otp = jsonObj.getString("otp");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    OTPNO = Otp;
                                    // Read from the field again rather than from mno, so it holds
                                    // whatever the field shows at this moment.
                                    mobileNumber = number.getText().toString();
                                    Intent i = new Intent(MobileVerification.this, OtpVerify.class);
                                    // The number goes with the intent, which outlives the process.
                                    i.putExtra("MOBILENUMBER", mobileNumber);
                                    startActivity(i);
                                    finish();
                                }
                            });
                            break;

                        default:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Shows the server's own message text for any reply not
                                    // handled above.
                                    Toast.makeText(MobileVerification.this, json_response_message, Toast.LENGTH_LONG).show();
                                }
                            });
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MobileVerification.this, "Plese Check Your Connection", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
}
