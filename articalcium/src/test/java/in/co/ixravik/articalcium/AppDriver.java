package in.co.ixravik.articalcium;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app under Robolectric the way a person would: start, follow screens, wait. */
class AppDriver {
    static final String PKG = "in.co.ixravik.articalcium";

    /** Builds the launcher activity from the PackageManager's launch intent. */
    static Activity launch() throws Exception {
        in.co.ixravik.stubs.BackendServer.ensureRunning();
        Intent i = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PKG);
        assertNotNull("launch intent", i);
        return build(i);
    }

    static Activity build(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the activity starts another one, and builds that one. */
    static Activity follow(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("a started activity from " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return build(next[0]);
    }

    /** Starts the app and follows it to its first screen after the splash. */
    static Activity startPastSplash() throws Exception {
        return follow(launch());
    }

    private static int numbers;

    /** A mobile number no other test of this run has used (the stand-in keeps its state). */
    static String newMobile() {
        return "9" + String.format("%09d", (System.nanoTime() / 1000 + numbers++) % 1000000000L);
    }

    /** The preferences file that the app's screens use for the verified number. */
    static android.content.SharedPreferences appPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences((String) null, 0);
    }

    /** Starts the app with mobile already verified and stored, as on a later start: Splash, then HomeActivity. */
    static HomeActivity home(String mobile) throws Exception {
        appPrefs().edit().putString("MOBILENUMBER", mobile).commit();
        return (HomeActivity) startPastSplash();
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    /** Taps the toolbar's navigation button (hamburger or back arrow). */
    static void clickToolbarHome(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        ViewGroup toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                click(toolbar.getChildAt(i));
                settle(a);
                return;
            }
        }
        fail("no navigation button on the toolbar");
    }

    /** Lets animations that advance while drawing (the drawer's slide) run to their end. */
    static void settle(Activity a) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            a.getWindow().getDecorView().draw(canvas);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text on the view's first line, laid out in the view's width as drawing does (native graphics only). */
    static String firstShownLine(TextView v) {
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
        return v.getText().subSequence(0, v.getLayout().getLineEnd(0)).toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Posts a form to the stand-in and returns its reply, to see what it recorded. */
    static String post(String url, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a person sees on the screen: shown TextViews, Buttons, and hints of empty EditTexts. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() == 0 && t instanceof EditText ? t.getHint() : t.getText();
            if (s != null && s.toString().trim().length() > 0) out.add(s.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
