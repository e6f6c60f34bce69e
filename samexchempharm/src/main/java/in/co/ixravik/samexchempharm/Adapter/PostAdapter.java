/*
 * Shows posts as cards with an HTML-rendered title and a Glide-loaded image, falling back to the
 * logo. The share button draws the card's image view into a bitmap and writes it as a PNG to the
 * external cache. It then sends that file through a FileProvider URI, with the title, plain-text
 * content and link, addressed to WhatsApp through a chooser. When the image view is absent, only
 * the text is shared. Tapping a card replaces the container with a PostDescription fragment given
 * the position, which needs the context to be a HomeActivity.
 */
package in.co.ixravik.samexchempharm.Adapter;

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

import in.co.ixravik.samexchempharm.Description.PostDescription;
import in.co.ixravik.samexchempharm.HomeActivity;
import in.co.ixravik.samexchempharm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.MyViewHolder> {
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView mCardView;
        public TextView mTextView;
        public TextView nTextView;
        public ImageView oimage;
        public ImageButton img;
        public Button button;

        /**
         * Views are looked up once per inflated card and reused on each bind.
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

    List<GetData> mDataset;
    Context contexthere;
    Activity a2;
    /**
     * Holds the last snapshot taken for sharing; each tap on a share button replaces it.
     */
    Bitmap bitmap;

    public PostAdapter(Context c, List<GetData> dataset) {
        contexthere = c;
        mDataset = dataset;
    }

    @Override
    public PostAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final GetData gd = mDataset.get(position);
        holder.mTextView.setText(Html.fromHtml(gd.getSeo_post_title()));
        if (!gd.getSeo_post_image().equals("")) {
            String url = "https://catalog.example/" + gd.getSeo_post_image();
            Glide.with(contexthere)
                    .load(url)
                    .apply(new RequestOptions().placeholder(R.drawable.logo).error(R.drawable.logo))
                    .into(holder.oimage);
        }else {
            holder.oimage.setImageResource(R.drawable.logo);
        }

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's context is cast, so the share must run inside an
                // AppCompatActivity.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                a2 = new Activity();
                // The image view is null only if the card layout lacks iv_image; in that case the
                // text-only share below is used.
                if (holder.oimage != null) {
                    // The snapshot is whatever the view shows at the moment of the tap, so an
                    // image still loading is shared as the logo placeholder.
                    bitmap = getBitmapFromView(holder.oimage);
                    try {
                        // The file name is fixed, so each share overwrites the previous file.
                        File file = new File(activity.getExternalCacheDir(), "PostImage" + ".png");
                        FileOutputStream fOut = new FileOutputStream(file);
                        // PNG is lossless, so the quality argument of 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                        fOut.close();
                        // The file is made readable by all so the receiving app can open it.
                        file.setReadable(true, false);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // setPackage limits the send to that one app, and the chooser lists only
                        // its matching targets.
                        intent.setPackage("com.whatsapp");
                        intent.putExtra(Intent.EXTRA_TEXT, gd.getSeo_post_title() + "\n" + Html.fromHtml(gd.getSeo_post_content()) + "\nhttp://" + gd.getSeo_main_domain() + "/" + gd.getSeo_post_path());
                        // getUriForFile needs a FileProvider registered under the package name
                        // plus ".fileprovider" that covers the external cache directory; if there
                        // is none, it throws and the catch below handles it.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
                        // Grants the receiving app temporary read access to the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("image/*");
                        activity.startActivity(Intent.createChooser(intent, "Share on Whatsapp"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_TEXT, gd.getSeo_post_title() + "\n" + Html.fromHtml(gd.getSeo_post_content()) + "\nhttp://" + gd.getSeo_main_domain() + "/" + gd.getSeo_post_path());
                    intent.setType("text/plain");
                    contexthere.startActivity(Intent.createChooser(intent, "Share on Whatsapp"));
                }
            }
        });
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostDescription fragment = new PostDescription();
                Bundle b = new Bundle();
                // The fragment receives the bind-time position under the key "position".
                b.putInt("position", position);
                fragment.setArguments(b);
                FragmentTransaction transaction = ((HomeActivity) contexthere).getSupportFragmentManager().beginTransaction();
                // The transaction goes on the back stack, so Back returns to the list.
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

    /**
     * Renders a view into a new bitmap of its laid-out size; with ARGB_8888, a 300 by 200 view
     * takes 300 × 200 × 4 = 240,000 bytes.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // The view draws over the background or the white fill, so transparent parts of the image
        // come out opaque in the PNG.
        view.draw(canvas);
        return returnedBitmap;
    }
}
