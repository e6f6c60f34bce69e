/*
 * Exercises the home screen once the business details are loaded. setUp builds a verified home
 * screen and waits until the business's domain is in the shared preferences, so every test starts
 * with the profile in place. Helpers open the drawer and find the toolbar's home button. The tests
 * cover the drawer header, the contact, about, subscribe and web screens, overlapping loads that
 * must leave no dialog showing, and the switch between the drawer icon and the back arrow.
 */
package in.co.ixravik.devrajjyotish;

import static in.co.ixravik.devrajjyotish.AppDriver.click;
import static in.co.ixravik.devrajjyotish.AppDriver.text;
import static in.co.ixravik.devrajjyotish.AppDriver.type;
import static in.co.ixravik.devrajjyotish.AppDriver.waitFor;
import static in.co.ixravik.devrajjyotish.AppDriver.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;

import in.co.ixravik.devrajjyotish.Description.PostDescription;
import in.co.ixravik.devrajjyotish.Fragments.FragAboutus;
import in.co.ixravik.devrajjyotish.Fragments.FragContactUs;
import in.co.ixravik.devrajjyotish.Fragments.FragPost;
import in.co.ixravik.devrajjyotish.Fragments.FragSubscribe;
import in.co.ixravik.devrajjyotish.Fragments.Fragwebview;
import in.co.ixravik.devrajjyotish.storage.SharedPreferenceUtil;
import in.co.ixravik.stubs.BackendServer;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The business profile, the drawer and the screens it opens. */
@RunWith(HostRunner.class)
public class HomeTest {
    /**
     * Built again in setUp for each test, each time with a new mobile number.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        BackendServer.ensureRunning();
        home = AppDriver.verifiedHome(AppDriver.newMobile());
        waitFor("the business details", new Callable<Boolean>() {
            public Boolean call() {
                // An empty main_domain means the business details are not stored yet; the tests
                // read values that come with them, so they must not start before.
                return !SharedPreferenceUtil.getString("main_domain", "").isEmpty();
            }
        });
    }

    private View header() {
        // Header view 0 is the drawer's header, which holds the time, call, web and map views used
        // below.
        return ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
    }

    private void openDrawer() throws Exception {
        // Opening is animated, so the open state is polled rather than read at once.
        HomeActivity.drawerLayout.openDrawer(GravityCompat.START);
        waitForDrawer();
    }

    /** Waits for the drawer to be open; computeScroll stands for the frames a screen would draw. */
    private static void waitForDrawer() throws Exception {
        waitFor("the drawer", new Callable<Boolean>() {
            public Boolean call() {
                HomeActivity.drawerLayout.computeScroll();
                return HomeActivity.drawerLayout.isDrawerOpen(GravityCompat.START);
            }
        });
    }

    private ImageButton homeButton() {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The button is found by type rather than by id, and the first ImageButton child is the
        // one taken.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        // Fails the test rather than returning null when the toolbar has no such button.
        throw new AssertionError("no home button");
    }

    @Test
    public void businessProfileFillsTitleDrawerCallAndWebsite() throws Exception {
        // The number stored under mobile is the one the call button is expected to dial below.
        assertEquals("9876543210", SharedPreferenceUtil.getString("mobile", ""));
        openDrawer();
        assertEquals("Ixravik Demo Store", text(home, R.id.toolbar_title));
        // the drawer's rule for the stand-in's 09:00 AM - 09:00 PM: open from 9:00 until 21:00
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // The hour comes from the clock when the test runs, so the expected word is computed
        // rather than fixed: at 20:59 it is open, at 21:00 closed.
        boolean open = hour >= 9 && hour < 21;
        assertEquals(open ? "open" : "closed", text(header(), R.id.tv_time));
        click(header().findViewById(R.id.call));
        // getNextStartedActivity hands back the recorded started intents one at a time, so the
        // dial and web intents are read in the order they were started.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876543210", dial.getDataString());
        click(header().findViewById(R.id.tv_web));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://business.example/", web.getDataString());
        // the next start shows the cached name in the drawer's header
        HomeActivity next = AppDriver.follow(AppDriver.launch(), HomeActivity.class);
        View nextHeader = ((NavigationView) next.findViewById(R.id.navigation_view)).getHeaderView(0);
        // On the next start tv_web holds the business's name, not its web address.
        assertEquals("Ixravik Demo Store", text(nextHeader, R.id.tv_web));
        assertEquals("Ixravik Demo Store", text(next, R.id.toolbar_title));
    }

    @Test
    public void contactTileAndMapRowShowTheBusinessDetails() throws Exception {
        click(home.findViewById(R.id.contactus));
        // texts gathers the visible strings of the contact screen, and each assert prints that
        // list when the expected line is missing.
        List<String> shown = AppDriver.texts(waitForFragment(home, FragContactUs.class).getView());
        assertTrue(shown.toString(), shown.contains("12 Station Road, Jaipur"));
        assertTrue(shown.toString(), shown.contains("9876543210, 9876543211, 9876543212"));
        assertTrue(shown.toString(), shown.contains("hello@business.example"));
        assertTrue(shown.toString(), shown.contains("09:00 AM - 09:00 PM"));
        // Moving to the updates list first makes the map row reach the contact screen from another
        // screen, not from a contact screen already open.
        click(home.findViewById(R.id.update));
        waitForFragment(home, FragPost.class);
        openDrawer();
        click(header().findViewById(R.id.map));
        shown = AppDriver.texts(waitForFragment(home, FragContactUs.class).getView());
        assertTrue(shown.toString(), shown.contains("12 Station Road, Jaipur"));
        assertEquals("Contact Us", text(home, R.id.toolbar_title));
    }

    @Test
    public void aboutUsShowsTheAboutText() throws Exception {
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        // The menu action is triggered directly, without opening the drawer.
        navigation.getMenu().performIdentifierAction(R.id.About, 0);
        final View about = waitForFragment(home, FragAboutus.class).getView();
        // The about text arrives after the fragment is shown, so the test waits for it rather than
        // reading it at once.
        AppDriver.waitForText(about, "A family shop in Jaipur since 1998.");
        assertEquals("About Us", text(home, R.id.toolbar_title));
    }

    @Test
    public void subscribeAcceptsAValidEmailAndRefusesAnInvalidOne() throws Exception {
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(R.id.Subscribe, 0);
        View form = waitForFragment(home, FragSubscribe.class).getView();
        EditText email = form.findViewById(R.id.etemail);
        // Counting toasts before the invalid submit lets the test show that the refused address
        // led to no toast at all.
        int toasts = ShadowToast.shownToastCount();
        type(email, "not-an-email");
        click(form.findViewById(R.id.btnsubmit));
        assertEquals("enter a valid email address", String.valueOf(email.getError()));
        assertEquals(toasts, ShadowToast.shownToastCount());
        type(email, AppDriver.newMobile() + "@mail.example");
        click(form.findViewById(R.id.btnsubmit));
        AppDriver.waitForToast("success");
    }

    @Test
    public void subscribeAnsweredAfterTheScreenTurnedStillSaysSuccess() throws Exception {
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(R.id.Subscribe, 0);
        View form = waitForFragment(home, FragSubscribe.class).getView();
        type(form.findViewById(R.id.etemail), AppDriver.newMobile() + "@mail.example");
        // With tasks held, the subscribe reply cannot arrive until after recreate has replaced the
        // activity; the toast must still appear once the latch is released.
        CountDownLatch reply = AppDriver.holdTasks();
        click(form.findViewById(R.id.btnsubmit));
        home.recreate();
        // idle runs the work posted by recreate, so the new activity is up before the reply is let
        // through.
        AppDriver.idle();
        reply.countDown();
        AppDriver.waitForToast("success");
    }

    @Test
    public void makeAppOpensTheWebsiteInAWebView() throws Exception {
        openDrawer();
        click(home.findViewById(R.id.tvmakeapp));
        WebView webView = waitForFragment(home, Fragwebview.class).getView().findViewById(R.id.webView);
        // The web view loads the business's site, the same address that the header's web row
        // opens.
        assertEquals("https://business.example/", shadowOf(webView).getLastLoadedUrl());
        // On this screen the title is the app's name rather than the screen's name.
        assertEquals("Devraj Jyotish", text(home, R.id.toolbar_title));
    }

    @Test
    public void overlappingLoadsLeaveNoDialogUp() throws Exception {
        // With tasks held, none of the loads started below can finish, so all of them are pending
        // at once when the latch is released.
        CountDownLatch loads = AppDriver.holdTasks();
        // Each tile is tapped twice, so the same load starts twice.
        for (int tile : new int[] {R.id.gallery, R.id.store, R.id.update}) {
            click(home.findViewById(tile));
            click(home.findViewById(tile));
        }
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Tabs 1, 0, 1 switch back and forth to add more loads on top.
        for (int tab : new int[] {1, 0, 1}) {
            tabs.getTabAt(tab).select();
        }
        loads.countDown();
        // Every dialog ever shown must end up hidden; one left showing by an overlapping load
        // keeps this wait from passing.
        waitFor("every dialog dismissed", new Callable<Boolean>() {
            public Boolean call() {
                for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void homeButtonOpensTheDrawerAndBehindABackArrowReturnsToTheList() throws Exception {
        click(homeButton());
        waitForDrawer();
        // Closed without animation, so the list below is not covered when its row is clicked.
        HomeActivity.drawerLayout.closeDrawer(GravityCompat.START, false);
        final RecyclerView list = waitForFragment(home, FragPost.class).getView().findViewById(R.id.recyclerView);
        click(AppDriver.child(list, "New season arrivals"));
        waitForFragment(home, PostDescription.class);
        // While a post is open, the toolbar shows a back arrow in place of the drawer icon.
        assertTrue(!HomeActivity.actionBarDrawerToggle.isDrawerIndicatorEnabled());
        // The same button now acts as back: it returns to the list, brings back the drawer icon
        // and leaves the drawer shut.
        click(homeButton());
        waitForFragment(home, FragPost.class);
        assertTrue(HomeActivity.actionBarDrawerToggle.isDrawerIndicatorEnabled());
        assertTrue(!HomeActivity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
