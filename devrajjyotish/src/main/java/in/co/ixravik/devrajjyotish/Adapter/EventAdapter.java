/*
 * Binds a list of GetData posts to card rows in a RecyclerView, each with a title, a thumbnail and
 * a share button. onBindViewHolder sets the title in a font from assets and loads the image with
 * Glide, or shows a placeholder. It also wires two click listeners. The share button sends the
 * title, content and link as plain text, and the card opens EventDescription in HomeActivity's
 * container. The card passes only the row's adapter position in the arguments, not the item.
 */
package in.co.ixravik.devrajjyotish.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import in.co.ixravik.devrajjyotish.Description.EventDescription;
import in.co.ixravik.devrajjyotish.HomeActivity;
import in.co.ixravik.devrajjyotish.R;

import java.util.List;

/*
 *******************Adapter Class (For recyclerview )*********************
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.MyViewHolder> {
    /**
     * Kept as given, not copied, so binding and getItemCount read the caller's list as it is at
     * that moment.
     */
    List<GetData> mDataset;
    Context contexthere;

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

    public EventAdapter(Context context, List<GetData> data) {
        contexthere = context;
        mDataset = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int i) {
        // Final so that both listeners capture this row's item.
        final GetData gd = mDataset.get(i);
        holder.mTextView.setText(gd.getSeo_post_title());

       // The font is loaded from assets on every bind, using the path held in the string resource.
       Typeface typeface = Typeface.createFromAsset(contexthere.getAssets(),contexthere.getString(R.string.font_avenir_lt_std_medium));
        holder.mTextView.setTypeface(typeface);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, gd.getSeo_post_title()+"\n"+Html.fromHtml(gd.getSeo_post_content())+"\n"+"http://"+gd.getSeo_main_domain()+"/"+gd.getSeo_post_path());
                // Receivers are matched by the plain-text type and by ACTION_SEND.
                share.setType("text/plain");
                contexthere.startActivity(share);
            }
        });


        // A null image name throws here. An empty one shows the placeholder instead of loading
        // anything.
        if (!gd.getSeo_post_image().equals("")) {
            String url = "https://media-host.example/" + gd.getSeo_post_image();
            // Thumbnails are requested at 50x50 px.
            Glide.with(contexthere)
                    .load(url)
                    .apply(new RequestOptions().override(50, 50).placeholder(R.drawable.defaultplaceholder).error(R.drawable.defaultplaceholder))
                    .into(holder.oimage);
        }
        else {
            // The placeholder also replaces any image a recycled row was showing.
            holder.oimage.setImageResource(R.drawable.defaultplaceholder);
        }


        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment is built on each tap, and its only input is the position in its
                // arguments.
                EventDescription f = new EventDescription();
                Bundle args = new Bundle();
                // Position is read at click time, so it follows any moves since binding. It is -1
                // (NO_POSITION) if the row has been removed.
                args.putInt("position",holder.getAdapterPosition() );
                f.setArguments(args);
                // The adapter's context must be a HomeActivity, or this cast throws.
                FragmentManager fm = ((HomeActivity) contexthere).getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The back-stack entry lets Back return to the list.
                ft.addToBackStack(null);
                // replace swaps out whatever fragment is in the container, and the back-stack
                // entry can restore it.
                ft.replace(R.id.container, f);
                ft.commit();

            }
        });

    }

    @Override
    public int getItemCount() {
        // Read live from the list, so the row count follows that list's current size.
        return mDataset.size();


    }
}
