/*
 * Tests the cart and the checkout against the backend server. Each test seeds a fresh number's
 * cart with two rows by posting add-to-cart forms, then starts HomeActivity with that number
 * already stored. openCart opens ViewCart from the options menu and waits for both rows. checkout
 * goes on to CheckoutDetails and fills the form, and can hold the screen's AsyncTask downloads in
 * a list. The tests then read the cart back from the server to see whether an order emptied it.
 */
package in.co.ixravik.articalcium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import in.co.ixravik.articalcium.Fragments.ViewCart;
import in.co.ixravik.stubs.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The cart from the options menu, and the checkout. */
@RunWith(HostRunner.class)
public class CartTest {
    /**
     * The fetch-cart request, posted directly to read back what the server holds for a number.
     */
    private static final String CART = "https://api-server.example/app-android-api-client-fetchcart.php";
    private String mobile;
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        BackendServer.ensureRunning();
        // A number no other test has used, so the server's cart for it holds only the two rows
        // seeded below.
        mobile = AppDriver.newMobile();
        // Two rows in this number's cart: 2 x 799 and 1 x 1200.
        AppDriver.post("https://storefront.example/android-api-client-addtocart.php",
                "seo_cus_mobile=" + mobile + "&seo_product_id=101&seo_buy_quantity=2&seo_buy_color=Red&seo_buy_size=M");
        AppDriver.post("https://storefront.example/android-api-client-addtocart.php",
                "seo_cus_mobile=" + mobile + "&seo_product_id=102&seo_buy_quantity=1&seo_buy_size=8");
        // Stores the number and starts past the splash, which then opens HomeActivity because the
        // stored number is not "0".
        home = AppDriver.home(mobile);
    }

    /** The cart item of the options menu opens ViewCart; waits for its rows. */
    private RecyclerView openCart() throws Exception {
        AppDriver.settle(home);
        AppDriver.click(home.findViewById(R.id.action_cart));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ViewCart);
        final RecyclerView rows = home.findViewById(R.id.rvcart);
        // Exactly two rows, matching the two seeded items.
        AppDriver.waitFor("the cart rows", () -> rows.getChildCount() == 2);
        return rows;
    }

    /** The rows added and their whole total, which stays the sum when rows are bound again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cartShowsRowsAndTotal() throws Exception {
        RecyclerView rows = openCart();
        assertEquals("Cotton Kurta", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_seo_product_name)).getText().toString());
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_seo_product_qty)).getText().toString());
        assertEquals("Leather Mojari", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_seo_product_name)).getText().toString());
        // The total is 2 x 799 + 1 x 1200 = 1598 + 1200 = 2798, shown with a leading space.
        assertEquals(" 2798", AppDriver.text(home, R.id.tvAmount));
        // Checks that the whole amount also fits on the first drawn line of the view.
        assertEquals(" 2798", AppDriver.firstShownLine(home.findViewById(R.id.tvAmount)));
        // Binding every row again must not add the rows to the total a second time.
        rows.getAdapter().notifyDataSetChanged();
        AppDriver.settle(home);
        assertEquals(" 2798", AppDriver.text(home, R.id.tvAmount));
    }

    /**
     * The city spinner is filled by a download, so this waits until its adapter has at least one
     * item.
     */
    private static void cities(CheckoutDetails screen) throws Exception {
        final Spinner city = screen.findViewById(R.id.city);
        AppDriver.waitFor("the city list", () -> city.getAdapter() != null && city.getAdapter().getCount() > 0);
    }

    /** Opens the checkout from the cart and fills every field but the pincode; held, if given, keeps the screen's downloads unrun. */
    private CheckoutDetails checkout(List<Runnable> held) throws Exception {
        openCart();
        // While held is set, each AsyncTask the screen starts is added to the list instead of
        // being run.
        if (held != null) ShadowPausedAsyncTask.overrideExecutor(held::add);
        AppDriver.click(home.findViewById(R.id.btncheckout));
        final CheckoutDetails screen = (CheckoutDetails) AppDriver.follow(home);
        // Only waits for the cities when downloads are not held, since held downloads would never
        // fill the list.
        if (held == null) cities(screen);
        AppDriver.type(screen, R.id.edtfName, "Asha");
        AppDriver.type(screen, R.id.edtlName, "Verma");
        AppDriver.type(screen, R.id.edtEmail, "asha@mail.example");
        AppDriver.type(screen, R.id.edtMobile, mobile);
        AppDriver.type(screen, R.id.edtaddress1, "4 Lake Road");
        AppDriver.type(screen, R.id.edtstate, "Rajasthan");
        return screen;
    }

    /** Countries and cities come from the stand-in; Pay Now places the order and returns home. */
    @Test
    public void checkoutPlacesOrder() throws Exception {
        final CheckoutDetails screen = checkout(null);
        Spinner country = screen.findViewById(R.id.country);
        assertEquals("India", country.getAdapter().getItem(0));
        assertEquals("USA", country.getAdapter().getItem(1));
        assertEquals("Jaipur", ((Spinner) screen.findViewById(R.id.city)).getAdapter().getItem(0));
        AppDriver.type(screen, R.id.edtpincode, "302001");
        AppDriver.click(screen.findViewById(R.id.btnpaynow));
        // The toast counts the two cart rows and gives the same total of 2798.
        AppDriver.waitFor("the order message", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("placed: 2 item(s), total 2798"));
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A placed order leaves the number's cart empty on the server.
        assertEquals(0, new JSONObject(AppDriver.post(CART, "seo_cus_mobile=" + mobile)).getJSONArray("Cart Details").length());
    }

    /** Pay Now before the city list has come, with an empty pincode, or with a bad e-mail and a good pincode sends nothing. */
    @Test
    public void invalidFormShowsErrorAndSendsNothing() throws Exception {
        List<Runnable> held = new ArrayList<>();
        CheckoutDetails screen = checkout(held);
        AppDriver.type(screen, R.id.edtpincode, "302001");
        // Pay Now while the downloads are still held, so the city list is not there yet.
        AppDriver.click(screen.findViewById(R.id.btnpaynow));
        ShadowPausedAsyncTask.reset();
        // With the executor restored, the held downloads run on the real pool so the city list can
        // arrive.
        for (Runnable download : held) android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(download);
        cities(screen);
        AppDriver.type(screen, R.id.edtpincode, "");
        AppDriver.click(screen.findViewById(R.id.btnpaynow));
        // With the cities loaded, an empty pincode is rejected and its field shows the error.
        assertEquals("Plese Enter Valied Pincode", ((TextView) screen.findViewById(R.id.edtpincode)).getError().toString());
        AppDriver.type(screen, R.id.edtpincode, "302001");
        // The address has no dot after the "@", and the form rejects it.
        AppDriver.type(screen, R.id.edtEmail, "asha@mail");
        AppDriver.click(screen.findViewById(R.id.btnpaynow));
        assertEquals("Plese Enter Valied Email", ((TextView) screen.findViewById(R.id.edtEmail)).getError().toString());
        // Gives any request that was wrongly sent time to finish before checking that none was.
        Thread.sleep(500);
        AppDriver.settle(screen);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Both seeded rows are still in the cart, so no attempt placed an order.
        assertEquals(2, new JSONObject(AppDriver.post(CART, "seo_cus_mobile=" + mobile)).getJSONArray("Cart Details").length());
    }
}
