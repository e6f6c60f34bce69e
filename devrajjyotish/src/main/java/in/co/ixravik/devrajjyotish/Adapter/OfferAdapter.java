/*
 * Binds a list of GetData items into card rows of a RecyclerView, each showing the HTML-decoded
 * title in a font loaded from assets and an image fetched with Glide, or a fixed placeholder when
 * the item has no image path. Tapping the share button sends a plain-text summary of the item.
 * Tapping the card swaps an OfferDescription fragment into the HomeActivity container and passes
 * only the row position. That fragment looks the item up by index in its own list, so it shows the
 * tapped item only if both lists line up position by position.
 */
package in.co.ixravik.devrajjyotish.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.co.ixravik.devrajjyotish.Description.OfferDescription;
import in.co.ixravik.devrajjyotish.HomeActivity;
import in.co.ixravik.devrajjyotish.R;

import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.MyViewHolder> {
    /**
     * Used for the asset font, Glide, starting the share activity and, cast to HomeActivity, for
     * fragment transactions, so a card tap throws ClassCastException if any other Context is
     * passed in.
     */
    Context contexthere;
    /**
     * Stored by reference, so binding and getItemCount read the caller's list as it is at that
     * moment.
     */
    List<GetData> mDataset;


    // Provide a reference to the views for each data item
    // you provide access to all the views for a data item in a view holder
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public TextView nTextView;
        public CardView mCardView;
        public Button button;
        public ImageView oimage;
        public ImageButton img;
        /**
         * Looks up the card's views once per inflated row so binding does not search the view tree
         * again.
         */
        public MyViewHolder(View v) {
            super(v);
            mCardView = v.findViewById(R.id.card_view);
            mTextView = v.findViewById(R.id.tv_text);
            nTextView = v.findViewById(R.id.tv_blah);
            oimage = v.findViewById(R.id.iv_image);
            img = v.findViewById(R.id.img);
        }
    }

    public OfferAdapter(Context contexthere, List<GetData> mDataset) {
        this.contexthere = contexthere;
        this.mDataset = mDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public OfferAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item, parent, false);
        return new MyViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final GetData gd = mDataset.get(position);
        // Html.fromHtml turns tags and entities in the title into styled text before display.
        holder.mTextView.setText(Html.fromHtml(gd.getSeo_post_title()));
        String fontPath = contexthere.getString(R.string.font_avenir_lt_std_medium);
        // The Typeface is rebuilt from the asset path in a string resource on every bind,
        // including rebinds of recycled rows.
        Typeface typeface = Typeface.createFromAsset(contexthere.getAssets(), fontPath);
        holder.mTextView.setTypeface(typeface);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, gd.getSeo_post_title() + "\n" + Html.fromHtml(gd.getSeo_post_content()) + "\n" + "http://"+ gd.getSeo_main_domain()+"/"+ gd.getSeo_post_path());
                shareIntent.setType("text/plain");
                // Started directly from the adapter's context, with no chooser wrapped around it.
                contexthere.startActivity(shareIntent);
            }
        });

        String imagepath = gd.getSeo_post_image();
        // An empty image path skips the network load, and a non-empty one is appended to the media
        // host base URL.
        if(!imagepath.equals("")) {
            String photo = "https://media-host.example/"+gd.getSeo_post_image();
            // The placeholder shows while loading and stays if the load fails.
            Glide.with(contexthere).load(photo).apply(new RequestOptions().placeholder(R.drawable.defaultplaceholder).error(R.drawable.defaultplaceholder)).into(holder.oimage);
        }
        else
        {
            // Set explicitly because a recycled holder may still show a photo loaded for an
            // earlier row.
            holder.oimage.setImageResource(R.drawable.defaultplaceholder);
        }

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OfferDescription offerdes = new OfferDescription();
                Bundle bundle = new Bundle();
                // Only the index travels to the fragment, which reads it with a default of 0.
                bundle.putInt("position",position);
                offerdes.setArguments(bundle);
                FragmentTransaction transaction = ((HomeActivity) contexthere).getSupportFragmentManager().beginTransaction();
                // Putting the transaction on the back stack before commit lets Back return to this
                // list.
                transaction.addToBackStack(null);
                transaction.replace(R.id.container, offerdes);
                transaction.commit();
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so changes made to the list elsewhere
        // show only after the adapter is notified.
        return mDataset.size();
    }




}
