package in.co.ixravik.devrajjyotish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import in.co.ixravik.stubs.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Drives the app under Robolectric the way a person would, from its launcher. */
final class AppDriver {
    static final String PACKAGE = "in.co.ixravik.devrajjyotish";

    private AppDriver() {
    }

    /** The launcher's intent for the app, as the PackageManager gives it. */
    static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
    }

    static Activity launch() throws Exception {
        BackendServer.ensureRunning();
        Intent intent = launchIntent();
        assertNotNull("launch intent", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs what is due on the main looper, letting 50 ms of its clock pass (layout, animations). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds, for up to 15 s. */
    static <T> T waitFor(String what, Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** Waits for the activity that from starts next. */
    static Intent nextStarted(final Activity from) throws Exception {
        return waitFor("an activity started by " + from.getClass().getSimpleName(), new Callable<Intent>() {
            public Intent call() {
                return shadowOf(from).getNextStartedActivity();
            }
        });
    }

    /** Waits for from to start an activity of cls, and builds it. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
        Intent intent = nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Takes the device's network away, as a tap made offline finds it. */
    static void goOffline(Activity activity) {
        shadowOf((android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Holds the background work of every AsyncTask started from now until the latch is counted down. */
    static CountDownLatch holdTasks() {
        final CountDownLatch release = new CountDownLatch(1);
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(final Runnable task) {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            release.await();
                        } catch (InterruptedException e) {
                            throw new AssertionError(e);
                        }
                        task.run();
                    }
                }).start();
            }
        });
        return release;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast reads expected. */
    static void waitForToast(final String expected) throws Exception {
        try {
            waitFor("the toast \"" + expected + "\"", new Callable<Boolean>() {
                public Boolean call() {
                    return expected.equals(toast());
                }
            });
        } catch (AssertionError e) {
            assertEquals(expected, toast());
        }
    }

    static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** The fragment in HomeActivity's container. */
    static Fragment shown(AppCompatActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static <F extends Fragment> F waitForFragment(final AppCompatActivity activity, final Class<F> cls) throws Exception {
        return cls.cast(waitFor(cls.getSimpleName(), new Callable<Fragment>() {
            public Fragment call() {
                Fragment f = shown(activity);
                return cls.isInstance(f) && f.getView() != null ? f : null;
            }
        }));
    }

    /** The texts (or hints of empty fields) that are shown under root, in order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    static List<String> screen(Activity activity) {
        idle();
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits until some shown text under root contains text. */
    static void waitForText(final View root, final String text) throws Exception {
        waitFor("\"" + text + "\" on screen", new Callable<Boolean>() {
            public Boolean call() {
                for (String s : texts(root)) {
                    if (s.contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** From the launcher to MobileVerification. */
    static MobileVerification toMobileVerification() throws Exception {
        Activity splash = launch();
        return follow(splash, MobileVerification.class);
    }

    /** From the launcher through verification of mobile (with the OTP the stand-in issued) to HomeActivity. */
    static HomeActivity verifiedHome(String mobile) throws Exception {
        MobileVerification verification = toMobileVerification();
        type(verification.findViewById(R.id.edtMobilenum), mobile);
        click(verification.findViewById(R.id.btnverify));
        OtpVerify otpVerify = follow(verification, OtpVerify.class);
        type(otpVerify.findViewById(R.id.edtotpnum), verification.OTPNO);
        click(otpVerify.findViewById(R.id.btnotp));
        return follow(otpVerify, HomeActivity.class);
    }

    private static final Random RANDOM = new Random();

    /** A fresh 10-digit mobile number. */
    static String newMobile() {
        return "9" + (100000000 + RANDOM.nextInt(899999999));
    }

    /** Posts a form straight to the stand-in (as the test's own look at what it recorded). */
    static String post(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The stand-in's cart of mobile, as JSON text. */
    static String cartOf(String mobile) throws Exception {
        return post(Networkconstant.view_cart, "seo_cus_mobile=" + mobile + "&seo_user_id=1702");
    }

    /** Waits for a child of group (a grid or list) that shows text, and returns it. */
    static View child(final ViewGroup group, final String text) throws Exception {
        return waitFor("a cell with \"" + text + "\"", new Callable<View>() {
            public View call() {
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (texts(group.getChildAt(i)).contains(text)) {
                        return group.getChildAt(i);
                    }
                }
                return null;
            }
        });
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text on the view's first line, laid out in the view's width as drawing does (native graphics only). */
    static String firstShownLine(TextView v) {
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
        return v.getText().subSequence(0, v.getLayout().getLineEnd(0)).toString();
    }
}
