package in.co.ixravik.devrajjyotish;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import in.co.ixravik.stubs.BackendServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Starts devrajjyotish the way a launcher does and prints each screen's visible texts: the
 * launcher's activity, then each activity it starts, up to the first that waits for the user
 * (and the home screen's first list, if the app goes there).
 */
@RunWith(HostRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer.ensureRunning();
        Activity activity = AppDriver.launch();
        print(activity);
        for (int i = 0; i < 5; i++) {
            Intent next;
            try {
                next = AppDriver.nextStarted(activity);
            } catch (AssertionError waitsForUser) {
                return;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, next).setup().get();
            if (activity instanceof HomeActivity) {
                final RecyclerView list = activity.findViewById(R.id.recyclerView);
                AppDriver.waitFor("the updates", new Callable<Boolean>() {
                    public Boolean call() {
                        return list != null && list.getAdapter() != null && list.getChildCount() > 0;
                    }
                });
            }
            print(activity);
            if (activity instanceof MobileVerification) {
                return;
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        for (String text : AppDriver.screen(activity)) {
            System.out.println("  " + text);
        }
        System.out.flush();
    }
}
