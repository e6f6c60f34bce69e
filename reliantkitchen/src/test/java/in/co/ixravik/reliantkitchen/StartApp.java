package in.co.ixravik.reliantkitchen;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import in.co.ixravik.reliantkitchen.storage.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Starts reliantkitchen the way a launcher does (HomeActivity; this app has no splash or
 * verification) and prints each screen's visible texts: the updates it opens on, the drawer once
 * the business profile is cached, and the gallery. Run by the README's start command, not by mvn test.
 */
@RunWith(HostRunner.class)
public class StartApp {

    @Test
    public void start() {
        HomeActivity home = AppDriver.start();
        RecyclerView posts = home.findViewById(R.id.rvPost);
        AppDriver.waitFor(() -> posts.getChildCount() > 0);
        print("HomeActivity: updates", home.findViewById(R.id.drawer));

        AppDriver.waitFor(() -> !SharedPreferenceUtil.getString("main_domain", "").isEmpty());
        shadowOf(home).clickMenuItem(android.R.id.home);
        AppDriver.frames(home);
        print("HomeActivity: drawer (toolbar title " + home.mTitle.getText() + ")", home.findViewById(R.id.navigation_view));
        HomeActivity.drawerLayout.closeDrawers();
        AppDriver.frames(home);

        home.findViewById(R.id.gallery).performClick();
        AppDriver.idle();
        GridView albums = home.findViewById(R.id.gridView);
        AppDriver.waitFor(() -> albums.getChildCount() > 0);
        print("HomeActivity: gallery", home.findViewById(R.id.drawer));
    }

    private static void print(String screen, View root) {
        System.out.println("=== " + screen + " ===");
        for (String s : AppDriver.texts(root)) {
            System.out.println("  " + s);
        }
    }
}
