/*
 * Tests the store: categories, a category's products, a product's details, adding to the cart,
 * asking for a price and requesting a call back. Each test starts HomeActivity with a fresh
 * verified number. category and product walk from the store tile to a product screen and wait for
 * its downloads. The tests that change data read the results back from the backend server or from
 * the messages its replies produce.
 */
package in.co.ixravik.articalcium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import in.co.ixravik.articalcium.Description.StoreProducetDes;
import in.co.ixravik.articalcium.Fragments.StoreItems;
import in.co.ixravik.stubs.BackendServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Store categories, products, product details, add to cart, ask for price, call back. */
@RunWith(HostRunner.class)
public class StoreTest {
    /**
     * The verified number, checked again when the cart is read back from the server.
     */
    private String mobile;
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        BackendServer.ensureRunning();
        mobile = AppDriver.newMobile();
        home = AppDriver.home(mobile);
    }

    /**
     * Reads the text of view id in the grid cell at index i.
     */
    private static String cell(GridView grid, int i, int id) {
        return ((TextView) grid.getChildAt(i).findViewById(id)).getText().toString();
    }

    /** Store tile, the category at index, its products; returns the StoreItems screen. */
    static StoreItems category(HomeActivity home, int index) throws Exception {
        AppDriver.click(home.findViewById(R.id.store));
        final GridView categories = home.findViewById(R.id.gridView);
        // At least three categories, since the tests use indexes up to 2.
        AppDriver.waitFor("the categories", () -> categories.getChildCount() >= 3);
        AppDriver.click(categories.getChildAt(index).findViewById(R.id.itemclick));
        // The category opens in a separate activity, which follow builds from the started intent.
        StoreItems items = (StoreItems) AppDriver.follow(home);
        final GridView products = items.findViewById(R.id.gridViewy);
        // Two products, since the tests open indexes up to 1.
        AppDriver.waitFor("the products", () -> products.getChildCount() >= 2);
        return items;
    }

    /** Opens the product at index of the StoreItems screen and waits for its details. */
    static StoreProducetDes product(StoreItems items, int index) throws Exception {
        GridView products = items.findViewById(R.id.gridViewy);
        AppDriver.click(products.getChildAt(index).findViewById(R.id.itemclick));
        final StoreProducetDes screen = (StoreProducetDes) AppDriver.follow(items);
        // Name and image pager come from separate downloads, so both must be ready before the test
        // reads the screen.
        AppDriver.waitFor("the product's details and images", () -> AppDriver.text(screen, R.id.prod_name).length() > 0
                && ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewPagerimg)).getAdapter() != null);
        return screen;
    }

    /** Categories, a category's products, and a garment's details with its images. */
    @Test
    public void categoriesProductsAndDetails() throws Exception {
        StoreItems items = category(home, 0);
        GridView products = items.findViewById(R.id.gridViewy);
        assertEquals("Cotton Kurta", cell(products, 0, R.id.grid_item_title));
        assertEquals("799", cell(products, 0, R.id.amtdisp));
        assertEquals("Leather Mojari", cell(products, 1, R.id.grid_item_title));

        StoreProducetDes screen = product(items, 0);
        assertEquals("Cotton Kurta", AppDriver.text(screen, R.id.prod_name));
        assertEquals("799", AppDriver.text(screen, R.id.prod_rss));
        assertEquals("Jaipur Looms", AppDriver.text(screen, R.id.prod_brandname));
        // This product is a garment, so the garment section with colour and size spinners is
        // shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.garment).getVisibility());
        assertEquals(3, ((Spinner) screen.findViewById(R.id.garmentcolor)).getCount());
        assertEquals(4, ((Spinner) screen.findViewById(R.id.garmentsize)).getCount());
        // The pager holds the product's two images.
        assertEquals(2, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewPagerimg)).getAdapter().getCount());
    }

    /** The quantity set with + and the chosen colour and size go to the verified number's cart. */
    @Test
    public void addToCartSendsQuantityColourSizeForVerifiedNumber() throws Exception {
        StoreProducetDes screen = product(category(home, 0), 0);
        assertEquals("Add To Cart", AppDriver.text(screen, R.id.mycart));
        // The quantity starts at 1, and one tap of the plus button raises it to 2.
        AppDriver.click(screen.findViewById(R.id.btninc));
        assertEquals("2", AppDriver.text(screen, R.id.prod_qtytext));
        ((Spinner) screen.findViewById(R.id.garmentcolor)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.garmentsize)).setSelection(2);
        AppDriver.click(screen.findViewById(R.id.mycart));
        // The dialog that confirms the add.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The mobile field is hidden because a verified number is stored.
        assertEquals(View.GONE, dialog.findViewById(R.id.edtMobile).getVisibility());
        AppDriver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.waitFor("the toast", () -> "Item Add To Cart!!".equals(ShadowToast.getTextOfLatestToast()));
        // A successful add closes the product screen.
        assertTrue(screen.isFinishing());

        JSONArray cart = new JSONObject(AppDriver.post("https://api-server.example/app-android-api-client-fetchcart.php",
                "seo_cus_mobile=" + mobile)).getJSONArray("Cart Details");
        // A fresh number's cart holds only this one row.
        assertEquals(1, cart.length());
        JSONObject row = cart.getJSONObject(0);
        assertEquals("2", row.getString("seo_buy_quantity"));
        // Colour index 1 and size index 2 come back as Blue and L, so the chosen items were sent,
        // not the defaults.
        assertEquals("Blue", row.getString("seo_buy_color"));
        assertEquals("L", row.getString("seo_buy_size"));
    }

    /** With no number saved, YES before one is entered asks for it and sends nothing. */
    @Test
    public void addToCartWithoutNumberAsksForIt() throws Exception {
        StoreProducetDes screen = product(category(home, 0), 0);
        // The number is removed after the screen has opened, and the screen still sees that it is
        // missing when the button is tapped.
        AppDriver.appPrefs().edit().remove("MOBILENUMBER").commit();
        AppDriver.click(screen.findViewById(R.id.mycart));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no stored number, the dialog shows the mobile field to fill in.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.edtMobile).getVisibility());
        AppDriver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Leaves time for any request to run, so the checks below would see it if one had been
        // sent.
        Thread.sleep(500);
        AppDriver.settle(screen);
        assertEquals("Please Enter Valid Mobile", ShadowToast.getTextOfLatestToast());
        // The screen stays open because nothing was added.
        assertFalse(screen.isFinishing());
    }

    /** Without a connection, a category's screen shows the no-internet message instead of fetching. */
    @Test
    public void categoryWithoutConnectionShowsMessage() throws Exception {
        AppDriver.click(home.findViewById(R.id.store));
        final GridView categories = home.findViewById(R.id.gridView);
        AppDriver.waitFor("the categories", () -> categories.getChildCount() >= 3);
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        org.robolectric.Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        AppDriver.click(categories.getChildAt(0).findViewById(R.id.itemclick));
        StoreItems items = (StoreItems) AppDriver.follow(home);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The product grid never gets an adapter, so no fetch filled it.
        assertNull(((GridView) items.findViewById(R.id.gridViewy)).getAdapter());
    }

    /**
     * Checks the button's label first, as each kind of product labels it differently, and returns
     * the dialog it opens.
     */
    private static Dialog openDialog(StoreProducetDes screen, String label) {
        assertEquals(label, AppDriver.text(screen, R.id.mycart));
        AppDriver.click(screen.findViewById(R.id.mycart));
        return ShadowDialog.getLatestDialog();
    }

    /** A request-call-back product's dialog sends name and mobile; the stand-in's message shows. */
    @Test
    public void requestCallBack() throws Exception {
        // The first product of the third category is one that offers a call back.
        StoreProducetDes screen = product(category(home, 2), 0);
        Dialog dialog = openDialog(screen, "Request call back");
        ((EditText) dialog.findViewById(R.id.edtreqName)).setText("Asha");
        ((EditText) dialog.findViewById(R.id.edtreqMobile)).setText(mobile);
        AppDriver.click(dialog.findViewById(R.id.btnreqsend));
        // The message from the reply repeats the name and number that were sent.
        AppDriver.waitFor("the message", () -> ("Thank you Asha, we will call you back on " + mobile).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An ask-for-price product's dialog sends name, mobile and message; an empty name shows the error. */
    @Test
    public void askForPriceAndEmptyName() throws Exception {
        // The second product of the third category is one that offers an ask-for-price.
        StoreProducetDes screen = product(category(home, 2), 1);
        Dialog dialog = openDialog(screen, "Ask for price");
        EditText name = dialog.findViewById(R.id.edtName);
        ((EditText) dialog.findViewById(R.id.edtMobile)).setText(mobile);
        ((EditText) dialog.findViewById(R.id.edtDec)).setText("Price for two shirts?");
        AppDriver.click(dialog.findViewById(R.id.btnDone));
        // An empty name is caught on the form before any request is made.
        assertEquals("Please Enter Name", name.getError().toString());
        Thread.sleep(300);
        // No toast after the wait confirms that no reply came back, so nothing was sent.
        assertNull(ShadowToast.getTextOfLatestToast());

        name.setText("Ravi");
        AppDriver.click(dialog.findViewById(R.id.btnDone));
        // The reply's message names the sender and the product.
        AppDriver.waitFor("the message", () -> "Thank you Ravi, we will send you the price of Tailoring Service".equals(ShadowToast.getTextOfLatestToast()));
    }
}
