/*
 * Feeds a RecyclerView with cart rows and keeps a cart total in step with them. Each bind fills
 * one row's name, amount and quantity views. It then sums the product amount of every Cart in the
 * list and writes the result to the static total2 and to the static ViewCart.tvAmount label. The
 * list is held by reference, so changes to it appear after the caller notifies the adapter and the
 * rows rebind.
 */
package in.co.ixravik.devrajjyotish.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.co.ixravik.devrajjyotish.Fragments.ViewCart;
import in.co.ixravik.devrajjyotish.R;

import java.util.List;

/*
 **********************Adapter Class ( For cart items )****************
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> {
    private Context context;
    private List<Cart> cartItem;
    private  LayoutInflater inflater;
    /**
     * total is recomputed from all rows on each onBindViewHolder, e.g. rows of 100 and 250 give 350
     * however often they are bound.
     */
    int total=0,totalamt=0;
    /**
     * Static, so other classes can read the last total without a reference to the adapter, and a
     * second CartAdapter overwrites the first one's value.
     */
    public static int total2 = 0;


    public CartAdapter(Context context, List<Cart> cartItem) {
        this.context = context;
        this.cartItem = cartItem;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row its layout params
        // from the RecyclerView, and leaves attaching the row to the RecyclerView itself.
        View cartview = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_adapter, parent,false);
        return new MyViewHolder(cartview);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Cart item = cartItem.get(position);

        holder.tv_seo_product_name.setText(item.getSeo_product_name());
        holder.tv_seo_buy_amount.setText(item.getSeo_product_amount());


            // Reads back the amount just set on the view, so it equals this row's product amount.
            // Non-digit or empty text makes parseInt throw NumberFormatException, and the bind
            // fails.
            totalamt = Integer.parseInt(holder.tv_seo_buy_amount.getText().toString());
        System.out.print("**********totalamt************"+totalamt);

        total = 0;
        // Every row is parsed on every bind, so a null or non-numeric amount in any row throws
        // even while that row is off screen. The cost is one pass over the whole list per bound
        // row.
        for (Cart row : cartItem) total += Integer.parseInt(row.getSeo_product_amount());
        System.out.print("///////////total/////"+total);
        total2 = total;


        // ViewCart.tvAmount is static and must already hold a view before the first bind, or this
        // line throws. The leading space is part of the shown text.
        ViewCart.tvAmount.setText(" "+total2);
        System.out.print("-----------total2--------"+total2);
        holder.tv_seo_product_qty.setText(item.getSeo_buy_quantity());
    }

    @Override
    public int getItemCount() {
        return cartItem.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot, not the Cart, when rows move.
        return position;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_seo_product_name,tv_seo_product_qty,tv_seo_buy_amount;
        private ImageView imgProduct;
        public CardView mCardView;

        /**
         * Looks up the row views once per holder, so later binds reuse them instead of searching
         * the layout each time.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            mCardView = itemView.findViewById(R.id.card_view);
            tv_seo_product_name = itemView.findViewById(R.id.tv_seo_product_name);
            tv_seo_product_qty= itemView.findViewById(R.id.tv_seo_product_qty);
            tv_seo_buy_amount= itemView.findViewById(R.id.tv_seo_buy_amount);
        }
    }
}
