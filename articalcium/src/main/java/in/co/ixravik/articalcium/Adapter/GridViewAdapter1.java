/*
 * Fills a GridView with gallery images from a GetData list. Each cell shows one image from the
 * media host sized from the screen width, shows its name, and keeps its id in a hidden view.
 * Tapping a cell swaps the activity's container for a Fullviewgalleryimage fragment that receives
 * the tapped position, and adds the swap to the back stack. It uses the same cell layout and
 * recycling as GridViewAdapter, but it reads image fields instead of album fields and opens a
 * fragment instead of an activity.
 */
package in.co.ixravik.articalcium.Adapter;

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

import in.co.ixravik.articalcium.Fragments.BaseFragment;
import in.co.ixravik.articalcium.Fullviewgalleryimage;
import in.co.ixravik.articalcium.R;

import java.util.List;

public class GridViewAdapter1 extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<GetData> list;
    Dialog customDialog;
    Button close;
    int width,height;
    private String ALBUMID;
    private String albumid;

    private LinearLayout itemclick;
    View v;
    /**
     * Set from the tapped view's context on each click, not at construction.
     */
    AppCompatActivity activity1;
    public GridViewAdapter1(Activity activity, List<GetData> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Leaves activity and list null, so getCount and getView throw NullPointerException on an
     * adapter built this way.
     */
    public GridViewAdapter1(Fullviewgalleryimage fullviewgalleryimage) {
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
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        if (inflater == null)
            inflater  = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
            convertView = inflater.inflate(R.layout.gallaryinflatelayout, null);

        ImageView gridImageView = convertView.findViewById(R.id.albumimage);
        TextView gridTitleview = convertView.findViewById(R.id.album_title);
        TextView albumidgrid= convertView.findViewById(R.id.albumid);
        itemclick= convertView.findViewById(R.id.itemclick);



        final GetData data = list.get(position);

        // An empty path shows the placeholder image. A null path throws NullPointerException here.
        if (!data.getSeo_image_path().equals("")) {
            String URL_IMAGES="https://media.example/"+data.getSeo_image_path();

            // On a 720 pixel wide screen, 720 × 0.40 = 288, so the image is requested at 288 by
            // 200.
            Glide.with(activity)
                    .load(URL_IMAGES)
                    .apply(new RequestOptions()
                            .override((int) (width*0.40),200)
                            .placeholder(R.drawable.defaultplaceholder)
                            ).into(gridImageView);
        } else {
            // A recycled view may still be loading the earlier image.
            Glide.with(activity).clear(gridImageView);
            gridImageView.setImageResource(R.drawable.defaultplaceholder);
        }
        gridTitleview.setText(data.getSeo_image_name());
        albumidgrid.setText(data.getSeo_image_id());
        // The id is kept in the cell but never shown.
        albumidgrid.setVisibility(View.GONE);

        // Set again on each bind, so the captured position matches the row that the recycled cell
        // now shows.
        itemclick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The view's context must be an AppCompatActivity; a wrapped context throws
                // ClassCastException.
                activity1=(AppCompatActivity) v.getContext();

                BaseFragment fullviewgalleryimage = new Fullviewgalleryimage();
                Bundle args = new Bundle();
                new Fullviewgalleryimage();
                // The tapped image is the first page shown.
                args.putInt("position", position);
                fullviewgalleryimage.setArguments(args);
                FragmentManager fragmentManager=activity1.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                // The hosting activity's layout must contain R.id.container; Back returns to the
                // grid.
                fragmentTransaction.replace(R.id.container,fullviewgalleryimage);
                fragmentTransaction.commit();
            }
        });


        return convertView;
    }


}
