/*
 * Starts the app from its launch intent with no number stored and checks that the splash passes to
 * MobileVerification, with its number field and Verify button.
 */
package in.co.ixravik.articalcium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import in.co.ixravik.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class LaunchTest {
    @Before
    public void backend() {
        // The launch helpers also start the server, but each test starts it first here as well.
        BackendServer.ensureRunning();
    }

    /** With no number stored, the launcher shows the splash, then MobileVerification. */
    @Test
    public void startWithoutNumberReachesMobileVerification() throws Exception {
        Activity splash = AppDriver.launch();
        assertEquals(SplashActivity.class, splash.getClass());
        Activity next = AppDriver.follow(splash);
        assertEquals(MobileVerification.class, next.getClass());
        // The hint is read because the empty field shows it in place of text.
        assertEquals("Mobile Number", ((EditText) next.findViewById(R.id.edtMobilenum)).getHint().toString());
        assertTrue(AppDriver.texts(next).contains("Verify"));
    }
}
