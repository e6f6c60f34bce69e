/*
 * Drives the cart and checkout the way a user does, then checks what the app shows against what
 * the server's cart endpoint holds. add opens a product and taps its cart button. On the first add
 * it also fills and confirms the mobile number, then waits for the added toast. cartWithTwoRows
 * adds two products and opens the cart from the options menu. The checkout test holds back
 * background tasks, tries invalid fields, and uses fetchCart to prove that no order was sent until
 * every field passes.
 */
package in.co.ixravik.reliantkitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import in.co.ixravik.reliantkitchen.Description.StoreProducetDes;
import in.co.ixravik.reliantkitchen.Fragments.ViewCart;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The cart and the checkout. */
@RunWith(HostRunner.class)
public class CartTest {

    /** Adds the product through its screen; the first time, the mobile number is asked and saved. */
    private static void add(HomeActivity home, int category, String product, String mobile) {
        StoreProducetDes des = StoreTest.openProduct(home, category, product);
        des.findViewById(R.id.mycart).performClick();
        // The cart tap must raise an AlertDialog; the cast fails the test if the latest dialog is
        // any other kind.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null mobile skips the number step, for adds made after an earlier add already saved
        // the number.
        if (mobile != null) {
            ((EditText) dialog.findViewById(R.id.edtMobile)).setText(mobile);
            dialog.findViewById(R.id.btnDone).performClick();
        }
        // Clearing toasts first lets the wait below see only this add's toast, not one left by the
        // previous add.
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> "Item Add To Cart!!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Two products added, then the cart item of the options menu. */
    private static HomeActivity cartWithTwoRows(String mobile) {
        HomeActivity home = AppDriver.start();
        add(home, 0, "Cotton Kurta", mobile);
        add(home, 0, "Leather Mojari", null);
        // The cart opens from the options menu item, and idle lets the fragment transaction run.
        shadowOf(home).clickMenuItem(R.id.action_cart);
        AppDriver.idle();
        RecyclerView rows = home.findViewById(R.id.rvCart);
        // Rows fill from a reply that arrives later, so they are polled. Exactly two also means
        // the number held no earlier cart rows and neither add was doubled.
        AppDriver.waitFor(() -> rows.getChildCount() == 2);
        return home;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cartShowsTheAddedRowsAndTheirTotal() {
        HomeActivity home = cartWithTwoRows(StoreTest.newMobile());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ViewCart);
        RecyclerView rows = home.findViewById(R.id.rvCart);
        assertEquals("Cotton Kurta", AppDriver.texts(rows.getChildAt(0)).get(0));
        assertEquals("Leather Mojari", AppDriver.texts(rows.getChildAt(1)).get(0));
        TextView total = home.findViewById(R.id.tvAmount);
        // 1999 is the total of the two added products.
        assertEquals("1999", total.getText().toString().trim());
        // Native graphics lay the text out at the view's real width, so a total too wide for the
        // view would be cut on its first line and fail here even though getText holds all of it.
        assertEquals("the whole total shows", "1999", AppDriver.firstShownLine(total).trim());
        // Re-binding every row and drawing frames checks that binding a row does not rewrite or
        // add to the total again.
        rows.getAdapter().notifyDataSetChanged();
        AppDriver.frames(home);
        assertEquals("a re-bind keeps the total", "1999", total.getText().toString().trim());
    }

    @Test
    public void checkoutPlacesTheOrderOnlyWhenEveryFieldIsValid() throws Exception {
        String mobile = StoreTest.newMobile();
        HomeActivity home = cartWithTwoRows(mobile);
        home.findViewById(R.id.btnCheckout).performClick();
        // The country list is held back until pay has been tapped once.
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask the checkout starts is queued in held instead of run, so pay is tapped
        // before the country list exists.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Activity checkout = AppDriver.follow(home);
        checkout.findViewById(R.id.btnpaynow).performClick();
        // No dialog may be showing after that tap, meaning pay with unloaded lists starts no send.
        assertFalse("pay before the countries load sends nothing", ShadowDialog.getLatestDialog().isShowing());
        // The normal executor comes back first, then the held tasks go to the real thread pool, so
        // the country fetch and what follows it run for real.
        ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        Spinner country = checkout.findViewById(R.id.country);
        Spinner city = checkout.findViewById(R.id.city);
        // India comes first with three cities, Jaipur selected. Choosing the second country
        // reloads the city spinner with two, New York first.
        AppDriver.waitFor(() -> city.getAdapter() != null && city.getCount() == 3);
        assertEquals("India", country.getSelectedItem());
        assertEquals("Jaipur", city.getSelectedItem());
        country.setSelection(1);
        AppDriver.waitFor(() -> "New York".equals(city.getSelectedItem()));
        assertEquals(2, city.getCount());

        ((EditText) checkout.findViewById(R.id.edtfName)).setText("Asha");
        ((EditText) checkout.findViewById(R.id.edtlName)).setText("Verma");
        ((EditText) checkout.findViewById(R.id.edtEmail)).setText("asha@mail.example");
        ((EditText) checkout.findViewById(R.id.edtMobile)).setText(mobile);
        ((EditText) checkout.findViewById(R.id.edtaddress1)).setText("5 Lake View");
        ((EditText) checkout.findViewById(R.id.edtaddress2)).setText("Near Park");
        ((EditText) checkout.findViewById(R.id.edtstate)).setText("New York");
        // Toasts are cleared so that a null toast after the wait shows that no reply came back.
        ShadowToast.reset();
        checkout.findViewById(R.id.btnpaynow).performClick();
        EditText pincode = checkout.findViewById(R.id.edtpincode);
        // The pincode is left empty, so checkout flags it with this exact message text.
        assertEquals("Plese Enter Valied Pincode", pincode.getError().toString());
        AppDriver.idleFor(500);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The server still holds both rows, so the refused tap sent nothing.
        assertEquals("nothing was sent", 2, fetchCart(mobile).length());

        pincode.setText("100001");
        EditText email = checkout.findViewById(R.id.edtEmail);
        // The pincode now passes, and asha@mail, with no dot after the @, is the only bad field.
        email.setText("asha@mail");
        checkout.findViewById(R.id.btnpaynow).performClick();
        assertEquals("Plese Enter Valied Email", email.getError().toString());
        assertFalse("a bad email sends nothing", ShadowDialog.getLatestDialog().isShowing());
        AppDriver.idleFor(500);
        assertEquals(2, fetchCart(mobile).length());

        email.setText("asha@mail.example");
        checkout.findViewById(R.id.btnpaynow).performClick();
        // With every field valid, checkout starts HomeActivity once the order reply is in.
        Intent next = AppDriver.waitFor(() -> shadowOf(checkout).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The order number varies, so only its digits are matched. "2 item(s)" and 1999 echo the
        // two rows and the cart total.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("Order \\d+ placed: 2 item\\(s\\), total 1999"));
        assertTrue(checkout.isFinishing());
        // Placing the order empties this number's cart on the server.
        assertEquals(0, fetchCart(mobile).length());
    }

    /** What the stand-in holds in the cart of that mobile number. */
    static JSONArray fetchCart(String mobile) throws Exception {
        // Reads the server's own cart for the number. Setting doOutput makes HttpURLConnection
        // send a POST whose body is the one URL-encoded form field.
        HttpURLConnection c = (HttpURLConnection) new URL("https://store.example/android-api-client-fetchcart.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("seo_cus_mobile=" + URLEncoder.encode(mobile, "UTF-8")).getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Copies the reply until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        // A reply without the "Cart Details" array throws JSONException and fails the test.
        return new JSONObject(body.toString("UTF-8")).getJSONArray("Cart Details");
    }
}
