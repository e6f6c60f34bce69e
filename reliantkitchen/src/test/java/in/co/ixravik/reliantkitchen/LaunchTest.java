/*
 * Checks both ways the app can start. With a network, home opens on the post fragment titled
 * Updates, with at least two posts. With no active network, a toast and a dialog both say so, and
 * the post list stays empty.
 */
package in.co.ixravik.reliantkitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import in.co.ixravik.reliantkitchen.Fragments.FragPost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher opens HomeActivity on the updates. */
@RunWith(HostRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensHomeOnTheUpdates() {
        HomeActivity home = AppDriver.start();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragPost);
        RecyclerView posts = home.findViewById(R.id.rvPost);
        AppDriver.waitFor(() -> posts.getChildCount() >= 2);
        assertEquals("Updates", home.mTitle.getText().toString());
    }

    @Test
    public void offlineStartSaysSoAndFetchesNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device report no connection before the app starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = AppDriver.start();
        // The toast is read right after start without waiting, so it must appear during activity
        // setup.
        assertEquals("No internet connection on your device", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(AppDriver.withText(dialog.getWindow().getDecorView(), "No internet connection"));
        // Half a second of looper time with no rows shows that no fetch filled the list.
        AppDriver.idleFor(500);
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rvPost)).getChildCount());
    }
}
