/*
 * Fills a grid with one cell per album from a GetData list, showing the cover, the name and a
 * hidden id. Each getView reads the screen width to size the cover and reuses convertView when one
 * is offered. It also sets a click listener that stores the album's id in SharedPreferences and
 * then starts the GallerySubItem activity. An instance built with the Fullviewgalleryimage
 * constructor has no activity or list, so only the first constructor gives a working adapter.
 */
package in.co.ixravik.reliantkitchen.Adapter;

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

import in.co.ixravik.reliantkitchen.Fragments.GallerySubItem;
import in.co.ixravik.reliantkitchen.Fullviewgalleryimage;
import in.co.ixravik.reliantkitchen.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter{

    private Activity activity;
    private LayoutInflater inflater;
    private List<GetData> list;
    private LinearLayout itemclick;
    /**
     * This field is private and never assigned, so it stays null. It is the file name passed to
     * getSharedPreferences, so any reader of the stored id must open the preference file under
     * that same name.
     */
    private String ALBUMID;
    private String albumid;
    int width, height;
    Dialog customDialog;
    Button close;

    public GridViewAdapter(Activity activity, List<GetData> list){
        this.activity = activity;
        this.list = list;
    }

    public GridViewAdapter(Fullviewgalleryimage fullviewgalleryimage) {

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        height = outMetrics.heightPixels;
        width = outMetrics.widthPixels;

        if(inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is reused when the grid offers one. Inflating with a null parent drops the
        // layout params that the XML root declares.
        if(convertView == null)
            convertView = inflater.inflate(R.layout.gallaryinflatelayout, null);

        ImageView albumimage = convertView.findViewById(R.id.albumimage);
        TextView album_title = convertView.findViewById(R.id.album_title);
        TextView albumid = convertView.findViewById(R.id.albumid);
        itemclick=convertView.findViewById(R.id.itemclick);

        final GetData gd = list.get(position);

        // A null seo_album_cover throws NullPointerException here. An empty string shows the
        // placeholder; the title and id are set either way, so a recycled cell shows this album.
        if (!(gd.getSeo_album_cover()).equals("")) {

            String imageUrl = "https://media-host.example/" + gd.getSeo_album_cover();

            // The cover size follows the current screen width. Example: a 1080-pixel-wide screen
            // gives a Glide override of 432 by 200 pixels.
            Glide.with(activity)
                    .load(imageUrl)
                    .apply(new RequestOptions().override(((int)(width*(0.4))), 200)
                            .placeholder(R.drawable.defaultplaceholder))
                    .into(albumimage);
        }
        else {
            albumimage.setImageResource(R.drawable.defaultplaceholder);
        }
        album_title.setText(gd.getSeo_album_name());
        albumid.setText(gd.getSeo_album_id());
        albumid.setVisibility(View.GONE);
        // This is overwritten on every getView, so it ends up holding the id of the last cell
        // bound, not the id of a clicked cell.
        this.albumid = albumid.getText().toString();

        itemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fullviewgalleryimage fragment = new Fullviewgalleryimage();

                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                SharedPreferences settings = activity.getSharedPreferences(ALBUMID, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("ALBUMID", gd.getSeo_album_id());
                // commit writes the value synchronously and returns only after it is stored, which
                // happens before the next screen is started.
                editor.commit();

                // GallerySubItem is started with no extras. The selected album reaches it only
                // through the ALBUMID preference key.
                Intent intent = new Intent(activity, GallerySubItem.class);
                view.getContext().startActivity(intent);
            }

        });
        return convertView;
    }
}
