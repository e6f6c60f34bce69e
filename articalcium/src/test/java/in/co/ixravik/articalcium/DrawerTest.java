/*
 * Tests the drawer's screens and the toolbar's home button on a HomeActivity started with a fresh
 * verified number. start waits until the business profile has been cached, then keeps the drawer's
 * header view for its rows. shown lets drawing-driven animations finish before it reads the
 * fragment in the container, and drawerItem opens the drawer, then runs a menu item's action
 * directly. Contact details, the about text, the website and the messages come from the backend
 * server.
 */
package in.co.ixravik.articalcium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import in.co.ixravik.articalcium.Description.PostDescription;
import in.co.ixravik.articalcium.Fragments.FragAboutus;
import in.co.ixravik.articalcium.Fragments.FragContactUs;
import in.co.ixravik.articalcium.Fragments.FragPost;
import in.co.ixravik.articalcium.Fragments.FragSendQuest;
import in.co.ixravik.articalcium.Fragments.FragSubscribe;
import in.co.ixravik.articalcium.Fragments.Fragwebview;
import in.co.ixravik.articalcium.storage.SharedPreferenceUtil;
import in.co.ixravik.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Contact us, inquiry, about us, subscribe, web view, and the toolbar's home button. */
@RunWith(HostRunner.class)
public class DrawerTest {
    private HomeActivity home;
    private View header;

    @Before
    public void start() throws Exception {
        BackendServer.ensureRunning();
        home = AppDriver.home(AppDriver.newMobile());
        // A non-empty cached website shows the profile request has finished and its values were
        // stored.
        AppDriver.waitFor("the cached profile", () -> !SharedPreferenceUtil.getString("website", "").isEmpty());
        // The header is taken once, and its rows are found inside it after the drawer opens.
        header = ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
    }

    private Fragment shown() {
        AppDriver.settle(home);
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Fragment drawerItem(int id) {
        AppDriver.clickToolbarHome(home);
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(id, 0);
        return shown();
    }

    /**
     * The business's name, address, phones, e-mail and hours as the contact screen shows them.
     */
    private void assertContactDetails() {
        assertTrue(shown() instanceof FragContactUs);
        assertEquals("Ixravik Demo Store", AppDriver.text(home, R.id.tvname));
        assertEquals("12 Station Road\nJaipur", AppDriver.text(home, R.id.tvaddress));
        // Only the start is compared, so anything shown after the two phone numbers does not
        // matter.
        assertTrue(AppDriver.text(home, R.id.tvphone).startsWith("9876543210\n9876543211"));
        assertEquals("hello@business.example", AppDriver.text(home, R.id.tvemail));
        assertEquals("09:00 AM - 09:00 PM", AppDriver.text(home, R.id.tvtiming));
    }

    /** The Contact tile and the drawer's map row show the business's details. */
    @Test
    public void contactUsFromTileAndDrawer() throws Exception {
        AppDriver.click(home.findViewById(R.id.contactus));
        assertContactDetails();
        // The test taps update before it opens the drawer again and reaches the same screen from
        // the header's map row.
        AppDriver.click(home.findViewById(R.id.update));
        AppDriver.clickToolbarHome(home);
        AppDriver.click(header.findViewById(R.id.map));
        assertContactDetails();
    }

    /** The drawer's inquiry row opens the form; an invalid e-mail shows its error, a valid form "success". */
    @Test
    public void inquiryFromDrawer() throws Exception {
        AppDriver.clickToolbarHome(home);
        AppDriver.click(header.findViewById(R.id.inq));
        assertTrue(shown() instanceof FragSendQuest);
        assertEquals("INQUIRY", home.mTitle.getText().toString());
        AppDriver.type(home, R.id.etname, "Asha");
        AppDriver.type(home, R.id.etmobile, "9876500000");
        AppDriver.type(home, R.id.etemail, "asha-at-mail");
        AppDriver.type(home, R.id.etmessage, "Do you deliver to Ajmer?");
        AppDriver.click(home.findViewById(R.id.btnsend));
        // An address without "@" is refused before anything is sent.
        assertEquals("enter a valid email address", ((EditText) home.findViewById(R.id.etemail)).getError().toString());

        AppDriver.type(home, R.id.etemail, "asha@mail.example");
        AppDriver.click(home.findViewById(R.id.btnsend));
        // The toast comes from the server's reply, so the test waits for it rather than reading it
        // at once.
        AppDriver.waitFor("success", () -> "success".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The About item shows the about-us text. */
    @Test
    public void aboutUs() throws Exception {
        assertTrue(drawerItem(R.id.About) instanceof FragAboutus);
        assertEquals("About Us", home.mTitle.getText().toString());
        AppDriver.waitFor("the about text", () -> AppDriver.text(home, R.id.tvabout).contains("A family shop in Jaipur since 1998."));
    }

    /** Subscribe with an invalid e-mail shows the error, with a valid one "success". */
    @Test
    public void subscribe() throws Exception {
        assertTrue(drawerItem(R.id.Subscribe) instanceof FragSubscribe);
        AppDriver.type(home, R.id.etemail, "not-an-email");
        AppDriver.click(home.findViewById(R.id.btnsubmit));
        assertEquals("enter a valid email address", ((EditText) home.findViewById(R.id.etemail)).getError().toString());

        // The digits from newMobile differ on every call, so each run subscribes an address not
        // used before.
        AppDriver.type(home, R.id.etemail, "reader" + AppDriver.newMobile() + "@mail.example");
        AppDriver.click(home.findViewById(R.id.btnsubmit));
        AppDriver.waitFor("success", () -> "success".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** tvmakeapp opens Fragwebview loading the business website. */
    @Test
    public void webViewLoadsWebsite() throws Exception {
        AppDriver.clickToolbarHome(home);
        AppDriver.click(home.findViewById(R.id.tvmakeapp));
        assertTrue(shown() instanceof Fragwebview);
        // The web view's last loaded URL shows that the business website from the cached profile
        // was opened.
        assertEquals("https://business.example/", shadowOf((WebView) home.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Behind a back arrow the home button returns to the list; on the list it opens the drawer. */
    @Test
    public void homeButtonGoesBackThenOpensDrawer() throws Exception {
        final RecyclerView posts = home.findViewById(R.id.rvposts);
        // The post list is filled by a download; two posts are needed before one is tapped.
        AppDriver.waitFor("the posts", () -> posts.getChildCount() >= 2);
        AppDriver.click(posts.getChildAt(0).findViewById(R.id.card_view));
        assertTrue(shown() instanceof PostDescription);
        // A progress of 1 means the toggle shows the back arrow while a post's details are on
        // screen.
        assertEquals(1f, HomeActivity.actionBarDrawerToggle.getDrawerArrowDrawable().getProgress(), 0.01f);

        AppDriver.clickToolbarHome(home);
        // The home button here goes back to the list and does not open the drawer.
        assertTrue(shown() instanceof FragPost);
        assertFalse(HomeActivity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The arrow turns back into the hamburger icon, at progress 0.
        assertEquals(0f, HomeActivity.actionBarDrawerToggle.getDrawerArrowDrawable().getProgress(), 0.01f);

        AppDriver.clickToolbarHome(home);
        // On the list itself, the same button opens the drawer.
        assertTrue(HomeActivity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
