/*
 * Opens the inquiry, about-us and subscribe screens through the drawer, its header and a post, the
 * same way a person taps them. Each test then checks which fragment sits in the container and what
 * the title reads. A bad email must set the field's error and bring no toast within half a second.
 * A good one must bring the "success" toast and clear the form.
 */
package in.co.ixravik.reliantkitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import in.co.ixravik.reliantkitchen.Description.PostDescription;
import in.co.ixravik.reliantkitchen.Fragments.FragAboutus;
import in.co.ixravik.reliantkitchen.Fragments.FragSendQuest;
import in.co.ixravik.reliantkitchen.Fragments.FragSubscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The inquiry form, about us, subscribe. */
@RunWith(HostRunner.class)
public class FormsTest {

    /**
     * The fragment currently placed in the home screen's container.
     */
    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void type(HomeActivity home, int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    private static void fillInquiry(HomeActivity home, String email) {
        type(home, R.id.etName, "Meera");
        type(home, R.id.etMobile, "9812345678");
        type(home, R.id.etEmail, email);
        type(home, R.id.etMessage, "Do you deliver to Ajmer?");
    }

    /**
     * nanoTime gives each call its own address, so no run repeats an address sent by an earlier
     * one.
     */
    private static String uniqueEmail() {
        return "reader" + System.nanoTime() + "@mail.example";
    }

    @Test
    public void drawerInquirySendsAndShowsSuccessOrRefusesABadEmail() {
        HomeActivity home = AppDriver.start();
        NavigationView nav = home.findViewById(R.id.navigation_view);
        // The inquiry link sits in the drawer's header view, not in its menu.
        nav.getHeaderView(0).findViewById(R.id.inq).performClick();
        AppDriver.idle();
        assertTrue(shown(home) instanceof FragSendQuest);
        assertEquals("INQUIRY", home.mTitle.getText().toString());

        // meera@mail has no dot in its domain part and must be refused.
        fillInquiry(home, "meera@mail");
        ShadowToast.reset();
        home.findViewById(R.id.btnSend).performClick();
        assertEquals("enter a valid email address", ((EditText) home.findViewById(R.id.etEmail)).getError().toString());
        AppDriver.idleFor(500);
        // No toast after half a second of looper time means no request went out.
        assertNull(ShadowToast.getTextOfLatestToast());

        type(home, R.id.etEmail, "meera@mail.example");
        home.findViewById(R.id.btnSend).performClick();
        AppDriver.waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
        // The emptied name field shows the form was reset after the success reply.
        assertEquals("", ((EditText) home.findViewById(R.id.etName)).getText().toString());
    }

    @Test
    public void postInquirySendsAndReturnsToThePost() {
        HomeActivity home = AppDriver.start();
        RecyclerView posts = home.findViewById(R.id.rvPost);
        // Posts load from a reply, so the test polls until at least two rows exist, then opens the
        // first.
        AppDriver.waitFor(() -> posts.getChildCount() >= 2);
        posts.getChildAt(0).performClick();
        AppDriver.idle();
        home.findViewById(R.id.btnInquiry).performClick();
        AppDriver.idle();
        assertTrue(shown(home) instanceof FragSendQuest);
        fillInquiry(home, "meera@mail.example");
        home.findViewById(R.id.btnSend).performClick();
        AppDriver.waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.idle();
        // After the success toast, the app returns to the post's description rather than staying
        // on the form.
        assertTrue(shown(home) instanceof PostDescription);
    }

    @Test
    public void aboutUsShowsTheAboutText() {
        HomeActivity home = AppDriver.start();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.About, 0);
        AppDriver.idle();
        assertTrue(shown(home) instanceof FragAboutus);
        assertEquals("About Us", home.mTitle.getText().toString());
        TextView about = home.findViewById(R.id.tvAbout);
        // The about text arrives from the server later, so it is polled for.
        AppDriver.waitFor(() -> about.getText().toString().startsWith("About Ixravik Demo Store"));
        assertTrue(about.getText().toString().contains("A family shop in Jaipur since 1998."));
    }

    @Test
    public void subscribeShowsSuccessOrRefusesABadEmail() {
        HomeActivity home = AppDriver.start();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.Subscribe, 0);
        AppDriver.idle();
        assertTrue(shown(home) instanceof FragSubscribe);
        assertEquals("Subscribe", home.mTitle.getText().toString());
        EditText email = home.findViewById(R.id.etemail);
        email.setText("not-an-email");
        ShadowToast.reset();
        home.findViewById(R.id.btnsubmit).performClick();
        assertEquals("enter a valid email address", email.getError().toString());
        AppDriver.idleFor(500);
        assertNull(ShadowToast.getTextOfLatestToast());

        email.setText(uniqueEmail());
        home.findViewById(R.id.btnsubmit).performClick();
        AppDriver.waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
        // A cleared field after success shows the form was reset.
        assertEquals("", email.getText().toString());
    }
}
