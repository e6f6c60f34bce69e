/*
 * Binds a list of Cart rows into a RecyclerView, filling each row with the product name, product
 * amount and quantity. Binding any row recomputes the sum of every row's product amount and keeps
 * it in the static total2. It then writes that sum into the static ViewCart.tvAmount view, so that
 * view must exist before the first bind.
 */
package in.co.ixravik.articalcium.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.co.ixravik.articalcium.Fragments.ViewCart;
import in.co.ixravik.articalcium.R;

import java.util.List;

/**
 * Shows cart rows and writes their total into ViewCart's amount view as rows are bound.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<Cart> cartItem;
   /**
    * total is rebuilt from zero on each bind; totalamt holds only the amount of the row bound
    * last.
    */
   int total = 0, totalamt = 0;
    /**
     * Static, so it keeps the last computed total across adapter instances and can be read without
     * a reference to the adapter.
     */
    public static int total2;

    public CartAdapter(Context context, List<Cart> cartItem) {
        this.context = context;
        this.cartItem = cartItem;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        Cart cart = cartItem.get(position);

        holder.tv_seo_product_name.setText(cart.getSeo_product_name());
        holder.tv_seo_buy_amount.setText(cart.getSeo_product_amount());
        // Reads back the amount just shown and parses it; non-numeric text throws
        // NumberFormatException before the total is touched.
        totalamt = Integer.parseInt(holder.tv_seo_buy_amount.getText().toString());
        System.out.print("**********totalamt************" + totalamt);
        // The total is the sum of all rows, however often rows are bound again.
        total = 0;
        // Sums the whole list, not just this row: with amounts "100" and "250", binding either row
        // gives 350. A sum past Integer.MAX_VALUE wraps to a negative number.
        for (Cart row : cartItem) total += Integer.parseInt(row.getSeo_product_amount());
        System.out.print("///////////total/////"+total);
        total2=total;
        // tvAmount is a static field of ViewCart that is written directly; if it is null here,
        // this line throws.
        ViewCart.tvAmount.setText(" "+total2);
        System.out.print("-----------total2--------"+total2);

        holder.tv_seo_product_qty.setText(cart.getSeo_buy_quantity());

    }


    @Override
    public int getItemCount() {
        return cartItem.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    public static class MyViewHolder extends RecyclerView.ViewHolder {
       public TextView tv_seo_product_name, tv_seo_product_qty, tv_seo_buy_amount;
       public CardView mCardView;
      private ImageView imgProduct;

        public MyViewHolder(View itemView) {
            super(itemView);
            mCardView = itemView.findViewById(R.id.card_view);
            tv_seo_product_name = itemView.findViewById(R.id.tv_seo_product_name);
            tv_seo_product_qty = itemView.findViewById(R.id.tv_seo_product_qty);
            tv_seo_buy_amount = itemView.findViewById(R.id.tv_seo_buy_amount);


        }
    }
}
