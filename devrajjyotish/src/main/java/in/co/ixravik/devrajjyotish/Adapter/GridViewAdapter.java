/*
 * Fills the gallery grid with one album cell per GetData in the list, showing the album name, a
 * cover image and a hidden text view holding the album id. Each getView reuses a recycled cell
 * when one is passed in. It loads the cover through Glide at a size tied to the screen width, or
 * clears the cell to a placeholder when the cover path is empty. Tapping a cell saves that album's
 * id to shared preferences and only then starts the GallerySubItem activity.
 */
package in.co.ixravik.devrajjyotish.Adapter;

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

import in.co.ixravik.devrajjyotish.Fragments.GallerySubItem;
import in.co.ixravik.devrajjyotish.Fullviewgalleryimage;
import in.co.ixravik.devrajjyotish.R;

import java.util.List;

/*
 ********************Adapter Class (For gridview on gallery fragment )*********************************
 *
 **/

public class GridViewAdapter extends BaseAdapter {
    private  Activity activity;
    private  List<GetData> list;
    private LayoutInflater inflater;
    private  String albumid,ALBUMID;
    private LinearLayout itemclick;
    int height,width;
    Button close;
    Dialog customDialog;
    /**
     * The list is kept by reference and getCount and getView read it live, so the caller must
     * notify the grid after changing it.
     */
    public GridViewAdapter(Activity activity,List<GetData> list){ // Constructor with activity and list
        this.activity=activity;
        this.list=list;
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

        // Screen size is read on every call so the cover width follows the current display. For
        // example, a screen 1080 pixels wide gives covers loaded at 432 by 200 pixels.
        DisplayMetrics displayMetrics= new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height=displayMetrics.heightPixels;
        width=displayMetrics.widthPixels;

        if(inflater==null){
            inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if(convertView==null){   // Layout inflate
            // Inflated with a null parent, so the layout params on the cell's root are dropped and
            // the grid supplies its own.
            convertView=inflater.inflate(R.layout.gallaryinflatelayout,null);
        }
        //Findviewbyid different views to set their data
        ImageView albumimage=convertView.findViewById(R.id.albumimage);
        TextView text=convertView.findViewById(R.id.album_title);
        TextView albumid=convertView.findViewById(R.id.albumid);
        itemclick=convertView.findViewById(R.id.itemclick);

        final GetData gd=list.get(position);
        text.setText(gd.getSeo_album_name());
        albumid.setText(gd.getSeo_album_id());   // Setting object id to albumid textview
        // The id stays in the cell only as hidden text. The click handler reads gd, not this view.
        albumid.setVisibility(View.GONE);        //Hide textview object id
        //Build the album cover url to load in Glide.
        if(!gd.getSeo_album_cover().equals("")){
            String url = "https://media-host.example/" + gd.getSeo_album_cover();
            Glide.with(activity)
                    .load(url)
                    .apply(new RequestOptions()
                            .override((int) (width*0.4),200)
                            .placeholder(R.drawable.defaultplaceholder))

                    .into(albumimage);

            this.albumid=albumid.getText().toString();  // Keep the album id
        }
        else{
            // A recycled cell may still be loading the earlier cover.
            Glide.with(activity).clear(albumimage);
            albumimage.setImageResource(R.drawable.defaultplaceholder);
        }


        // Each bind sets a new listener in place of the old one, so a recycled cell opens the
        // album it now shows, through the final gd and position it captures.
        itemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                Fullviewgalleryimage f =new Fullviewgalleryimage();

                 Bundle args = new Bundle();
                 args.putInt("position",position);

                // commit writes synchronously, so the id is stored before the next activity
                // starts. apply would return before the write reaches disk.
                SharedPreferences.Editor editor = activity.getSharedPreferences(ALBUMID, Context.MODE_PRIVATE).edit();
                editor.putString("ALBUMID",gd.getSeo_album_id());
                editor.commit(); // commit changes


                // Starts the activity from the clicked view's context with an explicit intent. The
                // album id travels only through the preferences, not as an intent extra.
                v.getContext().startActivity(new Intent(activity,GallerySubItem.class));

            }
        });
        return convertView;
    }

}
