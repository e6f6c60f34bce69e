/*
 * Binds a list of Cart rows to cart_item_adapter cards showing the name, product amount and
 * quantity. On every bind it also sums the product amounts of all rows. The sum goes into the
 * static total2 and into the static ViewCart.tvAmount, so that view must exist before the first
 * bind, and the latest bind's total replaces any earlier one. The list is kept by reference, so
 * changes made elsewhere appear only after the adapter is notified.
 */
package in.co.ixravik.samexchempharm.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.co.ixravik.samexchempharm.Fragments.ViewCart;
import in.co.ixravik.samexchempharm.R;

import java.util.List;

/**
 * Lists cart rows. Each bind writes the sum of the rows' product amounts into ViewCart.tvAmount.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> {

    private List<Cart> cartItem;
    private Context context;
    /**
     * Static, so it holds the total from the most recent bind of any CartAdapter instance and can
     * still be read after that adapter is gone.
     */
    public static int total2;


    /**
     * The sum of the amounts of all rows, worked out again on each bind.
     */
    int total = 0, totalamt =0;



    private LayoutInflater inflater;

    /**
     * The list is stored as given, not copied, and getItemCount and every bind read it directly.
     */
    public CartAdapter(Context context, List<Cart> cartItem) {
        this.context = context;
        this.cartItem = cartItem;
    }



    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgProduct;
        public CardView mCardView;
        public TextView tv_seo_product_name;
        public TextView tv_seo_product_qty;
        public TextView tv_seo_buy_amount;


        public MyViewHolder(View view) {
            super(view);
            mCardView = view.findViewById(R.id.card_view);
            tv_seo_product_name = view.findViewById(R.id.tv_seo_product_name);
            tv_seo_product_qty = view.findViewById(R.id.tv_seo_product_qty);
            tv_seo_buy_amount = view.findViewById(R.id.tv_seo_buy_amount);


        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // attachToRoot is false so that the RecyclerView adds the card itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_item_adapter, viewGroup, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final Cart cart = cartItem.get(position);

        holder.tv_seo_product_name.setText(cart.getSeo_product_name());

        holder.tv_seo_buy_amount.setText(cart.getSeo_product_amount());

        // Reads back the text just set. A null amount shows as "", and both that and "12.50" make
        // parseInt throw NumberFormatException. Example: rows "100" and "250" give total 350 on
        // every bind.
        totalamt = Integer.parseInt (holder.tv_seo_buy_amount.getText().toString());

        System.out.print("**********totalamt************"+totalamt);

        // Needed because total is a field that keeps its value between binds. With rows "100" and
        // "250", the first bind gives 350; without the reset, the second bind would add onto that
        // and give 700.
        total = 0;
        for (Cart row : cartItem) total += Integer.parseInt(row.getSeo_product_amount());

        System.out.print("///////////total/////"+total);

        total2 = total;

            // The leading space is part of the shown text, so a total of 350 appears as " 350".
            // The static view must already be set, or this line throws NullPointerException.
            ViewCart.tvAmount.setText(" " +(total2));

        System.out.print("-----------total2--------"+total2);

        holder.tv_seo_product_qty.setText(cart.getSeo_buy_quantity());


    }



    @Override
    public int getItemCount() {
        return cartItem.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row index, so a row's id changes when rows before it are added or
        // removed.
        return position;
    }


}
