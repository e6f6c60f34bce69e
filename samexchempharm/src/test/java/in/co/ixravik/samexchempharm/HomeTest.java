/*
 * Checks that the profile HomeActivity fetches is cached in SharedPreferenceUtil and shown in the
 * title, the drawer header's open or closed status, its call button and its website row. A second
 * launch with the number stored reads the same profile from the cache. setUp starts the backend
 * before each test, and homeWithProfile is also used by DrawerPagesTest to wait for the profile
 * before opening pages.
 */
package in.co.ixravik.samexchempharm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.TextView;

import in.co.ixravik.samexchempharm.storage.SharedPreferenceUtil;
import in.co.ixravik.stubs.BackendServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The business profile that HomeActivity fetches, in the title, the drawer header and its rows. */
@RunWith(HostRunner.class)
public class HomeTest {
    /**
     * Expected in the toolbar title and in the header's website row.
     */
    static final String BUSINESS = "Ixravik Demo Store";

    @Before
    public void setUp() {
        // Runs before every test, so the app's requests have a backend to reach.
        BackendServer.ensureRunning();
    }

    /** HomeActivity, once its user-details request has filled the cache. */
    static HomeActivity homeWithProfile() throws Exception {
        HomeActivity home = AppDriver.home("9000000001");
        // An empty business_name means the profile request has not finished, so the helper polls
        // until it is set.
        AppDriver.waitFor(() -> !SharedPreferenceUtil.getString("business_name", "").isEmpty());
        return home;
    }

    static View header(HomeActivity home) {
        return ((android.support.design.widget.NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
    }

    @Test
    public void profileFillsTitleHeaderStatusCallAndWebsite() throws Exception {
        HomeActivity home = homeWithProfile();
        // The cached mobile is the business's number from the profile, not the user's number the
        // app was started with.
        assertEquals("9876543210", SharedPreferenceUtil.getString("mobile", ""));

        // Opened without animation so the header's status text is set before the check.
        HomeActivity.drawerLayout.openDrawer(GravityCompat.START, false);
        AppDriver.idleFor(500);
        assertEquals(BUSINESS, home.mTitle.getText().toString());
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // Open from 09:00 up to but not including 21:00, by the device clock: 20:59 gives "open",
        // 21:00 gives "closed".
        String expected = hour >= 9 && hour < 21 ? "open" : "closed";
        assertEquals(expected, ((TextView) header(home).findViewById(R.id.tv_time)).getText().toString());

        header(home).findViewById(R.id.call).performClick();
        // The call button starts ACTION_DIAL with a tel: URI made from the cached mobile.
        Intent dial = AppDriver.nextIntent(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876543210", dial.getDataString());

        // The next start reads the cached profile: the header shows the name, and tapping it opens the website.
        HomeActivity again = (HomeActivity) AppDriver.next(AppDriver.launch());
        TextView web = (TextView) header(again).findViewById(R.id.tv_web);
        assertEquals(BUSINESS, web.getText().toString());
        assertEquals(BUSINESS, again.mTitle.getText().toString());
        web.performClick();
        Intent site = AppDriver.nextIntent(again);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://business.example/", site.getDataString());
    }

    @Test
    public void openUntilTheMinuteTheTimingsEnd() throws Exception {
        HomeActivity home = homeWithProfile();
        // Also waits for main_domain before the timing keys are overwritten below.
        AppDriver.waitFor(() -> !SharedPreferenceUtil.getString("main_domain", "").isEmpty());
        while (Calendar.getInstance().get(Calendar.MINUTE) == 59) Thread.sleep(1000); // the closing minute itself is closed
        // End is this hour at minute 59: at 14:20 it becomes 02:59 PM, later than now because
        // minute 59 was skipped above. A start of 12:00 AM covers the whole day before it.
        Calendar end = Calendar.getInstance();
        end.set(Calendar.MINUTE, 59);
        SharedPreferenceUtil.putValue("timing_start", "12:00 AM");
        // hh:mm a matches the cached timing form, as in "09:00 PM".
        SharedPreferenceUtil.putValue("timing_end", new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(end.getTime()));
        HomeActivity.drawerLayout.openDrawer(GravityCompat.START, false);
        AppDriver.idleFor(500);
        assertEquals("open", ((TextView) header(home).findViewById(R.id.tv_time)).getText().toString());
    }
}
