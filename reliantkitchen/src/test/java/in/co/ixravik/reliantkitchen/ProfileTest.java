/*
 * Checks the business profile that the app fetches and saves through SharedPreferenceUtil, and the
 * places it shows up. These are the toolbar title, the drawer header's open or closed status and
 * its call and website links, the contact-us screen, and the website in a web view.
 * startWithProfile polls until "main_domain" is non-empty, the sign that the profile has been
 * saved. The first test then starts a second activity to check that saved values reach a fresh
 * screen.
 */
package in.co.ixravik.reliantkitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import in.co.ixravik.reliantkitchen.Fragments.FragContactUs;
import in.co.ixravik.reliantkitchen.Fragments.Fragwebview;
import in.co.ixravik.reliantkitchen.storage.SharedPreferenceUtil;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The business profile HomeActivity caches, and the screens that show it. */
@RunWith(HostRunner.class)
public class ProfileTest {

    private static HomeActivity startWithProfile() {
        HomeActivity home = AppDriver.start();
        // The profile is saved once its reply arrives, so the saved key is polled for.
        AppDriver.waitFor(() -> !SharedPreferenceUtil.getString("main_domain", "").isEmpty());
        return home;
    }

    private static View header(HomeActivity home) {
        return ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
    }

    @Test
    public void profileFillsTitleHeaderStatusCallAndWebsite() {
        HomeActivity first = startWithProfile();
        assertEquals("9876543210", SharedPreferenceUtil.getString("mobile", ""));
        // The home button opens the drawer; frames lets the slide finish before isDrawerOpen is
        // read.
        shadowOf(first).clickMenuItem(android.R.id.home);
        AppDriver.frames(first);
        assertTrue(HomeActivity.drawerLayout.isDrawerOpen(first.findViewById(R.id.navigation_view)));
        assertEquals("Ixravik Demo Store", first.mTitle.getText().toString());
        // The stand-in's hours are 09:00 AM to 09:00 PM: open from 9:00 up to, not including, 21:00.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // With the clock at 20 the header reads open, and at 21 it reads closed.
        boolean open = hour >= 9 && hour < 21;
        TextView status = header(first).findViewById(R.id.tv_time);
        assertEquals(open ? "open" : "closed", status.getText().toString());

        // The next start shows the cached name in the drawer header.
        HomeActivity home = AppDriver.start();
        TextView web = header(home).findViewById(R.id.tv_web);
        assertEquals("Ixravik Demo Store", web.getText().toString());
        header(home).findViewById(R.id.call).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the saved mobile as a tel: URI.
        assertEquals("tel:9876543210", dial.getDataString());
        web.performClick();
        Intent site = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The website row opens the saved domain in a browser intent.
        assertEquals("https://business.example/", site.getDataString());
    }

    @Test
    public void contactUsTileAndMapRowShowTheBusinessDetails() {
        HomeActivity home = startWithProfile();
        home.findViewById(R.id.contactus).performClick();
        AppDriver.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragContactUs);
        List<String> shown = AppDriver.texts(home.findViewById(R.id.container));
        assertTrue(shown.toString(), shown.contains("12 Station Road, Jaipur"));
        assertTrue(shown.toString(), shown.contains("9876543210, 9876543211, 9876543212"));
        assertTrue(shown.toString(), shown.contains("hello@business.example"));
        assertTrue(shown.toString(), shown.contains("09:00 AM - 09:00 PM"));

        // The update tile goes back to posts, so the map row's switch to Contact Us starts from
        // another screen.
        home.findViewById(R.id.update).performClick();
        AppDriver.idle();
        header(home).findViewById(R.id.map).performClick();
        AppDriver.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragContactUs);
        assertEquals("Contact Us", home.mTitle.getText().toString());
        assertTrue(AppDriver.texts(home.findViewById(R.id.container)).contains("hello@business.example"));
    }

    @Test
    public void makeAppRowOpensTheWebsiteInAWebView() {
        HomeActivity home = startWithProfile();
        home.findViewById(R.id.tvmakeapp).performClick();
        AppDriver.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragwebview);
        WebView webView = home.findViewById(R.id.webView);
        // The web view's last loaded URL must be the saved domain.
        assertEquals("https://business.example/", shadowOf(webView).getLastLoadedUrl());
    }
}
