/*
 * Takes a mobile number and posts it, with a fixed client id, to a verification endpoint from a
 * background AsyncTask, then routes on the server's "message" text. The message "OTP sent on
 * mobile" opens OtpVerify with the number as an extra. "Returning Visitor" saves the number to
 * preferences and goes straight to HomeActivity. Any other message is shown as a toast. A
 * non-cancelable progress dialog covers the request and is dismissed inside finalMessage.
 */
package in.co.ixravik.devrajjyotish;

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
     * Public and static so other classes can read it. It is set only just before OtpVerify is
     * started.
     */
    public static String mobileNumber;
    EditText number;
    Button verify;
    ProgressDialog progress;
    String json_response_id;
    String response;
    String mno, MOBILENOS, OTPNO;
    String MOBILENUMBER;
    String Otp = null;

    private String path = "https://appserver.example/appserver-android-api-client-first-visitor-verify-step-1.php";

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
            public void onClick(View v) {
                mno = number.getText().toString();
                // The length check counts separators too, and Patterns.PHONE accepts digits with
                // spaces, dashes, dots, parentheses and a leading +. For example, "98765 43210" is
                // 11 characters and passes.
                if (mno.length() != 0 && mno.length() >= 10 && Patterns.PHONE.matcher(mno).matches()) {

                    new Verifynumber().execute();
                } else {
                    number.setError("Please Enter Mobile Number");
                    number.requestFocus(0);
                }
            }
        });

    }

    /**
     * The task's parameters and return value go unused. The request body comes from the mno field,
     * and the outcome is handled in finalMessage, not in onPostExecute.
     */
    class Verifynumber extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is made per run. Being non-cancelable, it blocks the screen until
            // finalMessage dismisses it.
            progress = new ProgressDialog(MobileVerification.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            MOBILENOS = mno;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("seo_cus_mobile", MOBILENOS));
            params.add(new BasicNameValuePair("seo_user_id", "1702"));

            String data;

            try {
                // URL encode the data that is send in the post
                data = URLEncoder.encode("seo_cus_mobile", "UTF-8") + "="
                        + URLEncoder.encode(MOBILENOS, "UTF-8");

                data += "&" + URLEncoder.encode("seo_user_id", "UTF-8")
                        + "=" + URLEncoder.encode("1702", "UTF-8");

                System.out.println("The URL String is :" + data);
                // Defined URL where to send data
                URL url = new URL(path);
                // Send POST data request
                URLConnection conn = url.openConnection();
                // Enabling output makes the connection send the body as a POST once the output
                // stream is written.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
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


                // finalMessage runs on this background thread. Its branches that show toasts or
                // read views post that work through runOnUiThread.
                finalMessage(sb.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // An I/O failure is passed on as an empty string, which finalMessage treats as no
                // connection.
                finalMessage("");
            }


            // The result is always null, so onPostExecute has nothing to act on.
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

        }

        void finalMessage(String text) {
            progress.dismiss();
            // The raw body is kept in the response field before it is parsed.
            response = text.toString();

            if (!text.equals("")) {
                String json_response_message;
                String success;
                try {
                    // Both "message" and "success" must be present. If either is missing,
                    // JSONException is caught below and nothing further happens, though the dialog
                    // is already dismissed.
                    final JSONObject jsonObj = new JSONObject(text);
                    json_response_message = jsonObj.getString("message");
                    System.out.println("    *****   Message = " + json_response_message);
                    success = jsonObj.getString("success");
                    System.out.println("    *****   Success = " + success);
                    // Matching is on the exact message text, so any change in wording or case on
                    // the server side falls through to the default toast.
                    switch (json_response_message) {
                        case "OTP sent on mobile":
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        // If "otp" is missing, Otp keeps its previous value, which
                                        // is null on first use, and the activity switch still
                                        // happens.
                                        Otp = jsonObj.getString("otp");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    OTPNO = Otp;
                                    // The number is read from the text field again rather than
                                    // from mno, so it reflects the field's text at this moment.
                                    mobileNumber = number.getText().toString();

                                    Intent intent = new Intent(MobileVerification.this, OtpVerify.class);
                                    intent.putExtra("MOBILENUMBER", mobileNumber);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            break;

                    // This branch runs directly on the background thread. commit writes the
                    // preference synchronously before HomeActivity starts.
                    case "Returning Visitor":
                        SharedPreferences preferences = getSharedPreferences(MOBILENUMBER, MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("MOBILENUMBER", mno);
                        editor.commit();

                        Intent intent = new Intent(MobileVerification.this, HomeActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so Back from the next
                        // screen does not return here.
                        finish();

                        break;
                    default:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The server's message is shown as-is for every unmatched reply.
                                Toast.makeText(MobileVerification.this, json_response_message, Toast.LENGTH_LONG).show();
                            }
                        });
                        break;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when the body is empty, including after an I/O failure.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(MobileVerification.this, "Plese Check Your Connection", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
}
