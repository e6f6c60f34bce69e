/*
 * Tests the gallery from the home screen's tile through an album's images to one image shown full
 * size. filled waits for a grid's first cells, and title reads a cell's caption. refresh starts an
 * album's pull-to-refresh by calling SwipeRefreshLayout's private listener through reflection. The
 * test holds that refresh's download unrun and taps an image while it is pending, to show the full
 * view still pages through every image of the album.
 */
package in.co.ixravik.articalcium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import in.co.ixravik.articalcium.Fragments.GallerySubItem;
import in.co.ixravik.stubs.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Albums, an album's images, and an image full size paging through the album. */
@RunWith(HostRunner.class)
public class GalleryTest {
    @Before
    public void backend() {
        BackendServer.ensureRunning();
    }

    /**
     * Returns the same grid so that the call can wrap the findViewById that produced it.
     */
    static GridView filled(final GridView grid) throws Exception {
        AppDriver.waitFor("two grid cells", () -> grid.getChildCount() >= 2);
        return grid;
    }

    static String title(GridView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.album_title)).getText().toString();
    }

    /** Starts the album's pull-to-refresh, as the spinner does at the end of a pull (its animation doesn't end here). */
    static void refresh(View swipe) throws Exception {
        // Fetches the private listener field of SwipeRefreshLayout and calls it directly, the way
        // the refresh starts at the end of a pull, without any touch events.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** An image tapped while the album's pull-to-refresh is still loading pages through the whole album. */
    @Test
    public void albumsImagesAndFullView() throws Exception {
        HomeActivity home = AppDriver.home(AppDriver.newMobile());
        AppDriver.click(home.findViewById(R.id.gallery));
        assertEquals("Gallery", home.mTitle.getText().toString());
        GridView albums = filled((GridView) home.findViewById(R.id.gridview));
        assertEquals("Our Store", title(albums, 0));
        assertEquals("Events", title(albums, 1));

        AppDriver.click(albums.getChildAt(1).findViewById(R.id.itemclick));
        GallerySubItem album = (GallerySubItem) AppDriver.follow(home);
        GridView images = filled((GridView) album.findViewById(R.id.gallery1));
        assertEquals("Show", title(images, 0));
        assertEquals("Talk", title(images, 1));

        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add); // the refresh's reply has not come yet
        refresh(album.findViewById(R.id.swipeContainer));
        // The executor is restored, so tasks started after this point run normally.
        ShadowPausedAsyncTask.reset();
        // The refresh started exactly one download, which stays in the list and is never run.
        assertEquals(1, held.size());

        AppDriver.click(images.getChildAt(1).findViewById(R.id.itemclick));
        Fragment full = album.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(full instanceof Fullviewgalleryimage);
        ViewPager pager = full.getView().findViewById(R.id.pager);
        // Three pages, though the grid was only waited on for two cells: the pager covers the
        // whole album.
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens at index 1, the image that was tapped.
        assertEquals(1, pager.getCurrentItem());
    }
}
