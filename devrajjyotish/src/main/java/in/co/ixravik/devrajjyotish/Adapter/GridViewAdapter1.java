/*
 * Fills a grid with one image cell per GetData in the list, showing the image name, a hidden image
 * id and the picture loaded through Glide, and opens a full-size view on tap. getView reuses a
 * recycled cell when one is passed in and sizes each load from the screen width. A tap builds a
 * Fullviewgalleryimage fragment whose only argument is the tapped position. It then swaps that
 * fragment into the hosting activity's container view and keeps the previous state on the back
 * stack.
 */
package in.co.ixravik.devrajjyotish.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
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

import in.co.ixravik.devrajjyotish.Fragments.BaseFragment;
import in.co.ixravik.devrajjyotish.Fullviewgalleryimage;
import in.co.ixravik.devrajjyotish.R;

import java.util.List;

public class GridViewAdapter1 extends BaseAdapter {
    View v;
    AppCompatActivity activity1;
    private  Activity activity;
    private  List<GetData> list;
    private LayoutInflater inflater;
    private  String albumid,ALBUMID;
    private LinearLayout itemclick;
    int height,width;
    Button close;
    Dialog customDialog;
    public GridViewAdapter1(Activity activity, List<GetData> list){ // Constructor with activity and list
        this.activity=activity;
        this.list=list;
    }

    public GridViewAdapter1(Fullviewgalleryimage fullviewgalleryimage) {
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
        // Screen size is read on every call, and the load size is 40 percent of the screen width
        // by 200 pixels. For example, a screen 720 pixels wide gives loads of 288 by 200.
        DisplayMetrics displayMetrics= new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height=displayMetrics.heightPixels;
        width=displayMetrics.widthPixels;

        if(inflater==null){
            inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if(convertView==null){
            convertView=inflater.inflate(R.layout.gallaryinflatelayout,null);
        }
        //Findviewbyid different views to set their data
        ImageView albumimage=convertView.findViewById(R.id.albumimage);
        TextView text=convertView.findViewById(R.id.album_title);
        TextView albumid=convertView.findViewById(R.id.albumid);
        itemclick=convertView.findViewById(R.id.itemclick);

        GetData gd=list.get(position);
        // Binds the image fields, not the album fields that GridViewAdapter shows, into the same
        // cell layout.
        text.setText(gd.getSeo_image_name());
        albumid.setText(gd.getSeo_image_id());
        albumid.setVisibility(View.GONE);
        //Build the image url to load in Glide.
        if(!gd.getSeo_image_path().equals("")){
            String url = "https://media-host.example/" + gd.getSeo_image_path();
            Glide.with(activity)
                    .load(url)
                    .apply(new RequestOptions()
                            .override((int) (width*0.4),200)
                            .placeholder(R.drawable.defaultplaceholder)

                    )
                    .into(albumimage);
        }
        else{
            // A recycled cell may still be loading the earlier image.
            Glide.with(activity).clear(albumimage);
            albumimage.setImageResource(R.drawable.defaultplaceholder);
        }


        itemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the cell's context to be an AppCompatActivity, or the tap throws
                // ClassCastException. The activity is needed for its support FragmentManager.
                activity1 = (AppCompatActivity) v.getContext();
                BaseFragment f =new Fullviewgalleryimage();
                Fullviewgalleryimage fullviewgalleryimage=new Fullviewgalleryimage();
                Bundle args=new Bundle();
                args.putInt("position", position);
                // The fragment gets the tapped image's position.
                f.setArguments(args);

                FragmentManager fm = activity1.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Recording the transaction on the back stack lets Back undo the replace and
                // restore what R.id.container held before.
                ft.addToBackStack(null);
                // replace removes the fragments in R.id.container before adding f, so the hosting
                // activity's layout must contain a view with that id.
                ft.replace(R.id.container, f);
                // commit only schedules the change, which runs on a later pass of the main thread.
                // It throws if the activity has already saved its state.
                ft.commit();



            }
        });
        return convertView;
    }
}
