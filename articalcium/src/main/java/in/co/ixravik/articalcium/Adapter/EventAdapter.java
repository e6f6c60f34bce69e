/*
 * Shows GetData posts as RecyclerView cards, each with a title in a font loaded from app assets
 * and a thumbnail from the media host. Each card has two click paths. The share button sends the
 * title, the content as plain text and a link in a text/plain ACTION_SEND intent. The card body
 * swaps the container in HomeActivity for an EventDescription fragment that receives the row
 * position. The adapter reads the list it was given on each bind, so changes to that list appear
 * once the RecyclerView is notified.
 */
package in.co.ixravik.articalcium.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

import in.co.ixravik.articalcium.Description.EventDescription;
import in.co.ixravik.articalcium.HomeActivity;
import in.co.ixravik.articalcium.R;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.MyViewHolder> {
    List<GetData> mDataset ;
    Context contexthere;

    // Initialize the dataset of the Adapter
    public EventAdapter(Context context, List<GetData> datas) {
        contexthere=context;
        mDataset = datas;
    }

    // Create new views by invoking the layout XML
    @Override
    public EventAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.card_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final GetData gd = mDataset.get(position);

        holder.mTextView.setText(gd.getSeo_post_title());
        // The font file name comes from a string resource, and a new Typeface is built from assets
        // on every bind.
        Typeface typeface = Typeface.createFromAsset(contexthere.getAssets(), contexthere.getString(R.string.font_avenir_lt_std_medium));
        holder.mTextView.setTypeface(typeface);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                String shareBody = gd.getSeo_post_title()+"\n"+Html.fromHtml(gd.getSeo_post_content())+"\n"+"http://"+gd.getSeo_main_domain()+"/"+gd.getSeo_post_path();
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                sendIntent.setType("text/plain");
                contexthere.startActivity(sendIntent);
            }
        });



        String URL_IMAGES="https://media.example/"+gd.getSeo_post_image();

        // An empty image name shows the placeholder without a request; a null name throws here.
        if (!gd.getSeo_post_image().equals("")) {
            Glide.with(contexthere)
                    .load(URL_IMAGES)
                    .apply(new RequestOptions()
                            .override(50, 50)
                            .placeholder(R.drawable.defaultplaceholder)
                            .error(R.drawable.defaultplaceholder))
                    .into(holder.oimage);
        } else {
            holder.oimage.setImageResource(R.drawable.defaultplaceholder);
        }



        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Fragment fragment = new EventDescription();
                Bundle args = new Bundle();
                // The position is read when the card is tapped, so it matches the item's current
                // place in the list rather than its place at bind time.
                args.putInt("position",holder.getAdapterPosition());
                fragment.setArguments(args);
                // The adapter must be built with a HomeActivity context; any other context throws
                // ClassCastException on tap.
                FragmentManager fragmentManager=((HomeActivity)contexthere).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                // Putting the replace on the back stack lets Back return to this list.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container,fragment);
                fragmentTransaction.commit();
            }
        });

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public TextView nTextView;
        public CardView mCardView;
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
}
