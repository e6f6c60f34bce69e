/*
 * Opens the gallery tile, waits for the album grid, then taps the second album to start
 * GallerySubItem and taps its second image to open a full-size ViewPager. The pager must hold one
 * page per image in the album and start on the tapped index; it is then moved to page 0.
 */
package in.co.ixravik.samexchempharm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import in.co.ixravik.samexchempharm.Fragments.GallerySubItem;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Albums, an album's images, and the full-size pager over that album. */
@RunWith(HostRunner.class)
public class GalleryTest {

    /**
     * Cells arrive after a network load, so the grid is polled until at least two children exist;
     * the tests read children 0 and 1.
     */
    static GridView filled(Activity activity, int id) throws Exception {
        final GridView grid = activity.findViewById(id);
        AppDriver.waitFor(() -> grid.getChildCount() >= 2);
        return grid;
    }

    /**
     * Album cells and image cells both use album_title for their caption, so one helper reads both
     * grids.
     */
    static String name(GridView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.album_title)).getText().toString();
    }

    @Test
    public void albumsThenImagesThenFullSizePager() throws Exception {
        HomeActivity home = AppDriver.home("9000000003");
        home.findViewById(R.id.gallery).performClick();
        AppDriver.idleFor(500);
        assertEquals("Gallery", home.mTitle.getText().toString());
        GridView albums = filled(home, R.id.gridview);
        assertEquals("Our Store", name(albums, 0));
        assertEquals("Events", name(albums, 1));

        albums.getChildAt(1).performClick();
        // AppDriver.next returns the activity that home started, here the album screen.
        Activity album = AppDriver.next(home);
        assertEquals(GallerySubItem.class, album.getClass());
        GridView images = filled(album, R.id.gallery1);
        assertEquals("Show", name(images, 0));
        assertEquals("Talk", name(images, 1));

        images.getChildAt(1).performClick();
        AppDriver.idleFor(500);
        ViewPager pager = album.findViewById(R.id.pager);
        // The pager has one page per image in the grid it was opened from.
        assertEquals(images.getAdapter().getCount(), pager.getAdapter().getCount());
        // Image 1 was tapped, so the pager must open at index 1.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        AppDriver.idleFor(500);
        assertEquals(0, pager.getCurrentItem());
    }
}
