/*
 * Robolectric tests, run under HostRunner, that drive HomeActivity's updates screen while the
 * backend stub is running. Before each test, start builds a fresh HomeActivity for a number from
 * AppDriver.newMobile. Each test then finds a card list by id, waits for its cards, and taps
 * cards, tabs or buttons through AppDriver. A detail screen is checked by reading the fragment in
 * R.id.container after a tap, the title in home.mTitle, and the views inside that fragment.
 */
package in.co.ixravik.articalcium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.co.ixravik.articalcium.Description.EventDescription;
import in.co.ixravik.articalcium.Description.OfferDescription;
import in.co.ixravik.articalcium.Description.PostDescription;
import in.co.ixravik.articalcium.Fragments.FragSendQuest;
import in.co.ixravik.stubs.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The updates screen (posts, offers, events), their detail screens and sharing. */
@RunWith(HostRunner.class)
public class UpdatesTest {
    /**
     * Reassigned in start before each test, and every helper reads its views from it.
     */
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        BackendServer.ensureRunning();
        home = AppDriver.home(AppDriver.newMobile());
    }

    /** Waits for the list's cards to show and returns the list. */
    private RecyclerView cards(int listId) throws Exception {
        final RecyclerView list = home.findViewById(listId);
        // Both conditions are required because callers read rows 0 and 1, so getChildAt(1) must
        // return a row.
        AppDriver.waitFor("two cards", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() >= 2);
        return list;
    }

    private static String cardTitle(RecyclerView list, int i) {
        // i indexes the RecyclerView's on-screen children, not adapter positions. The two match
        // only while the list sits at its top.
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_text)).getText().toString();
    }

    private Fragment openCard(RecyclerView list, int i) {
        AppDriver.click(list.getChildAt(i).findViewById(R.id.card_view));
        // Returns whatever fragment now fills the container, and callers check its type. A tap
        // that did not navigate therefore leaves the earlier fragment here.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void selectTab(int index) {
        TabLayout tabs = home.findViewById(R.id.tabs);
        // getTabAt returns null for an index past the last tab, which would throw here. settle
        // runs after the select so the tab change is processed before the next lookup.
        tabs.getTabAt(index).select();
        AppDriver.settle(home);
    }

    /** Posts listed; a card opens PostDescription; its Inquiry button opens the form. */
    @Test
    public void postsListAndDetailAndInquiry() throws Exception {
        RecyclerView posts = cards(R.id.rvposts);
        // The backend's posts arrive in this order, so row 0 and row 1 have fixed titles.
        assertEquals("New season arrivals", cardTitle(posts, 0));
        assertEquals("Open on Sundays", cardTitle(posts, 1));

        Fragment detail = openCard(posts, 1);
        assertTrue(detail instanceof PostDescription);
        // Opening a post puts that post's title in the activity's title view.
        assertEquals("Open on Sundays", home.mTitle.getText().toString());
        View root = detail.getView();
        assertTrue(((TextView) root.findViewById(R.id.tv)).getText().toString().contains("open every Sunday."));
        assertNotNull(((ImageView) root.findViewById(R.id.iv)).getDrawable());

        AppDriver.click(root.findViewById(R.id.btnInquiry));
        // The Inquiry button replaces the post detail in the same container.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragSendQuest);
        // The title changes to the form's upper-case label and no longer shows the post title.
        assertEquals("INQUIRY", home.mTitle.getText().toString());
    }

    /** Offers and events list, and their cards open the detail screens with dates. */
    @Test
    public void offersAndEventsOpenTheirDetails() throws Exception {
        // Tab 1 holds offers and tab 2 holds events, which matches the list ids used next.
        selectTab(1);
        RecyclerView offers = cards(R.id.rvoffers);
        assertEquals("20% off footwear", cardTitle(offers, 0));
        View offer = openCard(offers, 0).getView();
        assertEquals("Offer Post : 2024-04-01,11:00 AM", ((TextView) offer.findViewById(R.id.tvstarttime)).getText().toString());
        assertEquals("Offer Exp. : 2024-04-30,11:00 AM", ((TextView) offer.findViewById(R.id.tvendtime)).getText().toString());

        // Back pops the offer detail, so the tabs are showing again before tab 2 is selected.
        home.onBackPressed();
        AppDriver.settle(home);
        selectTab(2);
        RecyclerView events = cards(R.id.rvevents);
        assertEquals("Spring fashion show", cardTitle(events, 0));
        Fragment event = openCard(events, 0);
        assertTrue(event instanceof EventDescription);
        assertEquals("Event Start : 2024-04-20 05:00 PM", ((TextView) event.getView().findViewById(R.id.tvstarttime)).getText().toString());
        assertEquals("Event Post : 2024-04-03", ((TextView) event.getView().findViewById(R.id.tvexp)).getText().toString());
    }

    /** Two loads of the updates that overlap leave no "Please wait..." up once they come. */
    @Test
    public void overlappingLoadsLeaveNoDialogUp() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask body goes into held instead of running. Both loads therefore start, and
        // show their dialogs, before either one finishes.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        home.findViewById(R.id.update).performClick();
        AppDriver.settle(home);
        home.findViewById(R.id.update).performClick();
        AppDriver.settle(home);
        // The default executor is restored before the held bodies run.
        ShadowPausedAsyncTask.reset();
        // Each held download runs on the real thread pool, and both finish after both dialogs were
        // shown.
        for (Runnable download : held) android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(download);
        AppDriver.waitFor("every dialog dismissed", () -> {
            // getShownDialogs keeps dialogs after they are dismissed, so each one is checked with
            // isShowing.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) return false;
            return true;
        });
    }

    /** A post card's share button starts a share with the post's title and text. */
    @Test
    public void shareButtonSharesTitleAndText() throws Exception {
        RecyclerView posts = cards(R.id.rvposts);
        // R.id.img is the card's share button.
        AppDriver.click(posts.getChildAt(0).findViewById(R.id.img));
        // The share is wrapped in a chooser, and the ACTION_SEND intent inside it sits in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("New season arrivals\n"));
        // The text is the title, a newline, the post body, and the post's link last.
        assertTrue(text, text.contains("collection is in store now.") && text.endsWith("http://business.example/post/new-season-arrivals"));
        // A content scheme means the image is shared as a content URI, not as a file path.
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
