/*
 * Launches the app with nothing stored and checks that the first screen is the splash. The splash
 * then starts the verification screen, which shows a Verify button and a Mobile Number label.
 */
package in.co.ixravik.devrajjyotish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import in.co.ixravik.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** With no stored number the launcher's Splash leads to MobileVerification. */
@RunWith(HostRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        BackendServer.ensureRunning();
    }

    @Test
    public void startWithoutStoredNumberShowsMobileVerification() throws Exception {
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        // follow takes the splash's next screen as a MobileVerification.
        MobileVerification verification = AppDriver.follow(splash, MobileVerification.class);
        assertEquals("Verify", ((android.widget.Button) verification.findViewById(R.id.btnverify)).getText().toString());
        assertTrue(AppDriver.screen(verification).contains("Mobile Number"));
    }
}
