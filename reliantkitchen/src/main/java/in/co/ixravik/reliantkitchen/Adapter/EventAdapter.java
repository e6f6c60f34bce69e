/*
 * Shows GetData posts as cards, each with a title in a custom font, a thumbnail and a share
 * button. Tapping share sends a plain-text ACTION_SEND made of the title, the content with its
 * HTML markup rendered, and a link built from the domain and path. Tapping the card opens
 * EventDescription in HomeActivity's container and passes only the adapter position in a Bundle.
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

import in.co.ixravik.reliantkitchen.Description.EventDescription;
import in.co.ixravik.reliantkitchen.HomeActivity;
import in.co.ixravik.reliantkitchen.R;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.MyViewHolder> {

    List<GetData> mDataset;
    Context contexthere;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView mCardView;
        public TextView mTextView, nTextView;
        public Button button;
        public ImageButton img;
        public ImageView oimage;

        public MyViewHolder(View view) {
            super(view);
            mCardView = view.findViewById(R.id.card_view);
            mTextView = view.findViewById(R.id.tv_text);
            nTextView = view.findViewById(R.id.tv_blah);
            oimage = view.findViewById(R.id.iv_image);
            img = view.findViewById(R.id.img);
        }
    }

    public EventAdapter(Context context, List<GetData> input) {
        contexthere = context;
        mDataset = input;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final GetData gd = mDataset.get(position);

        holder.mTextView.setText(gd.getSeo_post_title());
        // The typeface is loaded from assets on every bind. The asset path comes from the
        // font_avenir_lt_std_medium string resource.
        Typeface typeface = Typeface.createFromAsset(contexthere.getAssets(), contexthere.getString(R.string.font_avenir_lt_std_medium));
        holder.mTextView.setTypeface(typeface);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The intent is started directly, without a chooser. If no app handles text/plain
                // ACTION_SEND, startActivity throws ActivityNotFoundException.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);

                sharingIntent.putExtra(Intent.EXTRA_TEXT, gd.getSeo_post_title() + "\n" + Html.fromHtml(gd.getSeo_post_content()) +
                        "\n" + "http://" + gd.getSeo_main_domain() + "/" + gd.getSeo_post_path());

                sharingIntent.setType("text/plain");
                contexthere.startActivity(sharingIntent);
            }
        });

        // A null post image throws NullPointerException here. An empty image shows the placeholder
        // directly, and setting it in the else branch keeps a recycled holder from showing the
        // previous row's image.
        if (!(gd.getSeo_post_image()).equals("")) {

            String imageUrl = "https://media-host.example/" + gd.getSeo_post_image();

            Glide.with(contexthere)
                    .load(imageUrl)
                    .apply(new RequestOptions().override(50, 50).placeholder(R.drawable.defaultplaceholder)
                            .error(R.drawable.defaultplaceholder))
                    .into(holder.oimage);

        } else {
            holder.oimage.setImageResource(R.drawable.defaultplaceholder);
        }

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventDescription fragment = new EventDescription();

                Bundle bundle = new Bundle();
                // getAdapterPosition is read at click time instead of using the bound position, so
                // the value follows rows that were inserted or removed above. Only the index goes
                // into the Bundle, not the post itself.
                bundle.putInt("position", holder.getAdapterPosition());
                fragment.setArguments(bundle);

                // This casts the constructor's context, so the tap throws ClassCastException
                // unless the adapter was built with a HomeActivity. addToBackStack lets Back
                // return to the list.
                FragmentTransaction transaction = ((HomeActivity) contexthere).getSupportFragmentManager().beginTransaction();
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
