/*
 * Drives the store from the Store tile through the category grid, StoreItems and the
 * StoreProducetDes product screen, then the cart in ViewCart and CheckoutDetails. It checks which
 * fields each kind of product shows, what add-to-cart, ask-for-price and call-back send, the
 * cart's total, and when checkout refuses to send. JUnit makes a new instance for each test, so
 * each test has its own random mobile and starts with an empty cart on the backend. standInCart
 * asks the backend for that number's cart directly to check what the app stored there.
 */
package in.co.ixravik.samexchempharm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import in.co.ixravik.samexchempharm.Description.StoreProducetDes;
import in.co.ixravik.samexchempharm.Fragments.StoreItems;
import in.co.ixravik.samexchempharm.Fragments.ViewCart;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Store categories and products, the product screen's buttons, the cart and the checkout. */
@RunWith(HostRunner.class)
public class StoreTest {
    /**
     * nextInt(899999999) gives 0 to 899999998, so the sum runs from 100000000 to 999999998 and
     * always has nine digits; with the leading 8 this is a ten-digit number such as 8123456789.
     */
    private final String mobile = "8" + (100000000 + new Random().nextInt(899999999));

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static GridView filled(final Activity activity, final int id) throws Exception {
        // The grid's view may not exist yet because its page is added later, so the null check
        // comes before the cast; the wait ends once two cells are drawn.
        AppDriver.waitFor(() -> activity.findViewById(id) != null && ((GridView) activity.findViewById(id)).getChildCount() >= 2);
        return activity.findViewById(id);
    }

    /** The category's products (StoreItems), from the Store tile of HomeActivity. */
    static Activity category(HomeActivity home, int category) throws Exception {
        home.findViewById(R.id.store).performClick();
        filled(home, R.id.gridView).getChildAt(category).performClick();
        return AppDriver.next(home);
    }

    /** The product screen, loaded, of the category's product. */
    static StoreProducetDes product(HomeActivity home, int category, int product) throws Exception {
        Activity items = category(home, category);
        // Tapping a product cell starts the product screen, returned by AppDriver.next.
        filled(items, R.id.gridViewy).getChildAt(product).performClick();
        final StoreProducetDes screen = (StoreProducetDes) AppDriver.next(items);
        // The screen counts as loaded once the product name is set and the image pager has an
        // adapter.
        AppDriver.waitFor(() -> text(screen.getWindow().getDecorView(), R.id.prod_name).length() > 0
                && ((ViewPager) screen.findViewById(R.id.viewPagerimg)).getAdapter() != null);
        return screen;
    }

    static Dialog dialog() {
        // The most recent dialog the app showed, which is either an AlertDialog or a custom
        // dialog, depending on the button.
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Adds the product to the cart with the quantity reached by pressing + (presses) times. */
    static void addToCart(StoreProducetDes screen, int presses) throws Exception {
        // Each + press adds one to the quantity: 0 presses gives 1, 1 gives 2 and 2 gives 3.
        for (int i = 0; i < presses; i++) screen.findViewById(R.id.btninc).performClick();
        screen.findViewById(R.id.mycart).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This toast follows the backend's reply, so waiting for it means the row is stored.
        AppDriver.waitFor(() -> "Item Add To Cart!!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The cart rows the stand-in holds for the number. */
    JSONArray standInCart() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://portal.example/app-android-api-client-fetchcart.php").openConnection();
        // setDoOutput(true) makes HttpURLConnection send a POST, with the form body written below.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("seo_cus_mobile=" + mobile + "&seo_user_id=1699").getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            // A Scanner with the \A delimiter reads the whole reply as one token, which is parsed
            // and its "Cart Details" array returned.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("Cart Details");
        }
    }

    @Test
    public void categoriesThenProductsThenDetails() throws Exception {
        HomeActivity home = AppDriver.home(mobile);
        home.findViewById(R.id.store).performClick();
        GridView categories = filled(home, R.id.gridView);
        assertEquals("Clothing and Footwear", text(categories.getChildAt(0), R.id.grid_item_title));
        // The count label shows how many products the category holds, here 2.
        assertEquals("Product Range(2)", text(categories.getChildAt(0), R.id.grid_item_count));

        categories.getChildAt(0).performClick();
        Activity items = AppDriver.next(home);
        assertEquals(StoreItems.class, items.getClass());
        GridView products = filled(items, R.id.gridViewy);
        assertEquals("Cotton Kurta", text(products.getChildAt(0), R.id.grid_item_title));
        assertEquals("Leather Mojari", text(products.getChildAt(1), R.id.grid_item_title));

        // Goes back to the Store tile from home to reach the first product of the first category.
        StoreProducetDes screen = product(home, 0, 0);
        View root = screen.getWindow().getDecorView();
        assertEquals("Cotton Kurta", text(root, R.id.prod_name));
        assertEquals("Jaipur Looms", text(root, R.id.prod_brandname));
        assertEquals("799", text(root, R.id.prod_rss));
        assertTrue(screen.findViewById(R.id.garment).isShown());
        assertEquals("Blue", ((Spinner) screen.findViewById(R.id.garmentcolor)).getAdapter().getItem(1));
        assertEquals("L", ((Spinner) screen.findViewById(R.id.garmentsize)).getAdapter().getItem(2));
        // The product has two images, one pager page each.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewPagerimg)).getAdapter().getCount());
        assertEquals("Add To Cart", text(root, R.id.mycart));
    }

    /**
     * isShown is false when the view or any of its ancestors is not VISIBLE, so it also catches a
     * hidden parent section.
     */
    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    @Test
    public void productScreenShowsTheFieldsOfEachKindAndHidesEmptyOnes() throws Exception {
        HomeActivity home = AppDriver.home(mobile);
        // Pairs are (category, product): (0,1) footwear, (1,0) a land venture, (1,1) one with no
        // brand, (2,0) a tour and (2,1) a service.
        StoreProducetDes footwear = product(home, 0, 1);
        assertTrue(shown(footwear, R.id.footware) && !shown(footwear, R.id.garment) && !shown(footwear, R.id.note));
        assertEquals("6", ((Spinner) footwear.findViewById(R.id.footersize)).getAdapter().getItem(0));

        StoreProducetDes ventures = product(home, 1, 0);
        assertEquals("200", text(ventures.getWindow().getDecorView(), R.id.prod_unit));
        assertEquals("sq. yd", text(ventures.getWindow().getDecorView(), R.id.prod_unittype));
        assertTrue(!shown(ventures, R.id.stock) && !shown(ventures, R.id.toutDays));

        StoreProducetDes noBrand = product(home, 1, 1);
        assertTrue(!shown(noBrand, R.id.brand) && shown(noBrand, R.id.stock));

        StoreProducetDes tour = product(home, 2, 0);
        assertEquals("3 days, 2 nights", text(tour.getWindow().getDecorView(), R.id.prod_toutDaystxt));
        assertEquals("Stay, meals, camel ride", text(tour.getWindow().getDecorView(), R.id.tourincludetxt));
        assertTrue(!shown(tour, R.id.ventures));

        StoreProducetDes service = product(home, 2, 1);
        // The service has no actual-amount row but shows its details.
        assertTrue(!shown(service, R.id.lin_actual_amt) && shown(service, R.id.details));
    }

    @Test
    public void addToCartSendsTheQuantityColourAndSize() throws Exception {
        StoreProducetDes screen = product(AppDriver.home(mobile), 0, 0);
        ((Spinner) screen.findViewById(R.id.garmentcolor)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.garmentsize)).setSelection(2);
        // Two + presses with colour index 1 and size index 2 must store quantity 3, Blue and L, as
        // read back below.
        addToCart(screen, 2);
        // The screen closes itself after a successful add.
        assertTrue(screen.isFinishing());
        // Row 0 is this product because this test's number began with an empty cart.
        JSONObject row = standInCart().getJSONObject(0);
        assertEquals("101", row.getString("seo_product_id"));
        assertEquals("3", row.getString("seo_buy_quantity"));
        assertEquals("Blue", row.getString("seo_buy_color"));
        assertEquals("L", row.getString("seo_buy_size"));
    }

    @Test
    public void addToCartWithNoNumberSendsNothing() throws Exception {
        StoreProducetDes screen = product(AppDriver.home(mobile), 0, 0);
        // Removes the stored number after the screen has loaded, so the add reads no number.
        RuntimeEnvironment.getApplication().getSharedPreferences((String) null, Context.MODE_PRIVATE).edit().remove("MOBILENUMBER").commit();
        screen.findViewById(R.id.mycart).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idleFor(500);
        assertEquals("Please Enter Valid Mobile", ShadowToast.getTextOfLatestToast());
        // With no number the add fails with a toast and the screen stays open.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void askForPriceAndRequestCallBackSendTheirDialogs() throws Exception {
        HomeActivity home = AppDriver.home(mobile);
        StoreProducetDes service = product(home, 2, 1);
        // The button's label depends on the product kind: "Ask for price" for the service and
        // "Request call back" for the tour.
        assertEquals("Ask for price", text(service.getWindow().getDecorView(), R.id.mycart));
        service.findViewById(R.id.mycart).performClick();
        Dialog ask = dialog();
        type(ask, R.id.edtName, "Asha");
        type(ask, R.id.edtMobile, mobile);
        type(ask, R.id.edtDec, "Please quote for a suit");
        ask.findViewById(R.id.btnDone).performClick();
        // The screen closes after the request succeeds; the toast repeats the typed name and the
        // product's name.
        AppDriver.waitFor(service::isFinishing);
        assertEquals("Thank you Asha, we will send you the price of Tailoring Service", ShadowToast.getTextOfLatestToast());

        StoreProducetDes tour = product(home, 2, 0);
        assertEquals("Request call back", text(tour.getWindow().getDecorView(), R.id.mycart));
        tour.findViewById(R.id.mycart).performClick();
        Dialog call = dialog();
        type(call, R.id.edtreqName, "Ravi");
        type(call, R.id.edtreqMobile, mobile);
        call.findViewById(R.id.btnreqsend).performClick();
        AppDriver.waitFor(tour::isFinishing);
        assertEquals("Thank you Ravi, we will call you back on " + mobile, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogsRefuseAShortName() throws Exception {
        HomeActivity home = AppDriver.home(mobile);
        StoreProducetDes tour = product(home, 2, 0);
        tour.findViewById(R.id.mycart).performClick();
        Dialog call = dialog();
        // A two-letter name is refused, while "Ravi" above with four letters is accepted.
        type(call, R.id.edtreqName, "Ra");
        type(call, R.id.edtreqMobile, mobile);
        call.findViewById(R.id.btnreqsend).performClick();
        AppDriver.idleFor(500);
        assertEquals("Please Enter Name", ((EditText) call.findViewById(R.id.edtreqName)).getError().toString());
        // The refused dialog sends nothing, so the product screen stays open.
        assertTrue(!tour.isFinishing());
    }

    /** Adds a kurta twice over (quantity 2) and a pair of mojaris, then opens the cart from the options menu. */
    RecyclerView cartWithTwoRows(final HomeActivity home) throws Exception {
        // One press gives 2 kurtas at 799, so 1598; zero presses adds 1 mojari. With the cart
        // total of 2798 below, the mojari costs 1200.
        addToCart(product(home, 0, 0), 1);
        addToCart(product(home, 0, 1), 0);
        // Opens the cart through the options menu item, which places ViewCart in the container.
        shadowOf(home).clickMenuItem(R.id.action_cart);
        // Waits until the cart list exists and holds exactly the two rows.
        AppDriver.waitFor(() -> home.findViewById(R.id.rvcart) != null && ((RecyclerView) home.findViewById(R.id.rvcart)).getChildCount() == 2);
        return home.findViewById(R.id.rvcart);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cartShowsTheRowsAndTheirTotal() throws Exception {
        HomeActivity home = AppDriver.home(mobile);
        RecyclerView rows = cartWithTwoRows(home);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ViewCart);
        assertEquals("Cotton Kurta", text(rows.getChildAt(0), R.id.tv_seo_product_name));
        assertEquals("2", text(rows.getChildAt(0), R.id.tv_seo_product_qty));
        assertEquals("1598", text(rows.getChildAt(0), R.id.tv_seo_buy_amount));
        assertEquals("Leather Mojari", text(rows.getChildAt(1), R.id.tv_seo_product_name));
        // The total text starts with a space before the amount.
        assertEquals(" 2798", ViewCart.tvAmount.getText().toString());
        assertEquals("the whole total shows", " 2798", AppDriver.firstShownLine(ViewCart.tvAmount));
        // Rebinding the rows must leave the total at 2798 rather than adding the rows again.
        rows.getAdapter().notifyDataSetChanged();
        AppDriver.idleFor(500);
        assertEquals(" 2798", ViewCart.tvAmount.getText().toString());
    }

    /** CheckoutDetails from the cart's button, with its country and city lists loaded. */
    Activity checkout(HomeActivity home) throws Exception {
        cartWithTwoRows(home);
        home.findViewById(R.id.btncheckout).performClick();
        final Activity checkout = AppDriver.next(home);
        // The city spinner gets its adapter only after the location lists arrive, so the form is
        // filled after that.
        AppDriver.waitFor(() -> ((Spinner) checkout.findViewById(R.id.city)).getAdapter() != null);
        String[] fields = {"Asha", "Verma", "asha@mail.example", mobile, "12 Lake Road", "Near the park", "Rajasthan"};
        int[] ids = {R.id.edtfName, R.id.edtlName, R.id.edtEmail, R.id.edtMobile, R.id.edtaddress1, R.id.edtaddress2, R.id.edtstate};
        // fields and ids are parallel arrays; index i goes into ids[i]. The pincode is left for
        // each test to set.
        for (int i = 0; i < ids.length; i++) ((EditText) checkout.findViewById(ids[i])).setText(fields[i]);
        return checkout;
    }

    @Test
    public void checkoutPlacesTheOrderAndReturnsHome() throws Exception {
        Activity checkout = checkout(AppDriver.home(mobile));
        Spinner country = checkout.findViewById(R.id.country);
        Spinner city = checkout.findViewById(R.id.city);
        assertEquals("India", country.getSelectedItem());
        assertEquals("Jaipur", city.getAdapter().getItem(0));
        ((EditText) checkout.findViewById(R.id.edtpincode)).setText("302001");
        checkout.findViewById(R.id.btnpaynow).performClick();
        // A placed order returns to HomeActivity.
        assertEquals(HomeActivity.class, AppDriver.next(checkout).getClass());
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Order "));
        // The toast ends with the item count and the total from the cart, 2 items and 2798.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("2 item(s), total 2798"));
        // Placing the order empties this number's cart on the backend.
        assertEquals(0, standInCart().length());
    }

    @Test
    public void badEmailWithAGoodPincodeSendsNothing() throws Exception {
        Activity checkout = checkout(AppDriver.home(mobile));
        ((EditText) checkout.findViewById(R.id.edtEmail)).setText("asha@mail");
        ((EditText) checkout.findViewById(R.id.edtpincode)).setText("302001");
        // Kept so the check below can tell whether any new dialog, such as one for an order
        // request, was shown.
        Dialog before = dialog();
        checkout.findViewById(R.id.btnpaynow).performClick();
        // Email is checked at once on the click, so the error is there without waiting.
        assertEquals("Plese Enter Valied Email", ((EditText) checkout.findViewById(R.id.edtEmail)).getError().toString());
        assertTrue("no order request started", before == dialog());
        assertNull(shadowOf(checkout).getNextStartedActivity());
    }

    @Test
    public void payNowBeforeTheCountriesLoadSendsNothing() throws Exception {
        HomeActivity home = AppDriver.home(mobile);
        cartWithTwoRows(home);
        // A no-op executor means no AsyncTask ever runs from here on, so the checkout's country
        // list never loads.
        ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the country list never arrives
        home.findViewById(R.id.btncheckout).performClick();
        Activity checkout = AppDriver.next(home);
        Dialog before = dialog();
        checkout.findViewById(R.id.btnpaynow).performClick();
        // Pay now before the lists load shows no new dialog and starts no activity.
        assertTrue("no order request started", before == dialog());
        assertNull(shadowOf(checkout).getNextStartedActivity());
    }

    @Test
    public void emptyPincodeShowsItsErrorAndSendsNothing() throws Exception {
        Activity checkout = checkout(AppDriver.home(mobile));
        checkout.findViewById(R.id.btnpaynow).performClick();
        AppDriver.idleFor(1000);
        // An empty pincode is refused with its own error.
        assertEquals("Plese Enter Valied Pincode", ((EditText) checkout.findViewById(R.id.edtpincode)).getError().toString());
        assertNull(shadowOf(checkout).getNextStartedActivity());
        // Nothing was ordered, so both cart rows stay on the backend.
        assertEquals(2, standInCart().length());
    }
}
