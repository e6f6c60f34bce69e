/*
 * Drives HomeActivity under Robolectric to open the contact, inquiry, about, subscribe and web
 * view pages, reaching them from the home tiles, the drawer header buttons and the drawer menu
 * items. After each opening it checks the fragment held in R.id.container and the texts it shows.
 * Each navigation is followed by shown, which lets 500 ms pass before reading the container, so
 * assertions never see the previous page. The form tests type into EditTexts and press send, then
 * either read the field's error or wait until the latest toast reads "success", which only arrives
 * after the request's reply.
 */
package in.co.ixravik.samexchempharm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import in.co.ixravik.samexchempharm.Fragments.FragAboutus;
import in.co.ixravik.samexchempharm.Fragments.FragContactUs;
import in.co.ixravik.samexchempharm.Fragments.FragSendQuest;
import in.co.ixravik.samexchempharm.Fragments.FragSubscribe;
import in.co.ixravik.samexchempharm.Fragments.Fragwebview;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Contact us, inquiry, about us, subscribe and the web view, from the tiles and the drawer. */
@RunWith(HostRunner.class)
public class DrawerPagesTest {

    /**
     * Lets 500 ms pass through AppDriver.idleFor so a pending fragment change can take effect,
     * then returns whichever fragment now sits in the container, or null if none does.
     */
    static Fragment shown(HomeActivity home) {
        AppDriver.idleFor(500);
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The cast to TextView also covers EditText and Button views; it throws a NullPointerException
     * if the fragment has no view yet or the id is not in its layout.
     */
    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * The header buttons (map, inq, call and so on) live in header view 0 of the NavigationView,
     * not in the activity's own layout, so they must be looked up through it.
     */
    static View header(HomeActivity home) {
        return ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
    }

    /**
     * performIdentifierAction with flags 0 runs the item's action as if it were picked in the
     * drawer, and shown then waits and returns the page it opened.
     */
    static Fragment drawerItem(HomeActivity home, int id) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(id, 0);
        return shown(home);
    }

    static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    @Test
    public void contactUsFromTheTileAndTheDrawersMapRow() throws Exception {
        // homeWithProfile waits until the business profile is cached, so the contact texts below
        // come from the fetched profile and not from empty defaults.
        HomeActivity home = HomeTest.homeWithProfile();
        home.findViewById(R.id.contactus).performClick();
        Fragment contact = shown(home);
        assertTrue(contact instanceof FragContactUs);
        assertEquals("12 Station Road\nJaipur", text(contact, R.id.tvaddress));
        // Both numbers sit in one TextView, and checking with contains keeps the test independent
        // of the separator between them.
        assertTrue(text(contact, R.id.tvphone).contains("9876543210"));
        assertTrue(text(contact, R.id.tvphone).contains("9876543211"));
        assertEquals("hello@business.example", text(contact, R.id.tvemail));
        assertEquals("09:00 AM - 09:00 PM", text(contact, R.id.tvtiming));

        // Moves off the contact page first, so the second check proves the header's map row itself
        // puts FragContactUs back.
        home.findViewById(R.id.update).performClick();
        shown(home);
        header(home).findViewById(R.id.map).performClick();
        Fragment again = shown(home);
        assertTrue(again instanceof FragContactUs);
        assertEquals("Contact Us", home.mTitle.getText().toString());
        assertEquals("hello@business.example", text(again, R.id.tvemail));
    }

    @Test
    public void inquiryFromTheDrawerSendsAndRefusesABadEmail() throws Exception {
        HomeActivity home = AppDriver.home("9000000005");
        header(home).findViewById(R.id.inq).performClick();
        Fragment form = shown(home);
        assertTrue(form instanceof FragSendQuest);
        assertEquals("INQUIRY", home.mTitle.getText().toString());
        type(form, R.id.etname, "Asha");
        type(form, R.id.etmobile, "9000000005");
        // This address has no dot after the @ part, so the form must refuse it and set the error
        // read after the 500 ms wait.
        type(form, R.id.etemail, "asha@mail");
        type(form, R.id.etmessage, "Do you deliver to Ajmer?");
        form.getView().findViewById(R.id.btnsend).performClick();
        AppDriver.idleFor(500);
        assertEquals("enter a valid email address", ((EditText) form.getView().findViewById(R.id.etemail)).getError().toString());

        type(form, R.id.etemail, "asha@mail.example");
        form.getView().findViewById(R.id.btnsend).performClick();
        // Sending goes through the network, so the test polls until the latest toast says
        // "success" rather than checking once.
        AppDriver.waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutUsShowsTheAboutText() throws Exception {
        HomeActivity home = AppDriver.home("9000000005");
        // Declared final because the waitFor lambda below captures it.
        final Fragment about = drawerItem(home, R.id.About);
        assertTrue(about instanceof FragAboutus);
        assertEquals("About Us", home.mTitle.getText().toString());
        // The about text is filled in after the page opens, so the test waits for a known sentence
        // before checking how the text starts.
        AppDriver.waitFor(() -> text(about, R.id.tvabout).contains("A family shop in Jaipur since 1998."));
        assertTrue(text(about, R.id.tvabout).startsWith("About Ixravik Demo Store"));
    }

    @Test
    public void subscribeTakesAValidEmailAndRefusesAnInvalidOne() throws Exception {
        HomeActivity home = AppDriver.home("9000000005");
        Fragment subscribe = drawerItem(home, R.id.Subscribe);
        assertTrue(subscribe instanceof FragSubscribe);
        type(subscribe, R.id.etemail, "not an email");
        subscribe.getView().findViewById(R.id.btnsubmit).performClick();
        AppDriver.idleFor(500);
        assertEquals("enter a valid email address", ((EditText) subscribe.getView().findViewById(R.id.etemail)).getError().toString());

        // A random suffix below 1,000,000 gives each run a different address, for example
        // reader4821@ followed by the domain.
        type(subscribe, R.id.etemail, "reader" + new Random().nextInt(1000000) + "@mail.example");
        subscribe.getView().findViewById(R.id.btnsubmit).performClick();
        AppDriver.waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void repliesThatComeAfterLeavingThePageStillShow() throws Exception {
        HomeActivity home = AppDriver.home("9000000005");
        Fragment subscribe = drawerItem(home, R.id.Subscribe);
        type(subscribe, R.id.etemail, "late" + new Random().nextInt(1000000) + "@mail.example");
        subscribe.getView().findViewById(R.id.btnsubmit).performClick();
        // Opens About straight after submitting, so the reply arrives once the subscribe page is
        // gone; the wait then shows the toast still appears.
        drawerItem(home, R.id.About);
        AppDriver.waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));

        // Clears the first "success" toast so it cannot satisfy the second wait.
        ShadowToast.reset();
        header(home).findViewById(R.id.inq).performClick();
        Fragment form = shown(home);
        String[] fields = {"Asha", "9000000005", "asha@mail.example", "Open on Sunday?"};
        int[] ids = {R.id.etname, R.id.etmobile, R.id.etemail, R.id.etmessage};
        // fields and ids are parallel arrays; index i types fields[i] into ids[i].
        for (int i = 0; i < ids.length; i++) type(form, ids[i], fields[i]);
        form.getView().findViewById(R.id.btnsend).performClick();
        drawerItem(home, R.id.About);
        AppDriver.waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void makeAppRowOpensTheWebsiteInTheWebView() throws Exception {
        HomeActivity home = HomeTest.homeWithProfile();
        home.findViewById(R.id.tvmakeapp).performClick();
        Fragment web = shown(home);
        assertTrue(web instanceof Fragwebview);
        assertEquals("Samex Chempharm", home.mTitle.getText().toString());
        // The WebView shadow records the last URL passed to loadUrl, which shows the row loaded
        // the cached website.
        assertEquals("https://business.example/", shadowOf((WebView) web.getView().findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
