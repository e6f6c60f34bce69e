package in.co.ixravik.reliantkitchen;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts reliantkitchen the way a launcher does and prints each screen's visible texts: the home
 * screen with its updates, then the drawer. Run by the README's start command, not by mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        HomeActivity home = AppDriver.start();
        AppDriver.waitFor(() -> ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.rvPost)).getChildCount() > 0);
        print("HomeActivity (updates)", home.findViewById(R.id.drawer));
        AppDriver.waitFor(() -> !in.co.ixravik.reliantkitchen.storage.SharedPreferenceUtil.getString("business_name", "").isEmpty());
        ((LinearLayout) home.findViewById(R.id.gallery)).performClick();
        AppDriver.idle();
        AppDriver.waitFor(() -> ((android.widget.GridView) home.findViewById(R.id.gridView)).getChildCount() > 0);
        print("HomeActivity (gallery)", home.findViewById(R.id.drawer));
        HomeActivity.drawerLayout.openDrawer(android.view.Gravity.LEFT, false);
        AppDriver.idle();
        print("HomeActivity (drawer)", home.findViewById(R.id.navigation_view));
    }

    private static void print(String screen, View root) {
        System.out.println("=== " + screen + " ===");
        for (String s : AppDriver.texts(root)) {
            System.out.println("  " + s);
        }
    }
}
