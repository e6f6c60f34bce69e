/*
 * Shows posts as RecyclerView cards with an HTML-rendered title and an image, and offers sharing
 * and a detail screen for each card. The share button renders the card's image view into a bitmap,
 * writes it as a PNG into the external cache, and sends it with the post text through a
 * FileProvider URI to one target package; when the image view is null it shares text only. A tap
 * on the card replaces HomeActivity's container with a PostDescription fragment that receives the
 * position. The list comes from the constructor and is read by both binding and getItemCount.
 */
package in.co.ixravik.reliantkitchen.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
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

import in.co.ixravik.reliantkitchen.Description.PostDescription;
import in.co.ixravik.reliantkitchen.HomeActivity;
import in.co.ixravik.reliantkitchen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PostAdapter  extends RecyclerView.Adapter<PostAdapter.MyViewHolder> {

    Context contexthere;
    List<GetData> mDataset;
    /**
     * Holds the last rendered share image; each share click overwrites it.
     */
    Bitmap bitmap;

    public PostAdapter(Context context, List<GetData> gd){
        this.contexthere = context;
        this.mDataset = gd;
    }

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


    Activity activity;
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final GetData gd = mDataset.get(position);
        holder.mTextView.setText(Html.fromHtml(gd.getSeo_post_title()));

        String url = "https://shop-api.example/" + gd.getSeo_post_image();

        // An empty image path skips the network load and shows the logo directly, which also
        // replaces any image left in a recycled holder.
        if(!gd.getSeo_post_image().equals("")) {
            Glide.with(contexthere)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.logo)
                            .error(R.drawable.logo))
                    .into(holder.oimage);
        }else {
            holder.oimage.setImageResource(R.drawable.logo);
        }
        // share the post to WhatsApp, with the post image when available
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's context is cast to AppCompatActivity to reach its external
                // cache directory and to start the chooser.
                AppCompatActivity activity1 = (AppCompatActivity) v.getContext();

                activity = new Activity();

                // findViewById returns null when the layout lacks the image view, and that case
                // falls through to the text-only share.
                if (holder.oimage != null) {
                    // The bitmap copies what the image view currently shows at its laid-out size,
                    // so the logo placeholder is shared if the real image has not loaded yet.
                    bitmap = getBitmapFromView(holder.oimage);
                    try {
                        // The same file name is reused, so each share overwrites the previous
                        // image in the external cache.
                        File file = new File(activity1.getExternalCacheDir(), "PostImage.png");
                        FileOutputStream fOut = new FileOutputStream(file);
                        // PNG is lossless, so compress ignores the quality value of 100.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                        fOut.close();
                        // The file is made readable by everyone so the receiving app can open it
                        // through the shared content Uri.
                        file.setReadable(true, false);
                        final Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.whatsapp");
                        intent.putExtra(Intent.EXTRA_TEXT, gd.getSeo_post_title() + "\n" + Html.fromHtml(gd.getSeo_post_content()) + "\nhttp://" + gd.getSeo_main_domain() + "/" + gd.getSeo_post_path());
                        // getUriForFile needs a FileProvider whose authority is the package name
                        // plus ".fileprovider" and whose paths cover the external cache; otherwise
                        // it throws IllegalArgumentException, the catch below prints it, and no
                        // share starts.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity1, activity1.getPackageName() + ".fileprovider", file));
                        // Grants the receiving app read access to the content URI carried by this
                        // intent.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The image type is set after the text extra, and the receiver gets both
                        // the text and the stream.
                        intent.setType("image/*");
                        activity1.startActivity(Intent.createChooser(intent, "Share on Whatsapp"));

                    } catch (Exception e) {
                        // Any failure writing the file or building the intent is only printed, so
                        // the tap has no visible effect.
                        e.printStackTrace();
                    }
                } else {

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setPackage("com.whatsapp");
                    share.putExtra(Intent.EXTRA_TEXT, gd.getSeo_post_title() + "\n" + Html.fromHtml(gd.getSeo_post_content()) + "\nhttp://" + gd.getSeo_main_domain() + "/" + gd.getSeo_post_path());
                    share.setType("text/plain");
                    contexthere.startActivity(Intent.createChooser(share, "Share on Whatsapp"));
                }
            }
        });

        holder.mCardView.setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View view)
            {
                PostDescription fragment = new PostDescription();

                Bundle args = new Bundle();
                // Only the bind-time position is passed to the description fragment.
                args.putInt("position", position);
                fragment.setArguments(args);
                FragmentTransaction transaction1 = ((HomeActivity) contexthere).getSupportFragmentManager().beginTransaction();
                // Added to the back stack so that Back returns to the post list.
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

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, over its background or, when
     * it has none, over white so transparent areas do not come out clear. A 300 by 200 view gives
     * a 300x200 bitmap at 4 bytes per pixel, 240,000 bytes in all.
     */
    private Bitmap getBitmapFromView(View view){
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable d = view.getBackground();
        if (d != null)
            d.draw(c);
        else
            c.drawColor(Color.WHITE);
        view.draw(c);
        return b;
    }


}
