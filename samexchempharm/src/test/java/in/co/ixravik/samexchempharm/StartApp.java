/*
 * Launches the app as a launcher would and prints each screen's class name and visible texts, with
 * no assertions. It follows up to three started activities. It stops at MobileVerification, or at
 * HomeActivity once a fragment is attached and "Posts" shows, printing the home screen again after
 * it loads.
 */
package in.co.ixravik.samexchempharm;

import android.app.Activity;

import in.co.ixravik.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Starts the app as a launcher does and prints each screen's visible texts (run by the README). */
@RunWith(HostRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendServer.ensureRunning();
        Activity screen = AppDriver.launch();
        print(screen);
        // At most three screens after the first are followed, so the loop ends even if neither
        // stopping screen appears.
        for (int i = 0; i < 3; i++) {
            screen = AppDriver.next(screen);
            print(screen);
            if (screen instanceof MobileVerification) break;
            if (screen instanceof HomeActivity) {
                final HomeActivity home = (HomeActivity) screen;
                // The home content loads after the activity starts, so the test waits for a
                // fragment and the "Posts" text, lets another second pass and prints the loaded
                // screen.
                AppDriver.waitFor(() -> home.getSupportFragmentManager().getFragments().size() > 0
                        && AppDriver.texts(home.getWindow().getDecorView()).contains("Posts"));
                AppDriver.idleFor(1000);
                print(screen);
                break;
            }
        }
    }

    /**
     * Prints "=== " plus the class's simple name, then each visible text on its own line indented
     * by two spaces.
     */
    private static void print(Activity screen) {
        System.out.println("=== " + screen.getClass().getSimpleName());
        for (String text : AppDriver.texts(screen.getWindow().getDecorView())) System.out.println("  " + text);
    }
}
