/*
 * Tests the home screen's updates list, whose tabs show posts, offers and events. setUp waits for
 * the posts list. selectTab switches tab and runs the pending work, so the list then holds the new
 * tab's rows. The tests open a post, an offer and an event and check their texts and dates, share
 * a post, and send the inquiry form, both from a post and from the drawer.
 */
package in.co.ixravik.devrajjyotish;

import static in.co.ixravik.devrajjyotish.AppDriver.child;
import static in.co.ixravik.devrajjyotish.AppDriver.click;
import static in.co.ixravik.devrajjyotish.AppDriver.text;
import static in.co.ixravik.devrajjyotish.AppDriver.type;
import static in.co.ixravik.devrajjyotish.AppDriver.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import in.co.ixravik.devrajjyotish.Description.EventDescription;
import in.co.ixravik.devrajjyotish.Description.OfferDescription;
import in.co.ixravik.devrajjyotish.Description.PostDescription;
import in.co.ixravik.devrajjyotish.Fragments.FragPost;
import in.co.ixravik.devrajjyotish.Fragments.FragSendQuest;
import in.co.ixravik.stubs.BackendServer;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Posts, offers, events, sharing, and the inquiry form. */
@RunWith(HostRunner.class)
public class UpdatesTest {
    private HomeActivity home;
    /**
     * Reassigned after going back, because the list fragment then has a new view.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        BackendServer.ensureRunning();
        home = AppDriver.verifiedHome(AppDriver.newMobile());
        list = waitForFragment(home, FragPost.class).getView().findViewById(R.id.recyclerView);
    }

    private void selectTab(int position) {
        TabLayout tabs = home.findViewById(R.id.tabs);
        tabs.getTabAt(position).select();
        // idle lets the tab's load run before any rows are looked up.
        AppDriver.idle();
    }

    @Test
    public void postsListOpensAPostWhoseInquiryButtonOpensTheForm() throws Exception {
        // Seen first, so the list is known to be loaded before it is searched for the post to
        // open.
        child(list, "New season arrivals");
        child(list, "Open on Sundays");
        click(child(list, "Open on Sundays"));
        View post = waitForFragment(home, PostDescription.class).getView();
        assertEquals("Open on Sundays", text(home, R.id.toolbar_title));
        assertEquals("From this month we are open every Sunday.", text(post, R.id.tv).trim());
        final ImageView image = post.findViewById(R.id.iv);
        // The placeholder's constant state is compared by reference to tell the loaded image apart
        // from the placeholder shown while it loads.
        final Drawable.ConstantState placeholder = home.getResources().getDrawable(R.drawable.defaultplaceholder).getConstantState();
        AppDriver.waitFor("the post's image", new Callable<Boolean>() {
            public Boolean call() {
                return image.getDrawable() != null && image.getDrawable().getConstantState() != placeholder;
            }
        });
        click(post.findViewById(R.id.btnInquiry));
        FragSendQuest form = waitForFragment(home, FragSendQuest.class);
        // CAME_FROM records where the form was opened from: here the post, and in the drawer test
        // below the value 1.
        assertEquals(HomeActivity.CAME_FROM_POST, form.getArguments().getInt("CAME_FROM"));
        assertEquals("INQUIRY", text(home, R.id.toolbar_title));
    }

    @Test
    public void offersAndEventsOpenWithTheirDates() throws Exception {
        // Waiting for a post makes sure the first tab has loaded before switching tabs.
        child(list, "New season arrivals");
        selectTab(1);
        click(child(list, "Free delivery weekend"));
        View offer = waitForFragment(home, OfferDescription.class).getView();
        assertEquals("Offer Post : 2024-04-05,08:00 AM", text(offer, R.id.tvstarttime));
        assertEquals("Offer Exp. : 2024-04-07,08:00 AM", text(offer, R.id.tvendtime));
        home.getSupportFragmentManager().popBackStack();
        // Going back gives the list fragment a new view, so the list is looked up again.
        list = waitForFragment(home, FragPost.class).getView().findViewById(R.id.recyclerView);
        child(list, "New season arrivals");
        selectTab(2);
        click(child(list, "Spring fashion show"));
        View event = waitForFragment(home, EventDescription.class).getView();
        assertEquals("Spring fashion show", text(home, R.id.toolbar_title));
        assertEquals("Event Start : 2024-04-20 05:00 PM", text(event, R.id.tvstarttime));
        assertEquals("Event End : 2024-04-20 08:00 PM", text(event, R.id.tvendtime));
    }

    @Test
    public void shareButtonSharesThePostsTitleAndText() throws Exception {
        // The share icon img inside the post's row starts a chooser that wraps the actual send
        // intent.
        click(child(list, "New season arrivals").findViewById(R.id.img));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("New season arrivals\nThe summer collection is in store now."));
        assertTrue(text, text.endsWith("http://business.example/post/new-season-arrivals"));
        // The image is shared through a content URI rather than a file path.
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void inquiryFromTheDrawerSendsAndRefusesAnInvalidEmail() throws Exception {
        // Opened without animation, so the header's views can be clicked at once.
        HomeActivity.drawerLayout.openDrawer(android.support.v4.view.GravityCompat.START, false);
        View header = ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
        click(header.findViewById(R.id.inq));
        FragSendQuest form = waitForFragment(home, FragSendQuest.class);
        assertEquals(1, form.getArguments().getInt("CAME_FROM"));
        View view = form.getView();
        type(view.findViewById(R.id.etname), "Asha Rao");
        type(view.findViewById(R.id.etmobile), "9876500000");
        EditText email = view.findViewById(R.id.etemail);
        type(email, "asha@");
        type(view.findViewById(R.id.etmessage), "Do you deliver to Ajmer?");
        // Counting toasts before the invalid send lets the test show that the refused address led
        // to no toast at all.
        int toasts = ShadowToast.shownToastCount();
        click(view.findViewById(R.id.btnsend));
        assertEquals("enter a valid email address", String.valueOf(email.getError()));
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Only the email is corrected; the name, mobile and message typed earlier are sent as they
        // are.
        type(email, "asha@mail.example");
        click(view.findViewById(R.id.btnsend));
        AppDriver.waitForToast("success");
    }
}
