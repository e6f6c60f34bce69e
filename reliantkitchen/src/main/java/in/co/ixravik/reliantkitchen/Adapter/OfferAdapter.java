/*
 * Shows offers in a RecyclerView as cards with an HTML-rendered title, a custom font and an image,
 * and wires two actions per card. The share button sends the offer as plain text through
 * ACTION_SEND, and a tap on the card replaces the activity's container with an OfferDescription
 * fragment given the card's position. onCreateViewHolder inflates card_item once per holder, and
 * onBindViewHolder fills it for each position from the list given to the constructor. The card tap
 * casts the context to HomeActivity, so the adapter has to be built with that activity.
 */
package in.co.ixravik.reliantkitchen.Adapter;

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

import in.co.ixravik.reliantkitchen.Description.OfferDescription;
import in.co.ixravik.reliantkitchen.HomeActivity;
import in.co.ixravik.reliantkitchen.R;

import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter <OfferAdapter.MyViewHolder> {

    Context contexthere;
    List<GetData> mDataset;

    public OfferAdapter(Context context, List<GetData> gd){
        this.contexthere = context;
        this.mDataset = gd;
    }

    /**
     * Holds the card's views, looked up once when the holder is created so that binding does no
     * findViewById.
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
            oimage = v.findViewById(R.id.iv_image);
            img = v.findViewById(R.id.img);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final GetData gd = mDataset.get(position);
        holder.mTextView.setText(Html.fromHtml(gd.getSeo_post_title()));
        // The font is loaded on each bind from the asset path named in a string resource.
        Typeface typeface = Typeface.createFromAsset(contexthere.getAssets(), contexthere.getString(R.string.font_avenir_lt_std_medium));
        holder.mTextView.setTypeface(typeface);

        // share the offer as plain text
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                // The title is added as stored, while the content passes through Html.fromHtml so
                // its tags are dropped from the text; the link is built from the scheme, the
                // domain, a slash and the post path.
                i.putExtra(Intent.EXTRA_TEXT, gd.getSeo_post_title() + "\n" + Html.fromHtml(gd.getSeo_post_content()) + "\nhttp://" + gd.getSeo_main_domain() + "/" + gd.getSeo_post_path());
                i.setType("text/plain");
                contexthere.startActivity(i);
            }
        });

        // Image paths are relative and appended to the fixed host; the URL is used only when the
        // path is non-empty.
        String url = "https://shop-api.example/" + gd.getSeo_post_image();

        if(!gd.getSeo_post_image().equals("")) {
            Glide.with(contexthere)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.defaultplaceholder)
                            .error(R.drawable.defaultplaceholder))
                    .into(holder.oimage);
        }else {
            // Setting the placeholder explicitly clears any image that a recycled holder still
            // shows from an earlier offer.
            holder.oimage.setImageResource(R.drawable.defaultplaceholder);
        }

        holder.mCardView.setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View view)
            {
                OfferDescription fragment = new OfferDescription();

                Bundle args = new Bundle();
                // The adapter position at bind time is the only data passed to the description
                // screen.
                args.putInt("position", position);
                fragment.setArguments(args);
                FragmentTransaction transaction1 = ((HomeActivity) contexthere).getSupportFragmentManager().beginTransaction();
                // Added to the back stack so that Back returns to the offer list instead of
                // leaving the activity.
                transaction1.addToBackStack(null);

                transaction1.replace(R.id.container, fragment);
                transaction1.commit();

            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
