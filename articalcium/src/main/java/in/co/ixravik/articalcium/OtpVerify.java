/*
 * Takes the OTP the user received and posts it to the second verification step, together with the
 * mobile number from the launching intent and the client id, then routes by the JSON reply. The
 * click handler only checks that the field is not empty and starts VerifyOtp, an AsyncTask that
 * builds the form body, reads the reply and passes it to finalMessage on the worker thread. The
 * exact message "Mobile Verified" stores the number in shared preferences and opens HomeActivity.
 * Any other message is shown as a toast, and an empty reply as a connection error.
 */
package in.co.ixravik.articalcium;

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


    /**
     * Written twice: once in onCreate, before the user has typed, and again from the field each
     * time the task runs.
     */
    public static String enteredOtp;
    /**
     * Sent as seo_user_id; it is the same value as the literal MobileVerification sends in step 1.
     */
    public String UID = Networkconstant.clientId;
    EditText otp;
    String otp3;
    String otpno;
    ProgressDialog progress;
    String mno;
    String MOBILENUMBER, OTPNO, MOBILENOS;
    Button verify;
    String response;
    String MNO;
    String GET_TEXT_REQUEST_CODE;
    Intent data;
    int requestCode, resultCode;

    /**
     * Second-step endpoint; MobileVerification posts the first step.
     */
    private String path = "https://api-server.example/app-android-api-client-first-visitor-verify-step-2.php";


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
            public void onClick(View view) {

                // Only emptiness is checked here; whether the code is correct is decided by the
                // server.
                if (otp.getText().length() == 0) {

                    otp.setError("Please Enter OTP Number");
                    otp.requestFocus(0);
                } else {

                    // A fresh task for each click, since an AsyncTask instance can run only once.
                    new OtpVerify.VerifyOtp().execute();
                }
            }
        });
    }

    public class VerifyOtp extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // The non-cancelable dialog stays up until finalMessage or the IOException handler
            // dismisses it.
            progress = new ProgressDialog(OtpVerify.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {

            // mno comes from the MOBILENUMBER extra and must be non-null, since URLEncoder.encode
            // rejects null.
            MOBILENOS = mno;
            enteredOtp = otp.getText().toString();
            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("seo_cus_mobile", mno));
            params.add(new BasicNameValuePair("seo_user_id", UID));

            params.add(new BasicNameValuePair("otp", enteredOtp));

            String paramString = null;
            try {
                paramString = URLEncoder.encode("seo_cus_mobile", "UTF-8") + "=" + URLEncoder.encode(mno, "UTF-8");
                paramString += ("&" + URLEncoder.encode("seo_user_id", "UTF-8") + "=" + URLEncoder.encode(UID, "UTF-8"));
                // For number 9876543210 and code 4321 the body is
                // seo_cus_mobile=9876543210&seo_user_id=1696&otp=4321.
                paramString += ("&" + URLEncoder.encode("otp", "UTF-8") + "=" + URLEncoder.encode(enteredOtp, "UTF-8"));

                URL currentLocation = new URL(path);

                URLConnection urlConnection = currentLocation.openConnection();

                // Requesting output turns the HTTP request into a POST that carries the body.
                urlConnection.setDoOutput(true);

                OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());

                out.write(paramString);
                out.flush();

                // The request completes and the reply is awaited here; failures land in the
                // IOException handler.
                BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = rd.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");

                }
                // Each line is followed by a newline, so the text is empty only if no line
                // arrived.
                String text = sb.toString();
                System.out.println("Text Response from Server : " + text);

                finalMessage(text);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // finalMessage is skipped on this path, so the dialog is dismissed here instead.
                progress.dismiss();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Plese Check Your Connection", Toast.LENGTH_LONG).show();
                    }
                });
            }
            // Always null; the result is handled in finalMessage, not in onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        void finalMessage(final String serverResponse) {


            // Dismissing first closes the dialog on every path below, including a JSON parse
            // failure.
            progress.dismiss();

            System.out.println(" *****  *****   *****   JSON RESPONSE STRING : " + serverResponse);

            response = serverResponse.toString();

            if (!serverResponse.equals("")) {
                try {


                    // A non-JSON reply, or one missing the message or success key, throws
                    // JSONException, which is only logged, so the user sees nothing.
                    JSONObject jsonObj = new JSONObject(serverResponse);

                    final String json_response_message = jsonObj.getString("message");

                    System.out.println("    *****   Message = " + json_response_message);

                    String success = jsonObj.getString("success");

                    System.out.println("    *****   Success = " + success);

                    // Only this exact, case-sensitive text counts as success; the success value
                    // read above does not affect the branch.
                    if (json_response_message.equals("Mobile Verified")) {


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stores the number under the key "MOBILENUMBER" in the file named
                                // by the MOBILENUMBER field, as MobileVerification does for
                                // returning visitors; apply() writes in the background, unlike the
                                // commit() used there.
                                SharedPreferences.Editor editor = getSharedPreferences(MOBILENUMBER, MODE_PRIVATE).edit();
                                editor.putString("MOBILENUMBER", mno);
                                editor.apply();
                                Toast.makeText(getApplicationContext(), json_response_message, Toast.LENGTH_LONG).show();

                            }
                        });
                        Intent intentverification = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(intentverification);
                        // Finishing removes the OTP screen, so going back from HomeActivity does
                        // not return here.
                        finish();


                    } else {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Shows the server's message and leaves the screen open so the
                                // user can enter the code again.
                                Toast.makeText(getApplicationContext(), json_response_message, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // An empty reply is reported as a connection problem.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Plese Check Your Connection", Toast.LENGTH_LONG).show();
                    }
                });
            }


        }


    }


}
