/*
 * Shows the saved customer's cart in a list, with a total label and a checkout button.
 * onCreateView reads the saved mobile number and starts FetchCart, which shows a blocking progress
 * dialog, posts the number to the cart service off the main thread, turns the "Cart Details" array
 * into Cart rows, and then gives them to a CartAdapter on the main thread.
 */
package in.co.ixravik.reliantkitchen.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import in.co.ixravik.reliantkitchen.Adapter.Cart;
import in.co.ixravik.reliantkitchen.Adapter.CartAdapter;
import in.co.ixravik.reliantkitchen.CheckoutDetails;
import in.co.ixravik.reliantkitchen.R;
import in.co.ixravik.reliantkitchen.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cart of the mobile number the product screen saved ("MOBILENO"), with its total and the
 * way to checkout.
 */
public class ViewCart extends BaseFragment {

    /**
     * Static, so it holds the label of whichever instance last ran onCreateView.
     */
    public static TextView tvAmount;
    private RecyclerView recyclerView;
    private ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_view_cart, container, false);
        tvAmount = rootView.findViewById(R.id.tvAmount);
        recyclerView = rootView.findViewById(R.id.rvCart);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Button btnCheckout = rootView.findViewById(R.id.btnCheckout);
        btnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout opens whether or not the cart has loaded or holds any rows.
                startActivity(new Intent(getActivity(), CheckoutDetails.class));
            }
        });
        animateToBackArrow();
        // When no number has been saved, "0" is sent to the service as the mobile number.
        String mobile = getActivity().getSharedPreferences((String) null, Context.MODE_PRIVATE).getString("MOBILENO", "0");
        new FetchCart(mobile).execute();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the cart action on the cart screen itself. The menu must already contain
        // action_cart, since findItem returns null otherwise.
        menu.findItem(R.id.action_cart).setVisible(false);
    }

    private class FetchCart extends AsyncTask<Void, Void, List<Cart>> {
        private final String mobile;

        FetchCart(String mobile) {
            this.mobile = mobile;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog is up before the
            // request starts.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            // The dialog can't be dismissed by the user; only onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected List<Cart> doInBackground(Void... voids) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("seo_cus_mobile", mobile));
            params.add(new BasicNameValuePair("seo_user_id", "YOUR_CLIENT_ID"));
            String jsonStr = new ServiceHandler().makeServiceCall("https://store.example/android-api-client-fetchcart.php", 2, params);
            List<Cart> rows = new ArrayList<>();
            // A null reply gives an empty list, so the screen shows no rows rather than failing.
            if (jsonStr == null) {
                return rows;
            }
            try {
                // If the "Cart Details" key is absent, nothing is parsed. If element i isn't an
                // object, rows 0 to i-1 are kept. For example, a failure at index 2 still shows
                // two rows.
                JSONArray array = new JSONObject(jsonStr).getJSONArray("Cart Details");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    Cart c = new Cart();
                    // optString yields "" for a missing field, so absent fields never abort the
                    // row.
                    c.setSeo_cart_id(o.optString("seo_cart_id"));
                    c.setSeo_product_id(o.optString("seo_product_id"));
                    c.setSeo_product_name(o.optString("seo_product_name"));
                    c.setSeo_buy_quantity(o.optString("seo_buy_quantity"));
                    c.setSeo_buy_color(o.optString("seo_buy_color"));
                    c.setSeo_buy_size(o.optString("seo_buy_size"));
                    c.setSeo_buy_amount(o.optString("seo_buy_amount"));
                    c.setSeo_buy_mobile(o.optString("seo_buy_mobile"));
                    c.setSeo_product_amount(o.optString("seo_product_amount"));
                    c.setSeo_user_id(o.optString("seo_user_id"));
                    rows.add(c);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return rows;
        }

        @Override
        protected void onPostExecute(List<Cart> rows) {
            // Runs on the main thread, so the views can be updated here.
            pDialog.dismiss();
            // The label is set to " 0" after every fetch; the rows' amounts are not added up here.
            tvAmount.setText(" 0");
            recyclerView.setAdapter(new CartAdapter(getActivity(), rows));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back when this screen returns to the front.
        setTitle("My Cart");
    }
}
