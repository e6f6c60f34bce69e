/*
 * Binds a list of Cart rows into a RecyclerView and shows each row's product name, amount and
 * quantity. Each bind also sums the amounts of the whole list, keeps the sum in the static total2
 * and writes it into ViewCart.tvAmount. Because of that side effect, ViewCart's static tvAmount
 * must already point to a live TextView before the first bind. The total on screen is refreshed
 * whenever any row is bound.
 */
package in.co.ixravik.reliantkitchen.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.co.ixravik.reliantkitchen.Fragments.ViewCart;
import in.co.ixravik.reliantkitchen.R;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> {

    private Context context;
    private List<Cart> cartItem;
    private LayoutInflater inflater;
    /**
     * These are instance fields that persist across binds. total is recomputed on every
     * onBindViewHolder call as the sum of all rows' amounts.
     */
    int total = 0, totalamt = 0;
    /**
     * This field is static, so other code can read the latest cart sum without holding this
     * adapter. It keeps the value from the most recent bind and is shared by every instance.
     */
    public static int total2;

    public CartAdapter(Context context, List<Cart> cartItem) {
        this.context = context;
        this.cartItem = cartItem;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public CardView mCardView;
        public TextView tv_seo_product_name, tv_seo_product_qty, tv_seo_buy_amount;
        private ImageView imgProduct;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            mCardView = itemView.findViewById(R.id.card_view);
            tv_seo_product_name = itemView.findViewById(R.id.tv_seo_product_name);
            tv_seo_product_qty=itemView.findViewById(R.id.tv_seo_product_qty);
            tv_seo_buy_amount=itemView.findViewById(R.id.tv_seo_buy_amount);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        final Cart c=cartItem.get(position);
        holder.tv_seo_product_name.setText(c.getSeo_product_name());


        holder.tv_seo_buy_amount.setText(c.getSeo_product_amount());
        // The amount is parsed back from the TextView. An empty or non-integer amount throws
        // NumberFormatException and aborts the bind.
        totalamt = Integer.parseInt(holder.tv_seo_buy_amount.getText().toString());
        System.out.print("**********totalamt************"+totalamt);
        total = 0;
        // Example: with amounts "120", "80" and "50", total becomes 250 whichever row is being
        // bound.
        for (Cart row : cartItem) total += Integer.parseInt(row.getSeo_product_amount());
        System.out.print("///////////total/////"+total);
        total2 =total;
        ViewCart.tvAmount.setText(" "+total2);
        System.out.print("-----------total2--------"+total2);
        holder.tv_seo_product_qty.setText(c.getSeo_buy_quantity());
    }

    @Override
    public int getItemCount()
    {
        return cartItem.size();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
}
