/*
 * Fills a grid with album cells, each showing the album cover from the media host, the album name,
 * and the album id as hidden text. Tapping a cell saves that album's id in shared preferences and
 * then starts the GallerySubItem activity, so the id travels through the preferences and not
 * through the intent. Cells are reused through convertView, so getView sets the image, the title,
 * the id and the listener again on every call.
 */
package in.co.ixravik.samexchempharm.Adapter;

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

import in.co.ixravik.samexchempharm.Fragments.GallerySubItem;
import in.co.ixravik.samexchempharm.Fullviewgalleryimage;
import in.co.ixravik.samexchempharm.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    /**
     * Taken from the display on every getView call. Only width is used, to size the cover's
     * decode.
     */
    int height, width;
    private Activity activity;
    private LayoutInflater inflater;
    private List<GetData> list;

    private LinearLayout itemclick;
    Button close;
    Dialog customDialog;

    private String albumid;
    private String ALBUMID;


    public GridViewAdapter(Activity activity, List<GetData> list) {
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
    public Object getItem(int location) {
        return list.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DisplayMetrics metrics = new DisplayMetrics();
        // Measured per cell so the cover matches the current screen width. For example, a width of
        // 1080 px gives a decode size of 432 by 200.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // With a null parent, the root element's layout_ attributes are ignored, and the grid
            // applies its own layout params to the cell.
            convertView = inflater.inflate(R.layout.gallaryinflatelayout, null);
        }

        ImageView imageView = convertView.findViewById(R.id.albumimage);

        TextView text = convertView.findViewById(R.id.album_title);

        TextView albumId = convertView.findViewById(R.id.albumid);

        itemclick = convertView.findViewById(R.id.itemclick);


        final GetData gd = list.get(position);

        // A null cover throws NullPointerException. An empty one shows the placeholder; title and
        // id are set either way, so a recycled cell shows this album.
        if (!gd.getSeo_album_cover().equals("")) {


            String url = "https://media-host.example/" + gd.getSeo_album_cover();


            Glide.with(activity)
                    .load(url)
                    .apply(new RequestOptions()
                            .override((int) (width * 0.4), 200)
                            .placeholder(R.drawable.defaultplaceholder) // optional
                    ).into(imageView);

        } else {
            imageView.setImageResource(R.drawable.defaultplaceholder);
        }
        text.setText(gd.getSeo_album_name());
        albumId.setText(gd.getSeo_album_id());
        // The id stays in the cell only as hidden text. The tap reads it from gd, not from this
        // view.
        albumId.setVisibility(View.GONE);
        albumid = albumId.getText().toString();


        // Replaces the listener left by the cell's previous row, so a reused cell opens the album
        // it now shows.
        itemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Fullviewgalleryimage fullviewgallery = new Fullviewgalleryimage();
                Bundle pass = new Bundle();
                pass.putInt("position", position);

                // Remember the chosen album for the sub-item screen
                SharedPreferences.Editor editor = activity.getSharedPreferences(ALBUMID, Context.MODE_PRIVATE).edit();
                // Takes the id from the gd captured for this position. The albumid field cannot be
                // used because later getView calls overwrite it.
                editor.putString("ALBUMID", gd.getSeo_album_id());
                // commit blocks until the value is written, so it is stored before GallerySubItem
                // starts.
                editor.commit();

                Intent newscreen = new Intent(activity, GallerySubItem.class);
                v.getContext().startActivity(newscreen);

            }
        });


        return convertView;
    }


}
