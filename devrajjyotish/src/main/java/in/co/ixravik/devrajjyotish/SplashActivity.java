/*
 * Shows a full-screen splash, then after three seconds opens HomeActivity if a verified mobile
 * number is stored, or MobileVerification if not. The stored number is read once in onCreate. The
 * wait and the start run on a separate thread, so the main thread keeps drawing.
 */
package in.co.ixravik.devrajjyotish;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SplashActivity extends AppCompatActivity {
    /**
     * "0" is the default and means no number is stored; MOBILENUMBER serves only as the
     * preferences file name.
     */
    String mobileNumber = "0", MOBILENUMBER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must name the same preferences file OtpVerify writes the verified number to, or the
        // check below always sees "0".
        SharedPreferences preferences =getSharedPreferences(MOBILENUMBER, MODE_PRIVATE);
        mobileNumber = preferences.getString("MOBILENUMBER", "0");

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide navigation bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // Hide status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        final Thread splashthread = new Thread() {

            @Override
            public void run() {
                try {
                    // Sleeping here blocks only this thread, not the main thread.
                    sleep(3000);
                    if (!mobileNumber.equals("0")) {
                        Intent intent = new Intent(SplashActivity.this,
                                HomeActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SplashActivity.this,
                                MobileVerification.class);
                        startActivity(intent);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };
        splashthread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause drops the splash from the back stack once the next screen covers it,
        // so Back does not return here.
        finish();
    }
}
