package in.co.ixravik.reliantkitchen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import in.co.ixravik.stubs.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher does and drives it the way a person would. */
final class AppDriver {

    private AppDriver() {
    }

    /** The launcher's activity, built from the PackageManager's launch intent. */
    static HomeActivity start() {
        BackendServer.ensureRunning();
        Intent i = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("in.co.ixravik.reliantkitchen");
        assertNotNull("no launch intent", i);
        return (HomeActivity) build(i);
    }

    static Activity build(Intent i) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            return Robolectric.buildActivity(cls, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds the next activity that the given one started. */
    static Activity follow(Activity from) {
        Intent next = waitFor(() -> shadowOf(from).getNextStartedActivity());
        return build(next);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets animations run (a drawer sliding in or out): advances the clock and draws the window, a few times. */
    static void frames(Activity a) {
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            idleFor(100);
            a.getWindow().getDecorView().draw(new Canvas(bitmap));
        }
    }

    /** Polls the main looper until the value is non-null and not false, for at most 20 s. */
    static <T> T waitFor(Callable<T> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idleFor(20);
            try {
                T value = condition.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
            } catch (Exception | AssertionError ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shown texts under a view: TextViews, Buttons, and EditText hints when empty. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            String s = tv.getText().toString();
            if (s.isEmpty() && v instanceof EditText && tv.getHint() != null) {
                s = "[" + tv.getHint() + "]";
            }
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The first shown TextView under root whose text equals the given one. */
    static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a view with that text shows in the activity. */
    static TextView waitForText(Activity a, String text) {
        return waitFor(() -> withText(a.getWindow().getDecorView(), text));
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The text on the view's first line, laid out in the view's width as drawing does (native graphics only). */
    static String firstShownLine(TextView v) {
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
        return v.getText().subSequence(0, v.getLayout().getLineEnd(0)).toString();
    }
}
