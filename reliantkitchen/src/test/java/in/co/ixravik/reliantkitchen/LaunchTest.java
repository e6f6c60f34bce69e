package in.co.ixravik.reliantkitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import in.co.ixravik.reliantkitchen.Fragments.FragPost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launcher opens HomeActivity on the updates. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensHomeOnTheUpdates() {
        HomeActivity home = AppDriver.start();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragPost);
        RecyclerView posts = home.findViewById(R.id.rvPost);
        AppDriver.waitFor(() -> posts.getChildCount() >= 2);
        assertEquals("Updates", home.mTitle.getText().toString());
    }
}
