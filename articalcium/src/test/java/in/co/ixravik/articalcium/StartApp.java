package in.co.ixravik.articalcium;

import android.app.Activity;

import in.co.ixravik.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Starts articalcium the way a launcher does and prints each screen's visible texts, up to the
 * first screen that waits for the user (MobileVerification when no number is stored).
 */
@RunWith(HostRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendServer.ensureRunning();
        Activity screen = AppDriver.launch();
        print(screen);
        while (!(screen instanceof MobileVerification) && !(screen instanceof HomeActivity)) {
            screen = AppDriver.follow(screen);
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        for (String text : AppDriver.texts(screen)) {
            System.out.println("   " + text);
        }
    }
}
