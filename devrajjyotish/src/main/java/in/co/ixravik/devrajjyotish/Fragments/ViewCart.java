/*
 * Loads the cart for the mobile number saved in preferences and lists it on screen. onCreateView
 * starts FetchCart, which posts the number and Networkconstant.clientId to the view_cart service
 * off the UI thread. It turns each Cart Details entry into a Cart. Back on the UI thread it
 * dismisses its own dialog, resets tvAmount and attaches a new CartAdapter.
 */
package in.co.ixravik.devrajjyotish.Fragments;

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

import in.co.ixravik.devrajjyotish.Adapter.Cart;
import in.co.ixravik.devrajjyotish.Adapter.CartAdapter;
import in.co.ixravik.devrajjyotish.CheckoutDetails;
import in.co.ixravik.devrajjyotish.Networkconstant;
import in.co.ixravik.devrajjyotish.R;
import in.co.ixravik.devrajjyotish.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cart of the verified number: its rows (CartAdapter), their total in tvAmount, and the
 * button to CheckoutDetails.
 */
public class ViewCart extends BaseFragment {
    /**
     * Static, so it can be reached without this fragment instance; it points at the text view of
     * the most recently created view.
     */
    public static TextView tvAmount;
    private RecyclerView recyclerView;
    String MOBILENUMBER;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_view_cart, container, false);
        animateToBackArrow();
        tvAmount = rootView.findViewById(R.id.tvAmount);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Button btnCheckout = rootView.findViewById(R.id.btnCheckout);
        btnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CheckoutDetails.class));
            }
        });
        // Without a saved number, the default "0" is sent as seo_cus_mobile.
        String mobile = getActivity().getSharedPreferences(MOBILENUMBER, Context.MODE_PRIVATE).getString("MOBILENUMBER", "0");
        new FetchCart(mobile).execute();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the cart action while this cart screen is showing.
        menu.findItem(R.id.action_cart).setVisible(false);
    }

    private class FetchCart extends AsyncTask<Void, Void, List<Cart>> {
        private final String mobile;
        /**
         * The dialog belongs to each task, so a second FetchCart does not overwrite the first
         * one's dialog.
         */
        private ProgressDialog pDialog;

        FetchCart(String mobile) {
            this.mobile = mobile;
        }

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected List<Cart> doInBackground(Void... voids) {
            List<NameValuePair> params = new ArrayList<>(2);
            params.add(new BasicNameValuePair("seo_cus_mobile", mobile));
            params.add(new BasicNameValuePair("seo_user_id", Networkconstant.clientId));
            String jsonStr = new ServiceHandler().makeServiceCall(Networkconstant.view_cart, ServiceHandler.POST, params);
            List<Cart> items = new ArrayList<>();
            try {
                // A null or malformed reply, or one without the Cart Details array, is caught
                // below, and the rows parsed before that point are returned. For a null reply the
                // list is empty, so the cart shows no rows.
                JSONArray rows = new JSONObject(jsonStr).getJSONArray("Cart Details");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject c = rows.getJSONObject(i);
                    Cart cart = new Cart();
                    // optString yields an empty string for a missing key, so a row that lacks some
                    // fields is still added.
                    cart.setSeo_cart_id(c.optString("seo_cart_id"));
                    cart.setSeo_product_id(c.optString("seo_product_id"));
                    cart.setSeo_product_name(c.optString("seo_product_name"));
                    cart.setSeo_buy_quantity(c.optString("seo_buy_quantity"));
                    cart.setSeo_buy_color(c.optString("seo_buy_color"));
                    cart.setSeo_buy_size(c.optString("seo_buy_size"));
                    cart.setSeo_buy_amount(c.optString("seo_buy_amount"));
                    cart.setSeo_buy_mobile(c.optString("seo_buy_mobile"));
                    cart.setSeo_product_amount(c.optString("seo_product_amount"));
                    cart.setSeo_user_id(c.optString("seo_user_id"));
                    items.add(cart);
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            return items;
        }

        @Override
        protected void onPostExecute(List<Cart> items) {
            pDialog.dismiss();
            // The total text is reset on every load, before the new adapter is attached.
            tvAmount.setText(" 0");
            recyclerView.setAdapter(new CartAdapter(getActivity(), items));
        }
    }
}
