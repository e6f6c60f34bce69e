/*
 * Walks the gallery from home through the album grid, then into one album's images in
 * GallerySubItem. There it runs the album's fetch task again, as pull to refresh does, and opens
 * the full-size pager on a tapped image. Grids fill from server replies, so each count is polled
 * before any text is read.
 */
package in.co.ixravik.reliantkitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import in.co.ixravik.reliantkitchen.Fragments.GallerySubItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Albums, an album's images, and an image full size paging through that album. */
@RunWith(HostRunner.class)
public class GalleryTest {

    @Test
    public void albumsThenImagesThenFullSizePager() {
        HomeActivity home = AppDriver.start();
        home.findViewById(R.id.gallery).performClick();
        AppDriver.idle();
        assertEquals("Gallery", home.mTitle.getText().toString());
        GridView albums = home.findViewById(R.id.gridView);
        // Exactly two albums are expected, with their names in this order.
        AppDriver.waitFor(() -> albums.getChildCount() == 2);
        List<String> shown = AppDriver.texts(albums);
        assertEquals(Arrays.asList("Our Store", "Events"), shown);

        // The click goes to the cell's itemclick view, which carries the tap handler; the second
        // cell is "Events".
        albums.getChildAt(1).findViewById(R.id.itemclick).performClick();
        Activity sub = AppDriver.follow(home);
        assertTrue(sub instanceof GallerySubItem);
        GridView images = sub.findViewById(R.id.gallery1);
        AppDriver.waitFor(() -> images.getChildCount() == 3);
        assertEquals(Arrays.asList("Show", "Talk", "Crowd"), AppDriver.texts(images));

        // Pull to refresh: the grid keeps its images until the new ones are in.
        Object shownAdapter = images.getAdapter();
        ((GallerySubItem) sub).new GalleryfetchSubData(images, (GallerySubItem) sub).execute();
        // Right after execute, the grid still shows the old three images, so it is not emptied
        // while loading.
        assertEquals(3, images.getAdapter().getCount());
        // The refresh is done when the adapter is a new object and the grid again lays out three
        // cells.
        AppDriver.waitFor(() -> images.getAdapter() != shownAdapter && images.getChildCount() == 3);
        assertEquals(Arrays.asList("Show", "Talk", "Crowd"), AppDriver.texts(images));

        // Tapping the second image, at index 1, must open the pager on that same index.
        images.getChildAt(1).findViewById(R.id.itemclick).performClick();
        AppDriver.idle();
        assertTrue(((AppCompatActivity) sub).getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fullviewgalleryimage);
        ViewPager pager = sub.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        AppDriver.idle();
        assertEquals(2, pager.getCurrentItem());
    }
}
