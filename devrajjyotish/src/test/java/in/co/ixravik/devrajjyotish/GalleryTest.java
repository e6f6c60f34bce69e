/*
 * Drives the gallery from the home screen. One test walks from the album grid into an album's
 * image grid and then to the full-size pager, and checks the pager's page count, its current page
 * and the image path at that page. The other cuts the connection after the album grid has loaded
 * and expects a toast instead of images.
 */
package in.co.ixravik.devrajjyotish;

import static in.co.ixravik.devrajjyotish.AppDriver.child;
import static in.co.ixravik.devrajjyotish.AppDriver.click;
import static in.co.ixravik.devrajjyotish.AppDriver.follow;
import static in.co.ixravik.devrajjyotish.AppDriver.waitForFragment;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import in.co.ixravik.devrajjyotish.Fragments.FragGallery;
import in.co.ixravik.devrajjyotish.Fragments.GallerySubItem;
import in.co.ixravik.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Albums, an album's images, and an image full size. */
@RunWith(HostRunner.class)
public class GalleryTest {

    @Before
    public void setUp() {
        // Called before every test, so the backend is up however the tests are ordered or run
        // alone.
        BackendServer.ensureRunning();
    }

    @Test
    public void albumOpensItsImagesAndAnImageOpensFullSize() throws Exception {
        HomeActivity home = AppDriver.verifiedHome(AppDriver.newMobile());
        click(home.findViewById(R.id.gallery));
        GridView albums = waitForFragment(home, FragGallery.class).getView().findViewById(R.id.gridView);
        // Looked up only to show that the album is in the grid; the returned view is not used.
        child(albums, "Our Store");
        click(child(albums, "Events"));
        GallerySubItem album = follow(home, GallerySubItem.class);
        GridView images = album.findViewById(R.id.gallery1);
        child(images, "Show");
        child(images, "Crowd");
        click(child(images, "Talk"));
        Fullviewgalleryimage full = waitForFragment(album, Fullviewgalleryimage.class);
        ViewPager pager = full.getView().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager must open on the tapped image rather than on the first page.
        assertEquals(1, pager.getCurrentItem());
        // fetchgallery is a static list on GallerySubItem, read here at the pager's current index,
        // so the page shown and the list entry must line up.
        assertEquals("uploads/gallery/orange.png", GallerySubItem.fetchgallery.get(pager.getCurrentItem()).getSeo_image_path());
    }

    @Test
    public void anAlbumTappedOfflineSaysThereIsNoConnection() throws Exception {
        HomeActivity home = AppDriver.verifiedHome(AppDriver.newMobile());
        click(home.findViewById(R.id.gallery));
        GridView albums = waitForFragment(home, FragGallery.class).getView().findViewById(R.id.gridView);
        // The album view is taken while still online; only the tap itself happens offline.
        View album = child(albums, "Events");
        AppDriver.goOffline(home);
        click(album);
        // The album screen still opens offline; what is checked is the toast it shows.
        follow(home, GallerySubItem.class);
        assertEquals("No internet connection", AppDriver.toast());
    }
}
