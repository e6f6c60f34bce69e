/*
 * Shows each GetData post as a card with its title in a custom font and a thumbnail, and each card
 * handles two taps. The share button sends the title, the content converted from HTML to text, and
 * a link as plain text. Tapping the card replaces HomeActivity's container with EventDescription
 * and passes only the card's position. The context must therefore be a HomeActivity, and
 * EventDescription must look the post up by that index in the same order of data.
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

import in.co.ixravik.samexchempharm.Description.EventDescription;
import in.co.ixravik.samexchempharm.HomeActivity;
import in.co.ixravik.samexchempharm.R;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.MyViewHolder> {

    /**
     * Kept by reference. The position given to EventDescription indexes this list's current order.
     */
    List<GetData> mDataset;
    Context contexthere;


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public TextView nTextView;
        public ImageView oimage;
        public Button button;
        public ImageButton img;

        public CardView mCardView;

        public MyViewHolder(View view) {

            super(view);

            mCardView = view.findViewById(R.id.card_view);
            mTextView = view.findViewById(R.id.tv_text);
            nTextView = view.findViewById(R.id.tv_blah);
            oimage = view.findViewById(R.id.iv_image);

            img = view.findViewById(R.id.img);

        }

    }

    public EventAdapter(Context contexthere, List<GetData> myDataset) {
        this.contexthere = contexthere;
        mDataset = myDataset;
    }

    @Override
    public EventAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_item, viewGroup, false);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final GetData gd = mDataset.get(position);

        holder.mTextView.setText(gd.getSeo_post_title());
        // The font file is loaded from assets on every bind, using the asset path stored in the
        // string resource.
        Typeface custom_font = Typeface.createFromAsset(contexthere.getAssets(), contexthere.getString(R.string.font_avenir_lt_std_medium));

        holder.mTextView.setTypeface(custom_font);

        // A new listener is set on each bind and captures this row's gd, so a recycled holder
        // shares the post it currently shows.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, gd.getSeo_post_title() + "\n" + Html.fromHtml(gd.getSeo_post_content()) + "\n" + "http://" + gd.getSeo_main_domain() + "/" + gd.getSeo_post_path());
                sendIntent.setType("text/plain");
                contexthere.startActivity(sendIntent);

            }
        });

        // A null image throws NullPointerException here. An empty string skips the network load,
        // and the explicit placeholder in the else branch stops a recycled holder from keeping the
        // previous row's picture.
        if (!gd.getSeo_post_image().equals("")) {

            String url = "https://media-host.example/" + gd.getSeo_post_image();

            Glide.with(contexthere)
                    .load(url)
                    .apply(new RequestOptions()
                            .override(50, 50)

                            .placeholder(R.drawable.defaultplaceholder) // optional
                            .error(R.drawable.defaultplaceholder))
                    .into(holder.oimage);
        } else {

            holder.oimage.setImageResource(R.drawable.defaultplaceholder);
        }



        // Opens the event description for the tapped card
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventDescription eventdesc = new EventDescription();
                Bundle pass = new Bundle();
                // The position is read at tap time rather than bind time, so it matches the row's
                // current place in the list. It can be NO_POSITION (-1) if the row has just been
                // removed.
                pass.putInt("position", holder.getAdapterPosition());
                eventdesc.setArguments(pass);

                FragmentTransaction fragmentTransaction = ((HomeActivity)contexthere).getSupportFragmentManager().beginTransaction();
                // Putting the replacement on the back stack lets Back return to the event list.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container,eventdesc);
                fragmentTransaction.commit();
            }
        });

    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }


}
