/*
 * Fills a GridView with gallery albums from a GetData list. Each cell shows the album name and a
 * cover image from the media host, sized to 40% of the screen width, and keeps the album id in a
 * hidden view. Tapping a cell saves that album's id to shared preferences and then starts the
 * GallerySubItem activity. Cells are recycled through convertView, so each bind resets the image,
 * texts and click listener for the current row.
 */
package in.co.ixravik.articalcium.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.co.ixravik.articalcium.Fragments.GallerySubItem;
import in.co.ixravik.articalcium.Fullviewgalleryimage;
import in.co.ixravik.articalcium.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<GetData> list;
    Dialog customDialog;
    Button close;
    int width,height;
    private String ALBUMID;
    private String albumid;

    private LinearLayout itemclick;

    public GridViewAdapter(Activity activity, List<GetData> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Leaves activity and list null, so getCount and getView throw NullPointerException on an
     * adapter built this way.
     */
    public GridViewAdapter(Fullviewgalleryimage fullviewgalleryimage) {
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(final int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Screen size is read on every getView call; only the width is used, to size the image.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        if (inflater == null)
            inflater  = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the layout parameters on the cell root in XML are not
        // applied.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.gallaryinflatelayout, null);

        ImageView albumImageView = convertView.findViewById(R.id.albumimage);
        TextView albumname = convertView.findViewById(R.id.album_title);
        TextView albumid= convertView.findViewById(R.id.albumid);
        itemclick= convertView.findViewById(R.id.itemclick);




        final GetData data = list.get(position);

        if (!data.getSeo_album_cover().equals("")) {
            String URL_IMAGES="https://media.example/"+data.getSeo_album_cover();

            // The width is 40% of the screen, truncated to int: on a 1080 pixel wide screen the
            // cover is requested at 432 by 200.
            Glide.with(activity)
                    .load(URL_IMAGES)
                    .apply(new RequestOptions()
                            .override((int) (width*0.40),200)
                            .placeholder(R.drawable.defaultplaceholder)
                           ).into(albumImageView);
        } else {
            // A recycled view may still be loading the earlier album's cover.
            Glide.with(activity).clear(albumImageView);
            albumImageView.setImageResource(R.drawable.defaultplaceholder);
        }
        albumname.setText(data.getSeo_album_name());
        albumid.setText(data.getSeo_album_id());
        albumid.setVisibility(View.GONE);
        // Overwritten on each bind, so it holds the id of whichever row was bound last, not the
        // tapped one.
        this.albumid = albumid.getText().toString();

        // A new listener on each bind captures this row's data, so a recycled cell opens the album
        // it now shows.
        itemclick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fullviewgalleryimage fragment = new Fullviewgalleryimage();
                Bundle args = new Bundle();
                args.putInt("position",position);
                SharedPreferences shpr = activity.getSharedPreferences(ALBUMID, Context.MODE_PRIVATE);
                SharedPreferences.Editor edpr = shpr.edit();
                // commit writes synchronously, so the id is stored before the next activity is
                // started.
                edpr.putString("ALBUMID", data.getSeo_album_id());
                edpr.commit();

                Intent fullimage=new Intent(activity, GallerySubItem.class);
                // Started from the tapped view's context rather than from the stored activity.
                v.getContext().startActivity(fullimage);
            }
        });


        return convertView;
    }
}
