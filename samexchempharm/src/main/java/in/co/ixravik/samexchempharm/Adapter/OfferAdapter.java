/*
 * Shows offer posts as cards, each with an HTML-rendered title in a font loaded from assets and an
 * image fetched with Glide, or a placeholder when no image path is given. The share button sends
 * the title, the content with its HTML markup removed, and a link as plain text. Tapping a card
 * replaces the container with an OfferDescription fragment given the card's position, so the
 * context passed in must be a HomeActivity.
 */
package in.co.ixravik.samexchempharm.Adapter;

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

import in.co.ixravik.samexchempharm.Description.OfferDescription;
import in.co.ixravik.samexchempharm.HomeActivity;
import in.co.ixravik.samexchempharm.R;

import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.MyViewHolder> {
    /**
     * Looks up each card's views once when the card is inflated, so binding does not search the
     * layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView mCardView;
        public TextView mTextView;
        public TextView nTextView;
        public ImageView oimage;
        public ImageButton img;
        public Button button;
        public MyViewHolder(View v) {
            super(v);
            mCardView = v.findViewById(R.id.card_view);
            mTextView = v.findViewById(R.id.tv_text);
            nTextView = v.findViewById(R.id.tv_blah);
            oimage=v.findViewById(R.id.iv_image);
            img =v.findViewById(R.id.img);
        }
    }

    List<GetData> mDataset;
    Context contexthere;

    public OfferAdapter(Context c, List<GetData> dataset) {
        contexthere = c;
        mDataset = dataset;
    }

    @Override
    public OfferAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        // Inflated without attaching, because the RecyclerView adds the card itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final GetData gd = mDataset.get(position);
        holder.mTextView.setText(Html.fromHtml(gd.getSeo_post_title()));
        // The font file name comes from a string resource, and the font is loaded from assets on
        // each bind.
        Typeface face = Typeface.createFromAsset(contexthere.getAssets(),
                contexthere.getString(R.string.font_avenir_lt_std_medium));
        holder.mTextView.setTypeface(face);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, gd.getSeo_post_title() + "\n" + Html.fromHtml(gd.getSeo_post_content()) + "\nhttp://"+gd.getSeo_main_domain()+"/"+gd.getSeo_post_path());
                intent.setType("text/plain");
                contexthere.startActivity(intent);
            }
        });
        if(!gd.getSeo_post_image().equals("")) {
            String url = "https://catalog.example/" + gd.getSeo_post_image();
            Glide.with(contexthere)
                    .load(url)
                    .apply(new RequestOptions().placeholder(R.drawable.defaultplaceholder).error(R.drawable.defaultplaceholder))
                    .into(holder.oimage);
        } else {
            // Setting the placeholder here also replaces any image a reused card showed before.
            holder.oimage.setImageResource(R.drawable.defaultplaceholder);
        }

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OfferDescription fragment= new OfferDescription();
                Bundle b = new Bundle();
                // position is the adapter position at bind time; the fragment receives it under
                // the key "position".
                b.putInt("position",position);
                fragment.setArguments(b);
                FragmentTransaction transaction=((HomeActivity)contexthere).getSupportFragmentManager().beginTransaction();
                // Adding the transaction to the back stack lets Back return to the list.
                transaction.addToBackStack(null);
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
