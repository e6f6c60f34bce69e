/*
 * Launches HomeActivity and checks its first screen: three RecyclerViews of posts, offers and
 * events. Tapping a row replaces the fragment in R.id.container with a matching description, sets
 * the toolbar title mTitle and fills the detail views. Other tests check the share intent a post
 * row builds, and the home button, which goes back while a detail is open and otherwise opens the
 * drawer.
 */
package in.co.ixravik.reliantkitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import in.co.ixravik.reliantkitchen.Description.EventDescription;
import in.co.ixravik.reliantkitchen.Description.OfferDescription;
import in.co.ixravik.reliantkitchen.Description.PostDescription;
import in.co.ixravik.reliantkitchen.Fragments.FragPost;
import in.co.ixravik.reliantkitchen.Fragments.FragSendQuest;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Posts, offers and events on the first screen, their details, sharing, the home button. */
@RunWith(HostRunner.class)
public class UpdatesTest {

    /**
     * Waits for at least two rows because the tests click child index 1. getChildAt counts only
     * laid-out rows, not the whole list.
     */
    private static RecyclerView loaded(HomeActivity home, int id) {
        RecyclerView list = home.findViewById(id);
        AppDriver.waitFor(() -> list.getChildCount() >= 2);
        return list;
    }

    /**
     * Returns null when nothing has been added to the container.
     */
    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void postsListOpenDetailsAndInquiry() {
        HomeActivity home = AppDriver.start();
        RecyclerView posts = loaded(home, R.id.rvPost);
        assertNotNull(AppDriver.withText(posts, "New season arrivals"));
        assertNotNull(AppDriver.withText(posts, "Open on Sundays"));
        // This is the second post. Its title becomes the toolbar title and its body fills R.id.tv,
        // which is trimmed before comparing.
        posts.getChildAt(1).performClick();
        AppDriver.idle();
        assertTrue(shown(home) instanceof PostDescription);
        assertEquals("Open on Sundays", home.mTitle.getText().toString());
        assertEquals("From this month we are open every Sunday.", text(home, R.id.tv).trim());
        assertNotNull(((ImageView) home.findViewById(R.id.iv)).getDrawable());
        // The inquiry button swaps the detail for the question form in the same container.
        home.findViewById(R.id.btnInquiry).performClick();
        AppDriver.idle();
        assertTrue(shown(home) instanceof FragSendQuest);
    }

    @Test
    public void offerAndEventCardsOpenTheirDatedDetails() {
        HomeActivity home = AppDriver.start();
        loaded(home, R.id.rvOffer).getChildAt(0).performClick();
        AppDriver.idle();
        assertTrue(shown(home) instanceof OfferDescription);
        assertEquals("20% off footwear", home.mTitle.getText().toString());
        // Offer dates carry labels and a comma between date and time. The event dates below use a
        // space instead.
        assertEquals("Offer Post : 2024-04-01,11:00 AM", text(home, R.id.tvstarttime));
        assertEquals("Offer Exp. : 2024-04-30,11:00 AM", text(home, R.id.tvendtime));

        // Pops the offer detail so the event list is back on screen before it is searched.
        home.onBackPressed();
        AppDriver.idle();
        loaded(home, R.id.rvEvent).getChildAt(1).performClick();
        AppDriver.idle();
        assertTrue(shown(home) instanceof EventDescription);
        assertEquals("Travel talk: Rajasthan", home.mTitle.getText().toString());
        assertEquals("Event Start : 2024-05-02 06:00 PM", text(home, R.id.tvstarttime));
        assertEquals("Event End : 2024-05-02 07:30 PM", text(home, R.id.tvendtime));
        assertEquals("Event Post : 2024-04-04", text(home, R.id.tvexp));
    }

    @Test
    public void shareButtonSharesThePostTitleAndText() {
        HomeActivity home = AppDriver.start();
        // The share button sits inside the first row, and the click starts a chooser that wraps an
        // ACTION_SEND intent.
        loaded(home, R.id.rvPost).getChildAt(0).findViewById(R.id.img).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text is the title, a newline, then the content, and it ends with the post's link.
        // Only its two ends are checked.
        assertTrue(text, text.startsWith("New season arrivals\nThe summer collection is in store now."));
        assertTrue(text, text.endsWith("http://business.example/post/new-season-arrivals"));
        android.net.Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("the snapshot goes as a content Uri, which a receiving app may read", "content", image.getScheme());
    }

    @Test
    public void homeButtonOpensDrawerOrGoesBackBehindTheArrow() {
        HomeActivity home = AppDriver.start();
        RecyclerView posts = loaded(home, R.id.rvPost);
        posts.getChildAt(0).performClick();
        AppDriver.idle();
        assertTrue(shown(home) instanceof PostDescription);
        // With a detail open, the home button goes back to FragPost and leaves the drawer shut. A
        // second press, with no detail open, opens the drawer.
        shadowOf(home).clickMenuItem(android.R.id.home);
        AppDriver.frames(home);
        assertTrue(shown(home) instanceof FragPost);
        assertTrue(!HomeActivity.drawerLayout.isDrawerOpen(home.findViewById(R.id.navigation_view)));

        shadowOf(home).clickMenuItem(android.R.id.home);
        AppDriver.frames(home);
        assertTrue(HomeActivity.drawerLayout.isDrawerOpen(home.findViewById(R.id.navigation_view)));
    }
}
