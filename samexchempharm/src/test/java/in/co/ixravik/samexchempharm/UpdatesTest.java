/*
 * Checks the home screen's three tab lists (posts, offers, events), the detail fragments that open
 * from their cards, the share action on a post card and the toolbar's navigation button. Each test
 * opens HomeActivity for the same number and then selects a tab with list, which hands back that
 * tab's RecyclerView once at least two cards are on screen. Clicks then change the fragment in
 * R.id.container, which shown reads after a pause. Titles, texts and dates are compared with fixed
 * strings, so these tests hold only for the data the app is served. Drawer checks go through the
 * static HomeActivity.drawerLayout rather than a view found in the activity.
 */
package in.co.ixravik.samexchempharm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import in.co.ixravik.samexchempharm.Description.EventDescription;
import in.co.ixravik.samexchempharm.Description.OfferDescription;
import in.co.ixravik.samexchempharm.Description.PostDescription;
import in.co.ixravik.samexchempharm.Fragments.FragPost;
import in.co.ixravik.samexchempharm.Fragments.FragSendQuest;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The updates lists, their detail screens, sharing, and the toolbar's home button. */
@RunWith(HostRunner.class)
public class UpdatesTest {

    /** HomeActivity with the list of the given tab (0 posts, 1 offers, 2 events) filled. */
    static RecyclerView list(HomeActivity home, int tab, int listId) throws Exception {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(tab).select();
        final RecyclerView rv = home.findViewById(listId);
        // The list is looked up only after the tab is selected. The wait asks for two children
        // because callers read cards 0 and 1, and getChildAt returns null past the last child.
        AppDriver.waitFor(() -> rv.isShown() && rv.getChildCount() >= 2);
        return rv;
    }

    static Fragment shown(HomeActivity home) {
        // The pause gives a fragment change started by a click time to take effect. Without it,
        // findFragmentById could still return the previous fragment, or null.
        AppDriver.idleFor(500);
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String title(View card) {
        return ((TextView) card.findViewById(R.id.tv_text)).getText().toString();
    }

    static void clickHomeButton(HomeActivity home) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Clicks every ImageButton among the toolbar's direct children. The tests take that to be
        // the navigation button, which opens the drawer over a list and goes back from a detail
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // Frames are drawn on the drawer after the click so that the open or closed state asserted
        // next reflects the click.
        AppDriver.drawFrames(HomeActivity.drawerLayout);
    }

    @Test
    public void postsListAndOpenWithTitleTextImageAndInquiry() throws Exception {
        HomeActivity home = AppDriver.home("9000000002");
        RecyclerView rv = list(home, 0, R.id.rvposts);
        assertEquals("New season arrivals", title(rv.getChildAt(0)));
        assertEquals("Open on Sundays", title(rv.getChildAt(1)));

        rv.getChildAt(0).performClick();
        // The cast throws ClassCastException, failing the test, if the click left some other
        // fragment in the container.
        PostDescription post = (PostDescription) shown(home);
        // Opening a post also puts its title in the activity's own title view mTitle, not only in
        // the fragment.
        assertEquals("New season arrivals", home.mTitle.getText().toString());
        // trim keeps leading or trailing whitespace in the view's text from failing the
        // comparison.
        assertEquals("The summer collection is in store now.", ((TextView) post.getView().findViewById(R.id.tv)).getText().toString().trim());
        // Checks only that some image was set, not which one.
        assertNotNull(((ImageView) post.getView().findViewById(R.id.iv)).getDrawable());

        post.getView().findViewById(R.id.btnInquiry).performClick();
        assertTrue(shown(home) instanceof FragSendQuest);
    }

    @Test
    public void offersAndEventsListAndOpenWithTheirDates() throws Exception {
        HomeActivity home = AppDriver.home("9000000002");
        RecyclerView offers = list(home, 1, R.id.rvoffers);
        assertEquals("20% off footwear", title(offers.getChildAt(0)));
        assertEquals("Free delivery weekend", title(offers.getChildAt(1)));
        offers.getChildAt(0).performClick();
        View offer = ((OfferDescription) shown(home)).getView();
        // Offer dates carry a comma between date and time. Event dates below use a space, and the
        // event's tvexp holds the post date with no time.
        assertEquals("Offer Post : 2024-04-01,11:00 AM", ((TextView) offer.findViewById(R.id.tvstarttime)).getText().toString());
        assertEquals("Offer Exp. : 2024-04-30,11:00 AM", ((TextView) offer.findViewById(R.id.tvendtime)).getText().toString());

        // Popping the back stack removes the offer detail. FragPost, the fragment holding the
        // tabs, must be back in the container before the events tab can be selected.
        home.getSupportFragmentManager().popBackStack();
        assertTrue(shown(home) instanceof FragPost);
        RecyclerView events = list(home, 2, R.id.rvevents);
        assertEquals("Spring fashion show", title(events.getChildAt(0)));
        events.getChildAt(0).performClick();
        View event = ((EventDescription) shown(home)).getView();
        assertEquals("Event Start : 2024-04-20 05:00 PM", ((TextView) event.findViewById(R.id.tvstarttime)).getText().toString());
        assertEquals("Event End : 2024-04-20 08:00 PM", ((TextView) event.findViewById(R.id.tvendtime)).getText().toString());
        assertEquals("Event Post : 2024-04-03", ((TextView) event.findViewById(R.id.tvexp)).getText().toString());
    }

    @Test
    public void shareButtonSharesThePostsTitleTextAndImage() throws Exception {
        HomeActivity home = AppDriver.home("9000000002");
        RecyclerView rv = list(home, 0, R.id.rvposts);
        // R.id.img inside a card is the share control; clicking the card itself would open the
        // detail screen instead. The second card is used, so the expected text is that of "Open on
        // Sundays".
        rv.getChildAt(1).findViewById(R.id.img).performClick();
        Intent chooser = AppDriver.nextIntent(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text is title, newline, body at the start and the post's link at the end. Whatever
        // lies between is not checked, and the whole text is the failure message.
        assertTrue(text, text.startsWith("Open on Sundays\nFrom this month we are open every Sunday."));
        assertTrue(text, text.endsWith("http://business.example/post/open-on-sundays"));
        // The image goes through the app's FileProvider: a file:// Uri throws on a device.
        android.net.Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + AppDriver.PKG + ".fileprovider/shared/PostImage.png", image.toString());
    }

    @Test
    public void homeButtonOpensTheDrawerAndBehindABackArrowReturnsToTheList() throws Exception {
        HomeActivity home = AppDriver.home("9000000002");
        RecyclerView rv = list(home, 0, R.id.rvposts);
        clickHomeButton(home);
        // On a list, the navigation button opens the drawer at the START edge.
        assertTrue(HomeActivity.drawerLayout.isDrawerOpen(GravityCompat.START));
        HomeActivity.drawerLayout.closeDrawers();
        // The drawer is closed and settled before the card is clicked, so the later check that it
        // stays closed is not affected by this part.
        AppDriver.drawFrames(HomeActivity.drawerLayout);

        rv.getChildAt(0).performClick();
        assertTrue(shown(home) instanceof PostDescription);
        // Behind a detail screen the same button acts as back: it returns to FragPost and does not
        // open the drawer.
        clickHomeButton(home);
        assertTrue(shown(home) instanceof FragPost);
        assertTrue(!HomeActivity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
