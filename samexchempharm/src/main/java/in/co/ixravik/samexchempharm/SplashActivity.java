/*
 * Shows the splash layout full screen for three seconds, then opens HomeActivity if a verified
 * number is stored, or MobileVerification if not.
 */
package in.co.ixravik.samexchempharm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SplashActivity extends AppCompatActivity {

    String mobileNumber="0";
    String MOBILENUMBER;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same null-named file and key that MobileVerification and OtpVerify write; the default
        // "0" marks a number never verified.
        SharedPreferences prefs = getSharedPreferences(MOBILENUMBER, MODE_PRIVATE);
        mobileNumber = prefs.getString("MOBILENUMBER","0");

        // for turn full screen (immersive, status and navigation bars hidden)
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setContentView(R.layout.activity_splash);

            // The wait runs on its own thread, so onCreate returns and the layout appears during
            // the three seconds.
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(3000);
                        if (!mobileNumber.equals("0")) {
                        Intent i = new Intent(SplashActivity.this,HomeActivity.class);
                        startActivity(i);
                        } else {
                            Intent intent =new Intent(SplashActivity.this, MobileVerification.class);
                            startActivity(intent);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
        t.start();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Finishing once the next activity covers this one keeps the splash out of the back stack.
        finish();

    }


}
