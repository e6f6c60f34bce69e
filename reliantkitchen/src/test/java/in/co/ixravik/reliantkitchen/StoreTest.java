/*
 * Drives the store flow from HomeActivity: the Store tile opens a three-cell category grid, a cell
 * opens StoreItems, and a product cell opens StoreProducetDes. openProduct walks that path, and
 * each test checks the fields a product kind shows or sends one of its dialogs (cart, price
 * inquiry, call back). Results are read from texts, toasts, whether the details activity is
 * finishing, and CartTest.fetchCart.
 */
package in.co.ixravik.reliantkitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import in.co.ixravik.reliantkitchen.Description.StoreProducetDes;
import in.co.ixravik.reliantkitchen.Fragments.StoreItems;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Categories, products, a product's details, add to cart, ask for price, call back. */
@RunWith(HostRunner.class)
public class StoreTest {

    /** From the launcher: the Store tile, a category, then the named product, loaded. */
    static StoreProducetDes openProduct(int category, String product) {
        // Starts a fresh HomeActivity on every call, so a test that opens several products does so
        // from separate launches.
        return openProduct(AppDriver.start(), category, product);
    }

    /**
     * category is a child index in the category grid, 0 to 2, and product is the exact label text
     * to find in StoreItems.
     */
    static StoreProducetDes openProduct(HomeActivity home, int category, String product) {
        home.findViewById(R.id.store).performClick();
        AppDriver.idle();
        GridView categories = home.findViewById(R.id.gridView);
        AppDriver.waitFor(() -> categories.getChildCount() == 3);
        categories.getChildAt(category).findViewById(R.id.itemclick).performClick();
        Activity items = AppDriver.follow(home);
        // Waits for the product name to appear, then clicks that label's parent, which is the
        // whole product cell.
        AppDriver.waitForText(items, product);
        ((View) AppDriver.withText(AppDriver.root(items), product).getParent()).performClick();
        StoreProducetDes des = (StoreProducetDes) AppDriver.follow(items);
        // Both waits must pass before returning: the name shows the product was bound, and the
        // pager adapter shows the image list was set.
        AppDriver.waitFor(() -> ((TextView) des.findViewById(R.id.prod_name)).getText().toString().equals(product));
        AppDriver.waitFor(() -> ((ViewPager) des.findViewById(R.id.viewPagerimg)).getAdapter() != null);
        return des;
    }

    /**
     * Casts to TextView, so the id must name a TextView or a subclass such as Button or EditText.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Builds a ten-digit number starting with 9. Example: random 0.5 gives 449999999, plus
     * 100000000 is 549999999, so "9549999999". A fresh number keeps that mobile's cart empty
     * before the test adds its row.
     */
    static String newMobile() {
        return "9" + String.valueOf(100000000L + (long) (Math.random() * 899999999L));
    }

    @Test
    public void categoriesProductsAndAProductsDetails() {
        HomeActivity home = AppDriver.start();
        home.findViewById(R.id.store).performClick();
        AppDriver.idle();
        GridView categories = home.findViewById(R.id.gridView);
        AppDriver.waitFor(() -> categories.getChildCount() == 3);
        // A category cell shows its title and its product count, and the 2 here matches the two
        // products asserted below.
        assertEquals(Arrays.asList("Clothing and Footwear", "Product Range(2)"), AppDriver.texts(categories.getChildAt(0)));
        categories.getChildAt(0).findViewById(R.id.itemclick).performClick();
        Activity items = AppDriver.follow(home);
        assertTrue(items instanceof StoreItems);
        GridView products = items.findViewById(R.id.gridViewy);
        AppDriver.waitFor(() -> products.getChildCount() == 2);
        // A product cell shows name, currency sign and price as three separate texts.
        assertEquals(Arrays.asList("Cotton Kurta", "₹", "799"), AppDriver.texts(products.getChildAt(0)));
        assertEquals("Leather Mojari", AppDriver.texts(products.getChildAt(1)).get(0));

        products.getChildAt(0).findViewById(R.id.itemclick).performClick();
        StoreProducetDes des = (StoreProducetDes) AppDriver.follow(items);
        AppDriver.waitFor(() -> text(des, R.id.prod_name).equals("Cotton Kurta"));
        assertEquals("Jaipur Looms", text(des, R.id.prod_brandname));
        assertEquals("799", text(des, R.id.prod_rss));
        assertEquals("Add To Cart", text(des, R.id.mycart));
        // Clothing shows the garment row with colour and size spinners, and size starts on S.
        assertTrue(shown(des, R.id.garment));
        assertEquals(3, ((Spinner) des.findViewById(R.id.garmentcolor)).getCount());
        assertEquals("S", ((Spinner) des.findViewById(R.id.garmentsize)).getSelectedItem());
        assertEquals(4f, ((RatingBar) des.findViewById(R.id.ratingBar)).getRating(), 0f);
        ViewPager images = des.findViewById(R.id.viewPagerimg);
        AppDriver.waitFor(() -> images.getAdapter() != null);
        assertEquals(2, images.getAdapter().getCount());
    }

    @Test
    public void eachKindShowsItsOwnFields() {
        // Index 0 is clothing and footwear. Footwear shows its own size spinner and hides the
        // garment one.
        StoreProducetDes footwear = openProduct(0, "Leather Mojari");
        assertTrue(shown(footwear, R.id.footware));
        assertFalse(shown(footwear, R.id.garment));
        assertEquals(5, ((Spinner) footwear.findViewById(R.id.footersize)).getCount());

        // Index 2 holds the tour, whose button reads Request call back instead of Add To Cart.
        StoreProducetDes tour = openProduct(2, "Desert Camp Tour");
        assertTrue(shown(tour, R.id.toutDays));
        assertEquals("3 days, 2 nights", text(tour, R.id.prod_toutDaystxt));
        assertEquals("Request call back", text(tour, R.id.mycart));

        StoreProducetDes lamp = openProduct(1, "Brass Lamp");
        assertFalse("an empty brand hides its row", shown(lamp, R.id.brand));
        StoreProducetDes plot = openProduct(1, "Garden Plot");
        assertTrue(shown(plot, R.id.ventures));
        assertEquals("200", text(plot, R.id.prod_unit));
    }

    @Test
    public void addToCartSendsTheChosenQuantityColourAndSize() throws Exception {
        StoreProducetDes des = openProduct(0, "Cotton Kurta");
        // Two increments and a decrement leave 2, so the quantity starts at 1.
        des.findViewById(R.id.btninc).performClick();
        des.findViewById(R.id.btninc).performClick();
        des.findViewById(R.id.btndec).performClick();
        assertEquals("2", text(des, R.id.prod_qtytext));
        ((Spinner) des.findViewById(R.id.garmentcolor)).setSelection(1);
        ((Spinner) des.findViewById(R.id.garmentsize)).setSelection(2);
        // Colour index 1 and size index 2 are the Blue and L checked in the cart row at the end.
        // The first YES comes with no mobile saved, so only a toast appears and the screen stays
        // open.
        des.findViewById(R.id.mycart).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets queued work run for 500 ms, so the click's toast is posted before it is read.
        AppDriver.idleFor(500);
        assertEquals("YES with no number saved sends nothing", "Please Enter Valid Mobile", ShadowToast.getTextOfLatestToast());
        assertFalse(des.isFinishing());

        // On the second try, btnDone saves the typed mobile, then YES sends the item and the
        // details screen finishes.
        des.findViewById(R.id.mycart).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String mobile = newMobile();
        ((EditText) dialog.findViewById(R.id.edtMobile)).setText(mobile);
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals("Mobile No Added", ShadowToast.getTextOfLatestToast());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> "Item Add To Cart!!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(des.isFinishing());

        // The cart for the new mobile holds exactly one row, carrying the quantity, colour and
        // size chosen above.
        JSONArray cart = CartTest.fetchCart(mobile);
        assertEquals(1, cart.length());
        JSONObject row = cart.getJSONObject(0);
        assertEquals("Cotton Kurta", row.getString("seo_product_name"));
        assertEquals("2", row.getString("seo_buy_quantity"));
        assertEquals("Blue", row.getString("seo_buy_color"));
        assertEquals("L", row.getString("seo_buy_size"));
    }

    @Test
    public void askForPriceSendsTheDialogAndRefusesAShortName() {
        // Tailoring Service has a price of 0, which turns the action into Ask for price and hides
        // the amount row.
        StoreProducetDes des = openProduct(2, "Tailoring Service");
        assertEquals("Ask for price", text(des, R.id.mycart));
        assertFalse("a price of 0 hides its row", shown(des, R.id.lin_actual_amt));
        des.findViewById(R.id.mycart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edtName);
        ((EditText) dialog.findViewById(R.id.edtMobile)).setText(newMobile());
        ((EditText) dialog.findViewById(R.id.edtDec)).setText("Price for a suit?");
        name.setText("Al");
        // Clears earlier toasts so the assertNull below reflects only this click. The two-letter
        // name sets a field error and sends nothing.
        ShadowToast.reset();
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals("Please Enter Name", name.getError().toString());
        AppDriver.idleFor(500);
        assertNull(ShadowToast.getTextOfLatestToast());

        name.setText("Asha");
        dialog.findViewById(R.id.btnDone).performClick();
        AppDriver.waitFor(() -> "Thank you Asha, we will send you the price of Tailoring Service".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(des.isFinishing());
    }

    @Test
    public void requestCallBackSendsNameAndMobile() {
        StoreProducetDes des = openProduct(2, "Desert Camp Tour");
        des.findViewById(R.id.mycart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String mobile = newMobile();
        ((EditText) dialog.findViewById(R.id.edtreqMobile)).setText(mobile);
        ((EditText) dialog.findViewById(R.id.edtreqName)).setText("Ravi");
        dialog.findViewById(R.id.btnreqsend).performClick();
        AppDriver.waitFor(() -> ("Thank you Ravi, we will call you back on " + mobile).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(des.isFinishing());
    }
}
