/*
 * Walks the store from the home tile through a category and a product to its details, then through
 * the cart and checkout, and checks both what the screens show and what the backend holds for the
 * test's number. setUp gives each test a new mobile number and a verified home screen. openProduct
 * holds the product's details until its screen is up, and records in labelSetOn which thread set
 * the action button's label, so waitForLabel can insist on the main thread. Cart rows are added by
 * a direct HTTP post before the cart is opened.
 */
package in.co.ixravik.devrajjyotish;

import static in.co.ixravik.devrajjyotish.AppDriver.child;
import static in.co.ixravik.devrajjyotish.AppDriver.click;
import static in.co.ixravik.devrajjyotish.AppDriver.follow;
import static in.co.ixravik.devrajjyotish.AppDriver.text;
import static in.co.ixravik.devrajjyotish.AppDriver.type;
import static in.co.ixravik.devrajjyotish.AppDriver.waitFor;
import static in.co.ixravik.devrajjyotish.AppDriver.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.co.ixravik.devrajjyotish.Description.StoreProducetDes;
import in.co.ixravik.devrajjyotish.Fragments.NewStore;
import in.co.ixravik.devrajjyotish.Fragments.StoreItems;
import in.co.ixravik.devrajjyotish.Fragments.ViewCart;
import in.co.ixravik.stubs.BackendServer;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Store, product details, add to cart, ask for price, call back, cart and checkout. */
@RunWith(HostRunner.class)
public class StoreTest {
    /**
     * A new number per test keeps each test's cart apart, since cartOf and the add-to-cart post
     * are both keyed by it.
     */
    private String mobile;
    private HomeActivity home;
    /** The thread that last set the product button's label. */
    private volatile Thread labelSetOn;

    @Before
    public void setUp() throws Exception {
        BackendServer.ensureRunning();
        mobile = AppDriver.newMobile();
        home = AppDriver.verifiedHome(mobile);
    }

    private StoreProducetDes openProduct(String category, final String product) throws Exception {
        click(home.findViewById(R.id.store));
        GridView categories = waitForFragment(home, NewStore.class).getView().findViewById(R.id.gridView);
        click(child(categories, category));
        StoreItems items = follow(home, StoreItems.class);
        click(child(items.findViewById(R.id.gridViewy), product));
        // the product's details arrive once its screen is up, as on a device
        CountDownLatch screenUp = AppDriver.holdTasks();
        // follow runs while tasks are held, so the details screen exists before any of its data
        // arrives.
        final StoreProducetDes des = follow(items, StoreProducetDes.class);
        ((TextView) des.findViewById(R.id.mycart)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // Records the thread of each change to the button's label; only the latest one is
            // kept.
            public void afterTextChanged(Editable s) { labelSetOn = Thread.currentThread(); }
        });
        // The latch is released only after the watcher is attached, so the watcher sees the label
        // set from the loaded details.
        screenUp.countDown();
        waitFor(product, new Callable<Boolean>() {
            public Boolean call() {
                // The product's name showing in prod_name marks the details as loaded.
                return product.equals(text(des, R.id.prod_name));
            }
        });
        return des;
    }

    private void waitForLabel(final StoreProducetDes des, final String label) throws Exception {
        waitFor("the label " + label, new Callable<Boolean>() {
            public Boolean call() {
                return label.equals(text(des, R.id.mycart));
            }
        });
        // The label must have been set on the main looper's thread; a change made from a
        // background thread fails here even when the text is right.
        assertEquals("the thread that set the label", Looper.getMainLooper().getThread(), labelSetOn);
    }

    private static void waitForToastStartingWith(final String start) throws Exception {
        waitFor("a toast starting " + start, new Callable<Boolean>() {
            public Boolean call() {
                // A null toast means none has been shown yet, and the wait goes on.
                return AppDriver.toast() != null && AppDriver.toast().startsWith(start);
            }
        });
    }

    @Test
    public void categoryListsItsProductsAndAProductShowsItsDetails() throws Exception {
        click(home.findViewById(R.id.store));
        GridView categories = waitForFragment(home, NewStore.class).getView().findViewById(R.id.gridView);
        // The tile's count of 2 matches the two products, Leather Mojari and Cotton Kurta, looked
        // up in it below.
        assertTrue(AppDriver.texts(child(categories, "Clothing and Footwear")).contains("Product Range(2)"));
        child(categories, "Travel and Services");
        click(child(categories, "Clothing and Footwear"));
        StoreItems items = follow(home, StoreItems.class);
        GridView products = items.findViewById(R.id.gridViewy);
        child(products, "Leather Mojari");
        click(child(products, "Cotton Kurta"));
        final StoreProducetDes des = follow(items, StoreProducetDes.class);
        waitFor("the product", new Callable<Boolean>() {
            public Boolean call() {
                // An adapter on the image pager marks the details as loaded before the fields are
                // read.
                return ((ViewPager) des.findViewById(R.id.viewPagerimg)).getAdapter() != null;
            }
        });
        assertEquals("Cotton Kurta", text(des, R.id.prod_name));
        assertEquals("799", text(des, R.id.prod_rss));
        assertEquals("Jaipur Looms", text(des, R.id.prod_brandname));
        // The garment row, with its colour and size pickers, is shown for this clothing product.
        assertEquals(View.VISIBLE, des.findViewById(R.id.garment).getVisibility());
        Spinner colours = des.findViewById(R.id.garmentcolor);
        assertEquals(3, colours.getAdapter().getCount());
        // Index 2 of the three colours is Green, the colour chosen in the add-to-cart test.
        assertEquals("Green", colours.getAdapter().getItem(2));
        int images = ((ViewPager) des.findViewById(R.id.viewPagerimg)).getAdapter().getCount();
        assertTrue(images > 0);
        // One slider dot is drawn per image, so the dot count must equal the page count.
        assertEquals(images, ((LinearLayout) des.findViewById(R.id.SliderDots)).getChildCount());
        assertEquals("Add To Cart", text(des, R.id.mycart));
    }

    @Test
    public void aCategoryTappedOfflineSaysThereIsNoConnection() throws Exception {
        click(home.findViewById(R.id.store));
        GridView categories = waitForFragment(home, NewStore.class).getView().findViewById(R.id.gridView);
        View category = child(categories, "Clothing and Footwear");
        AppDriver.goOffline(home);
        // The category view was taken while online; the list screen still opens offline, and the
        // toast tells why nothing loads.
        click(category);
        follow(home, StoreItems.class);
        assertEquals("No internet connection", AppDriver.toast());
    }

    @Test
    public void addToCartSendsTheQuantityColourAndSize() throws Exception {
        StoreProducetDes des = openProduct("Clothing and Footwear", "Cotton Kurta");
        click(des.findViewById(R.id.btninc));
        click(des.findViewById(R.id.btninc));
        click(des.findViewById(R.id.btninc));
        click(des.findViewById(R.id.btndec));
        // Three increments and one decrement give 3, which means the quantity starts at 1 (1 + 3 -
        // 1 = 3).
        assertEquals("3", text(des, R.id.prod_qtytext));
        ((Spinner) des.findViewById(R.id.garmentcolor)).setSelection(2);
        ((Spinner) des.findViewById(R.id.garmentsize)).setSelection(1);
        // The cart button asks for confirmation first; it is the positive button that sends the
        // item.
        click(des.findViewById(R.id.mycart));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.waitForToast("Item Add To Cart!!");
        // After a successful add the details screen closes itself.
        assertTrue(des.isFinishing());
        // The backend's cart for this number holds the sent row first; size index 1 is M.
        JSONObject row = new JSONObject(AppDriver.cartOf(mobile)).getJSONArray("Cart Details").getJSONObject(0);
        assertEquals("3", row.getString("seo_buy_quantity"));
        assertEquals("Green", row.getString("seo_buy_color"));
        assertEquals("M", row.getString("seo_buy_size"));
        assertEquals(mobile, row.getString("seo_buy_mobile"));
    }

    @Test
    public void askForPriceSendsTheDialogAndRefusesAShortName() throws Exception {
        StoreProducetDes des = openProduct("Travel and Services", "Tailoring Service");
        // For this product the action button reads Ask for price instead of Add To Cart, and it
        // opens a form dialog.
        waitForLabel(des, "Ask for price");
        click(des.findViewById(R.id.mycart));
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.edtMobile), "9876500001");
        EditText name = dialog.findViewById(R.id.edtName);
        type(name, "Al");
        type(dialog.findViewById(R.id.edtDec), "Price for a suit?");
        int toasts = ShadowToast.shownToastCount();
        click(dialog.findViewById(R.id.btnDone));
        // The two-letter name Al is refused with an error on the field, while Asha Rao below is
        // accepted.
        assertEquals("Please Enter Name", String.valueOf(name.getError()));
        Thread.sleep(300);
        AppDriver.idle();
        // The pause and idle give any request started by the refused submit time to end in a
        // toast; the count must not change.
        assertEquals(toasts, ShadowToast.shownToastCount());
        type(name, "Asha Rao");
        click(dialog.findViewById(R.id.btnDone));
        AppDriver.waitForToast("Thank you Asha Rao, we will send you the price of Tailoring Service");
        // A successful request also closes the details screen.
        assertTrue(des.isFinishing());
    }

    @Test
    public void requestCallBackSendsNameAndMobile() throws Exception {
        StoreProducetDes des = openProduct("Travel and Services", "Desert Camp Tour");
        waitForLabel(des, "Request call back");
        // A tour product shows its days row.
        assertEquals(View.VISIBLE, des.findViewById(R.id.toutDays).getVisibility());
        click(des.findViewById(R.id.mycart));
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.edtreqMobile), "9876500002");
        type(dialog.findViewById(R.id.edtreqName), "Ravi Kumar");
        click(dialog.findViewById(R.id.btnreqsend));
        // The toast repeats both the name and the number that were typed.
        AppDriver.waitForToast("Thank you Ravi Kumar, we will call you back on 9876500002");
    }

    private void addToStandInCart(String product, int quantity) throws Exception {
        // Posts straight to the backend's add-to-cart address for this test's number, so the cart
        // has rows without going through the product screens.
        AppDriver.post("https://clientportal.example/android-api-client-addtocart.php", "seo_cus_mobile=" + mobile
                + "&seo_user_id=YOUR_CLIENT_ID&seo_product_id=" + product + "&seo_buy_quantity=" + quantity);
    }

    private RecyclerView openCart() throws Exception {
        // The cart opens from the action_cart options menu item.
        shadowOf(home).clickMenuItem(R.id.action_cart);
        final RecyclerView rows = waitForFragment(home, ViewCart.class).getView().findViewById(R.id.recyclerView);
        waitFor("the cart rows", new Callable<Boolean>() {
            public Boolean call() {
                // Waits until every item in the adapter has a laid-out row, so the child lookups
                // and the total read afterwards see every row.
                return rows.getAdapter() != null && rows.getChildCount() == rows.getAdapter().getItemCount();
            }
        });
        return rows;
    }

    /**
     * Native graphics mode lays out the text for real, which firstShownLine relies on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cartShowsTheRowsAndTheirTotal() throws Exception {
        addToStandInCart("101", 2);
        addToStandInCart("102", 1);
        RecyclerView rows = openCart();
        child(rows, "Cotton Kurta");
        child(rows, "Leather Mojari");
        // The total 2798 is 2 × 799 for product 101, whose price the checkout test shows as 799,
        // plus 1 × 1200 for product 102; the leading space is part of the text.
        assertEquals(" 2798", ViewCart.tvAmount.getText().toString());
        // firstShownLine checks that the whole total fits on the view's first drawn line rather
        // than being cut off.
        assertEquals("the whole total shows", " 2798", AppDriver.firstShownLine(ViewCart.tvAmount));
        rows.getAdapter().notifyDataSetChanged();
        AppDriver.idle();
        // Rebinding the rows must not add them to the total a second time; it stays at 2798 rather
        // than growing.
        assertEquals(" 2798", ViewCart.tvAmount.getText().toString());
    }

    @Test
    public void checkoutPlacesTheOrderAndAnInvalidFieldSendsNothing() throws Exception {
        addToStandInCart("101", 1);
        openCart();
        click(home.findViewById(R.id.btnCheckout));
        // Tasks are held from the moment the checkout screen is asked for, so that screen starts
        // with no country or city lists.
        CountDownLatch lists = AppDriver.holdTasks();
        final CheckoutDetails checkout = follow(home, CheckoutDetails.class);
        // Pay before the country and city lists have come
        click(checkout.findViewById(R.id.btnpaynow));
        // Releasing the held tasks after the early Pay tap shows that the tap did not stop the
        // lists from loading.
        lists.countDown();
        final Spinner country = checkout.findViewById(R.id.country);
        final Spinner city = checkout.findViewById(R.id.city);
        waitFor("the city list", new Callable<Boolean>() {
            public Boolean call() {
                return city.getAdapter() != null;
            }
        });
        assertEquals(2, country.getAdapter().getCount());
        assertEquals("India", country.getSelectedItem());
        assertEquals("Jaipur", city.getAdapter().getItem(0));
        // Two countries with India selected, and three cities with Jaipur first.
        assertEquals(3, city.getAdapter().getCount());
        type(checkout.findViewById(R.id.edtfName), "Asha");
        type(checkout.findViewById(R.id.edtlName), "Rao");
        type(checkout.findViewById(R.id.edtEmail), "asha@mail.example");
        type(checkout.findViewById(R.id.edtMobile), mobile);
        type(checkout.findViewById(R.id.edtaddress1), "4 Hill Road");
        type(checkout.findViewById(R.id.edtaddress2), "Near the park");
        type(checkout.findViewById(R.id.edtstate), "Rajasthan");
        EditText pincode = checkout.findViewById(R.id.edtpincode);
        click(checkout.findViewById(R.id.btnpaynow));
        // The pincode was never typed, so the first full submit is refused on that field.
        assertEquals("Plese Enter Valied Pincode", String.valueOf(pincode.getError()));
        Thread.sleep(300);
        AppDriver.idle();
        JSONArray cart = new JSONObject(AppDriver.cartOf(mobile)).getJSONArray("Cart Details");
        // After the pause and idle, the cart still holds its one row, so the refused submit
        // ordered nothing.
        assertEquals(1, cart.length());
        EditText email = checkout.findViewById(R.id.edtEmail);
        type(email, "asha@");
        type(pincode, "302001");
        click(checkout.findViewById(R.id.btnpaynow));
        // With the pincode now valid, the incomplete email is the next field refused.
        assertEquals("Plese Enter Valied Email", String.valueOf(email.getError()));
        Thread.sleep(300);
        AppDriver.idle();
        assertEquals(1, new JSONObject(AppDriver.cartOf(mobile)).getJSONArray("Cart Details").length());
        type(email, "asha@mail.example");
        click(checkout.findViewById(R.id.btnpaynow));
        waitForToastStartingWith("Order ");
        // Only the start and end of the toast are checked, as the order's reference sits between
        // them; total 799 is the one product at quantity 1.
        assertTrue(AppDriver.toast(), AppDriver.toast().endsWith("placed: 1 item(s), total 799"));
        follow(checkout, HomeActivity.class);
        // Placing the order returns to the home screen and leaves the cart empty.
        assertEquals(0, new JSONObject(AppDriver.cartOf(mobile)).getJSONArray("Cart Details").length());
    }
}
