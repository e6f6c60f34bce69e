/*
 * Loads the cart rows for the mobile number held in shared preferences and lists them in a
 * RecyclerView. onCreateView reads the number and starts FetchCart, which posts it with the client
 * id to the view-cart service on a worker thread. FetchCart turns each element of the "Cart
 * Details" array into a Cart and hands the list to a CartAdapter on the main thread. A
 * non-cancelable progress dialog, kept in the pDialog field, covers the screen between the two
 * steps. The checkout button opens CheckoutDetails whether or not the fetch has finished.
 */
package in.co.ixravik.samexchempharm.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.co.ixravik.samexchempharm.Adapter.Cart;
import in.co.ixravik.samexchempharm.Adapter.CartAdapter;
import in.co.ixravik.samexchempharm.CheckoutDetails;
import in.co.ixravik.samexchempharm.Networkconstant;
import in.co.ixravik.samexchempharm.R;
import in.co.ixravik.samexchempharm.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The verified number's cart: its rows, their total, and the button to the checkout.
 */
public class ViewCart extends BaseFragment {
    /**
     * Public and static, so it outlives any one instance of this fragment and holds the label from
     * the latest onCreateView.
     */
    public static TextView tvAmount;
    private RecyclerView rvcart;
    String MOBILENUMBER;
    ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_view_cart, container, false);
        animateToBackArrow();
        tvAmount = rootView.findViewById(R.id.tvAmount);
        rvcart = rootView.findViewById(R.id.rvcart);
        rvcart.setLayoutManager(new LinearLayoutManager(getActivity()));
        rootView.findViewById(R.id.btncheckout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CheckoutDetails.class));
            }
        });
        // The "MOBILENUMBER" key falls back to "0" when nothing was stored, and that value is
        // still sent to the service.
        String mobile = getActivity().getSharedPreferences(MOBILENUMBER, Context.MODE_PRIVATE).getString("MOBILENUMBER", "0");
        new FetchCart().execute(mobile);
        return rootView;
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread.
     * pDialog is created in the first and dismissed in the last.
     */
    private class FetchCart extends AsyncTask<String, Void, List<Cart>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected List<Cart> doInBackground(String... mobile) {
            List<NameValuePair> params = new ArrayList<>(2);
            params.add(new BasicNameValuePair("seo_cus_mobile", mobile[0]));
            params.add(new BasicNameValuePair("seo_user_id", Networkconstant.clientId));
            String jsonStr = new ServiceHandler().makeServiceCall(Networkconstant.view_cart, ServiceHandler.POST, params);
            List<Cart> items = new ArrayList<>();
            // A null response skips parsing, so the adapter gets an empty list.
            if (jsonStr != null) {
                try {
                    JSONArray rows = new JSONObject(jsonStr).getJSONArray("Cart Details");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject c = rows.getJSONObject(i);
                        Cart cart = new Cart();
                        cart.setSeo_cart_id(c.getString("seo_cart_id"));
                        cart.setSeo_product_id(c.getString("seo_product_id"));
                        cart.setSeo_product_name(c.getString("seo_product_name"));
                        cart.setSeo_buy_quantity(c.getString("seo_buy_quantity"));
                        cart.setSeo_buy_color(c.getString("seo_buy_color"));
                        cart.setSeo_buy_size(c.getString("seo_buy_size"));
                        cart.setSeo_buy_amount(c.getString("seo_buy_amount"));
                        cart.setSeo_buy_mobile(c.getString("seo_buy_mobile"));
                        cart.setSeo_product_amount(c.getString("seo_product_amount"));
                        cart.setSeo_user_id(c.getString("seo_user_id"));
                        items.add(cart);
                    }
                } catch (JSONException e) {
                    // A JSON error stops the loop but keeps the rows already added. For example,
                    // if the third row lacks a key, the first two are still shown.
                    e.printStackTrace();
                }
            }
            return items;
        }

        @Override
        protected void onPostExecute(List<Cart> items) {
            super.onPostExecute(items);
            pDialog.dismiss();
            // The total shows " 0" after every load, whatever rows arrived.
            tvAmount.setText(" 0");
            rvcart.setAdapter(new CartAdapter(getActivity(), items));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, so returning to this fragment restores its title.
        setTitle("My Cart");
    }
}
