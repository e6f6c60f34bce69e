/*
 * Shows a full-screen splash for three seconds, then opens HomeActivity if a mobile number other
 * than "0" is stored, or MobileVerification otherwise. onCreate reads the stored number into
 * mobileNumber before it starts a background thread, which waits and then picks the next screen
 * from that value. onPause finishes the activity, so it leaves no entry behind the screen it
 * opened.
 */
package in.co.ixravik.articalcium;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SplashActivity extends AppCompatActivity {

    /**
     * mobileNumber keeps "0" as the marker for no verified number when nothing is stored;
     * MOBILENUMBER is never assigned in this class, so it stays null.
     */
    String mobileNumber = "0", MOBILENUMBER;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preferences file is named by the null MOBILENUMBER field, while the number itself is
        // read under the key "MOBILENUMBER".
        SharedPreferences sharedPreferences = getSharedPreferences(MOBILENUMBER, MODE_PRIVATE);
        mobileNumber = sharedPreferences.getString("MOBILENUMBER", "0");

        // The flags hide the status and navigation bars and lay the content out beneath them, and
        // must be set before the layout is inflated.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_splash);
        Thread background = new Thread() {


            public void run() {

                try {
                    // Thread will sleep for 3 seconds
                    sleep(3 * 1000);

                    // A stored number means the visitor is already verified
                    if (!mobileNumber.equals("0")) {
                        Intent i = new Intent(SplashActivity.this, HomeActivity.class);
                        startActivity(i);

                    } else {
                        Intent i = new Intent(SplashActivity.this, MobileVerification.class);
                        startActivity(i);
                    }

                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the thread starts neither screen.
                    e.printStackTrace();
                }
            }


        };

        background.start();
    }

    protected void onPause() {
        super.onPause();
        finish();

    }
}
