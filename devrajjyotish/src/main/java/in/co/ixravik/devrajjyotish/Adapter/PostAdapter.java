/*
 * Binds GetData items into card rows with the logo as placeholder, and shares a card's rendered
 * image together with its text. On a share tap it draws the image view into a bitmap, writes it as
 * a PNG to the external cache, and offers it through a FileProvider URI with read permission to
 * one target app package via a chooser. The text-only branch runs only when the holder has no
 * image view. Tapping the card opens PostDescription with the row position, which indexes that
 * fragment's own post list.
 */
package in.co.ixravik.devrajjyotish.Adapter;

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

import in.co.ixravik.devrajjyotish.Description.PostDescription;
import in.co.ixravik.devrajjyotish.HomeActivity;
import in.co.ixravik.devrajjyotish.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.MyViewHolder> {
    Context contexthere;
    List<GetData> mDataset;
    Activity activity;
    /**
     * Holds the most recent snapshot taken on a share tap; one field serves all rows and each tap
     * overwrites it.
     */
    Bitmap bitmap;


    // Provide a reference to the views for each data item
    // you provide access to all the views for a data item in a view holder
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public TextView nTextView;
        public CardView mCardView;
        public ImageButton img;
        public Button button;
        public ImageView oimage;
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

    public PostAdapter(Context contexthere, List<GetData> mDataset) {
        this.contexthere = contexthere;
        this.mDataset = mDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PostAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item, parent, false);
        return new PostAdapter.MyViewHolder(itemLayoutView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final PostAdapter.MyViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        final GetData gd = mDataset.get(position);
        // Html.fromHtml turns tags and entities in the title into styled text.
        holder.mTextView.setText(Html.fromHtml(gd.getSeo_post_title()));


        String imagepath = gd.getSeo_post_image();
        // An empty path skips Glide and sets the logo directly, and a non-empty one is appended to
        // the media host base URL.
        if(!imagepath.equals("")) {
            String photo = "https://media-host.example/"+gd.getSeo_post_image();
            // The logo shows while loading and stays if the load fails.
            Glide.with(contexthere).load(photo).apply(new RequestOptions().placeholder(R.drawable.logo).error(R.drawable.logo)).into(holder.oimage);
        }
        else
        {
            // Set explicitly so a recycled holder does not keep a photo from an earlier row.
            holder.oimage.setImageResource(R.drawable.logo);
        }

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local shadows the activity field, so the cache directory, FileProvider and
                // startActivity calls below all use the activity hosting the clicked view.
                AppCompatActivity activity = (AppCompatActivity) view.getContext();
                PostAdapter.this.activity = new Activity();
                // findViewById gives null when the card layout lacks the iv_image id, and only
                // then does the text-only share run.
                if(holder.oimage != null){
                    // The snapshot is taken from what the image view shows now, which may still be
                    // the logo placeholder if Glide has not finished.
                    bitmap = getBitmapFromView(holder.oimage);
                    try {
                        // A fixed file name means each share overwrites the previous image in the
                        // external cache directory.
                        File file = new File(activity.getExternalCacheDir(),"PostImage.png");
                        FileOutputStream fOut = new FileOutputStream(file);
                        // PNG is lossless, so the quality value 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                        // The stream is closed before the URI is handed out, so the receiver reads
                        // a complete file; any exception in this block is caught below and only
                        // printed, and the tap then shows nothing.
                        fOut.close();
                        file.setReadable(true, false);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // NEW_TASK lets the share start outside the caller's task stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.whatsapp");
                        intent.putExtra(Intent.EXTRA_TEXT, gd.getSeo_post_title() + "\n" + Html.fromHtml(gd.getSeo_post_content()) + "\n" + "http://"+ gd.getSeo_main_domain()+"/"+ gd.getSeo_post_path());
                        // The authority is the package name plus ".fileprovider" and must match a
                        // provider declared by the app; getUriForFile throws
                        // IllegalArgumentException for a file outside that provider's configured
                        // paths, which lands in the catch.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
                        // Grants the receiving app temporary read access to the content URI, which
                        // it cannot open otherwise.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("image/*");
                        activity.startActivity(Intent.createChooser(intent, "Share on Whatsapp"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, gd.getSeo_post_title() + "\n" + Html.fromHtml(gd.getSeo_post_content()) + "\n" + "http://"+ gd.getSeo_main_domain()+"/"+ gd.getSeo_post_path());
                    shareIntent.setType("text/plain");
                    contexthere.startActivity(Intent.createChooser(shareIntent, "Share on Whatsapp"));
                }
            }

        });



        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostDescription posdes = new PostDescription();
                Bundle bundle = new Bundle();
                // Only the index is passed; PostDescription reads it with a default of 0.
                bundle.putInt("position",position);
                posdes.setArguments(bundle);
                FragmentTransaction transaction = ((HomeActivity) contexthere).getSupportFragmentManager().beginTransaction();
                // Putting the transaction on the back stack before commit lets Back return to this
                // list.
                transaction.addToBackStack(null);
                transaction.replace(R.id.container, posdes);
                transaction.commit();
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size, drawing the background
     * drawable first, or solid white when there is none, then the view on top. A 300 by 200 view
     * gives 300 × 200 × 4 = 240,000 bytes. An unmeasured view has width or height 0, and
     * Bitmap.createBitmap throws for that, which the share handler's catch absorbs.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }
}
