/*
 * Checks that the business profile fetched when HomeActivity starts is cached and then fills the
 * toolbar title and the drawer header's open or closed state, call row and website row. A second
 * start past the splash shows the cached name in the header's website row.
 */
package in.co.ixravik.articalcium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.TextView;

import in.co.ixravik.articalcium.storage.SharedPreferenceUtil;
import in.co.ixravik.stubs.BackendServer;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The business profile from the user-details request, in the toolbar and the drawer. */
@RunWith(HostRunner.class)
public class ProfileTest {
    /**
     * The business name the server returns in the profile.
     */
    static final String NAME = "Ixravik Demo Store";

    @Before
    public void backend() {
        BackendServer.ensureRunning();
    }

    @Test
    public void profileFillsTitleDrawerCallAndWebsite() throws Exception {
        final HomeActivity home = AppDriver.home(AppDriver.newMobile());
        // The header is only checked after the profile has reached the cache.
        AppDriver.waitFor("the cached profile", () -> NAME.equals(SharedPreferenceUtil.getString("business_name", "")));

        AppDriver.clickToolbarHome(home);
        assertTrue(HomeActivity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(NAME, home.mTitle.getText().toString());
        View header = ((android.support.design.widget.NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
        Calendar now = Calendar.getInstance();
        // Minutes since midnight: at 14:30 the value is 14 * 60 + 30 = 870.
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // The shop is open from 540 (09:00) up to, but not including, 1260 (21:00); 870 gives
        // "open", and 1260 gives "closed".
        String expected = current >= 9 * 60 && current < 21 * 60 ? "open" : "closed";
        assertEquals(expected, ((TextView) header.findViewById(R.id.tv_time)).getText().toString());

        AppDriver.click(header.findViewById(R.id.call));
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call row dials the first of the business's phone numbers.
        assertEquals("tel:9876543210", dial.getDataString());

        AppDriver.click(header.findViewById(R.id.tv_web));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://business.example/", web.getDataString());

        // The number is still stored, so the splash opens HomeActivity again.
        HomeActivity again = (HomeActivity) AppDriver.startPastSplash();
        View header2 = ((android.support.design.widget.NavigationView) again.findViewById(R.id.navigation_view)).getHeaderView(0);
        assertEquals(NAME, ((TextView) header2.findViewById(R.id.tv_web)).getText().toString());
    }
}
