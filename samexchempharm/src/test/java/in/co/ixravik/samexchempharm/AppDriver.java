package in.co.ixravik.samexchempharm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app the way a person would: from the launcher, through the screens it starts. */
public class AppDriver {
    public static final String PKG = "in.co.ixravik.samexchempharm";

    public interface Check {
        boolean ok() throws Exception;
    }

    /** Runs the main looper until the check holds (20 s at most: the machine may be busy). */
    public static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Other test JVMs on this machine may hold port 443 and stop: then this JVM serves.
            in.co.ixravik.stubs.BackendServer.ensureRunning();
            shadowOf(Looper.getMainLooper()).idle();
            if (check.ok()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            Thread.sleep(50);
        }
    }

    /** Lets the clock of the main looper run on (delayed posts, animations). */
    public static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs a second of display frames: Robolectric draws nothing, so a view's scroll animation moves on here. */
    public static void drawFrames(View view) {
        for (int i = 0; i < 60; i++) {
            idleFor(16);
            view.computeScroll();
        }
    }

    /** Starts the activity that the launcher starts. */
    public static Activity launch() throws Exception {
        in.co.ixravik.stubs.BackendServer.ensureRunning();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PKG);
        return start(intent);
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent of the next activity that activity starts, waiting for it. */
    public static Intent nextIntent(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the activity to start another one and sets that one up. */
    public static Activity next(Activity activity) throws Exception {
        return start(nextIntent(activity));
    }

    /** Starts the app with this number verified before (as OtpVerify stores it): Splash, then HomeActivity. */
    public static HomeActivity home(String mobile) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences((String) null, Context.MODE_PRIVATE).edit().putString("MOBILENUMBER", mobile).commit();
        return (HomeActivity) next(launch());
    }

    /** The texts a person sees under root: shown TextViews, Buttons, and the hints of empty EditTexts. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof EditText && ((EditText) v).getText().length() == 0) {
            CharSequence hint = ((EditText) v).getHint();
            if (hint != null) out.add(hint.toString());
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The shown TextView under root whose text is text, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until a TextView with that text shows under the activity's window. */
    public static TextView waitForText(final Activity activity, final String text) throws Exception {
        waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The text on the view's first line, laid out in the view's width as drawing does (native graphics only). */
    public static String firstShownLine(TextView v) {
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
        return v.getText().subSequence(0, v.getLayout().getLineEnd(0)).toString();
    }
}
