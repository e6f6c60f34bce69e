/*
 * With no number stored, starting from the launcher shows SplashActivity, which goes on to
 * MobileVerification. The test checks that screen's visible texts include its mobile field label
 * and its Verify button.
 */
package in.co.ixravik.samexchempharm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import in.co.ixravik.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The launcher starts the splash, which, with no number stored, goes on to MobileVerification. */
@RunWith(HostRunner.class)
public class LaunchTest {
    @Before
    public void setUp() {
        // Starts the backend before the test so the app's requests have somewhere to go.
        BackendServer.ensureRunning();
    }

    @Test
    public void startWithoutStoredNumberShowsMobileVerification() throws Exception {
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        // AppDriver.next returns the activity the splash started.
        Activity next = AppDriver.next(splash);
        assertEquals(MobileVerification.class, next.getClass());
        // AppDriver.texts gathers the visible texts under the decor view.
        assertTrue(AppDriver.texts(next.getWindow().getDecorView()).contains("Mobile Number"));
        assertTrue(AppDriver.texts(next.getWindow().getDecorView()).contains("Verify"));
    }
}
