/*
 * Collects a mobile number, posts it with a fixed user id to the first verification step on the
 * server, and routes by the JSON reply. The click handler checks the number and starts
 * Verifynumber, an AsyncTask whose doInBackground sends a form-encoded body, reads the whole reply
 * and passes it to finalMessage on the worker thread. A reply saying an OTP was sent opens
 * OtpVerify with the number as the MOBILENUMBER extra. A returning visitor has the number stored
 * in shared preferences and goes to HomeActivity, and any other message is shown as a toast. The
 * inner task shares mno and progress with the activity through its fields.
 */
package in.co.ixravik.articalcium;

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

public class MobileVerification extends AppCompatActivity {

    /**
     * Set only when an OTP was sent, and read again from the text field at that moment.
     */
    public static String mobileNumber;
    ProgressDialog progress;
    EditText number;
    Button verify;
    String mno, MOBILENUMBER, OTPNO, MOBILENOS;
    String Otp = null;
    String response, json_response_id;

    /**
     * Endpoint for the first step; OtpVerify posts the same number to the matching step-2
     * endpoint.
     */
    private String path = "https://api-server.example/app-android-api-client-first-visitor-verify-step-1.php";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);


        number = findViewById(R.id.edtMobilenum);
        verify = findViewById(R.id.btnverify);
        verify.setText(R.string.verify);
        verify.setTextColor(getResources().getColor(R.color.black));
        verify.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        verify.setAllCaps(false);


        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mno = number.getText().toString();
                // The length test counts every character, and Patterns.PHONE also accepts spaces,
                // dashes and dots, so "98765-4321" (10 characters, 9 digits) passes while
                // "987654321" is rejected; the non-zero check is already implied by the minimum of
                // 10.
                if (mno.length() != 0 && mno.length() >= 10 && Patterns.PHONE.matcher(mno).matches()) {
                    // Each valid click starts a new task, and the task reads mno later, so it
                    // sends the text from the latest click.
                    new Verifynumber().execute();
                } else {
                    number.setError("Please Enter Mobile Number");
                    number.requestFocus(0);
                }
            }
        });


    }

    /**
     * Inner (non-static) task, so it can read mno and number and set progress on the enclosing
     * activity; its String result is unused and all handling happens in finalMessage.
     */
    class Verifynumber extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground; the dialog cannot be cancelled, so it
            // stays until finalMessage or the IOException handler dismisses it.
            progress = new ProgressDialog(MobileVerification.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            MOBILENOS = mno;
            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("seo_cus_mobile", MOBILENOS));
            params.add(new BasicNameValuePair("seo_user_id", "1696"));

            String paramString = null;
            try {
                // Builds the request body by hand: "98765 43210" becomes
                // seo_cus_mobile=98765+43210&seo_user_id=1696, with a space encoded as + and a
                // leading + as %2B.
                paramString = URLEncoder.encode("seo_cus_mobile", "UTF-8") + "=" + URLEncoder.encode(MOBILENOS, "UTF-8");
                paramString += ("&" + URLEncoder.encode("seo_user_id", "UTF-8") + "=" + URLEncoder.encode("1696", "UTF-8"));
                System.out.println("The URL String is :" + paramString);

                URL currentLocation = new URL(path);

                URLConnection urlConnection = currentLocation.openConnection();

                // Asking for output makes the HTTP connection send a POST carrying the body
                // written below, instead of a GET.
                urlConnection.setDoOutput(true);

                OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());

                out.write(paramString);
                out.flush();

                // Opening the input stream completes the request and waits for the reply; an HTTP
                // error status surfaces here as an IOException.
                BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = rd.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");

                }
                // Each line, the last one included, gets a trailing newline, so the text is empty
                // only when the server sent no lines at all.
                String text = sb.toString();

                // Called on the worker thread, which is why finalMessage posts its toasts through
                // runOnUiThread.
                finalMessage(text);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // The dialog is dismissed here because finalMessage is not reached when the
                // connection or the read fails.
                progress.dismiss();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(MobileVerification.this, "Plese Check Your Connection", Toast.LENGTH_LONG).show();
                    }
                });
            }
            // Always null; onPostExecute receives it and does nothing further.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }


        /**
         * Dismisses the dialog first, so it is closed on every path through this method, including
         * a JSON parse failure.
         */
        void finalMessage(final String serverResponse) {




            progress.dismiss();

            response = serverResponse.toString();

            if (!serverResponse.equals("")) {
                try {


                    // Throws JSONException if the text is not a JSON object or lacks message or
                    // success; the catch below only prints a stack trace, so the user sees no
                    // message.
                    JSONObject jsonObj = new JSONObject(serverResponse);

                    final String json_response_message = jsonObj.getString("message");

                    System.out.println("    *****   Message = " + json_response_message);

                    String success = jsonObj.getString("success");

                    System.out.println("    *****   Success = " + success);


                    // New visitors verify by OTP, returning visitors go straight home
                    switch (json_response_message) {


                        // Matches only this exact, case-sensitive message text.
                        case "OTP sent on mobile":
                            runOnUiThread(new Runnable() {
                                public void run() {

                                    try {
                                        // Otp stays null if the reply has no otp field, yet
                                        // navigation still proceeds; only the mobile number is
                                        // passed on to OtpVerify.
                                        Otp = jsonObj.getString("otp");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    OTPNO = Otp;

                                    mobileNumber = number.getText().toString();

                                    Intent otpIntent = new Intent(MobileVerification.this, OtpVerify.class);
                                    otpIntent.putExtra("MOBILENUMBER", mobileNumber);
                                    startActivity(otpIntent);
                                    finish();


                                }
                            });
                            break;
                        case "Returning Visitor":

                            // The preference file name is the MOBILENUMBER field and the key is
                            // the literal "MOBILENUMBER", the same way OtpVerify stores the number
                            // after a successful check; commit() writes synchronously before
                            // HomeActivity starts.
                            SharedPreferences.Editor editor = getSharedPreferences(MOBILENUMBER, MODE_PRIVATE).edit();
                            editor.putString("MOBILENUMBER", mno);
                            editor.commit();

                            Intent homeIntent = new Intent(MobileVerification.this, HomeActivity.class);
                            startActivity(homeIntent);
                            finish();
                            break;
                        default:
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Shows the server's own message text for any reply not
                                    // matched above.
                                    Toast.makeText(MobileVerification.this, json_response_message, Toast.LENGTH_LONG).show();
                                }
                            });
                            break;

                    }


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                // An empty reply is reported as a connection problem.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(MobileVerification.this, "Plese Check Your Connection", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
}
