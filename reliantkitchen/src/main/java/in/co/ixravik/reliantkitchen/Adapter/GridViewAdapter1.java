/*
 * Works like the album grid but for the images inside an album: each cell shows an image loaded
 * from its path, its name and a hidden id, sized from the screen width. A click replaces the
 * activity's container with a Fullviewgalleryimage fragment, passes the cell's position in a
 * Bundle and adds the transaction to the back stack. An instance built with the
 * Fullviewgalleryimage constructor has no activity or list, so only the first constructor gives a
 * working adapter.
 */
package in.co.ixravik.reliantkitchen.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

import in.co.ixravik.reliantkitchen.Fragments.BaseFragment;
import in.co.ixravik.reliantkitchen.Fullviewgalleryimage;
import in.co.ixravik.reliantkitchen.R;

import java.util.List;

public class GridViewAdapter1 extends BaseAdapter{

    private Activity activity;
    private LayoutInflater inflater;
    private List<GetData> list;
    private LinearLayout itemclick;
    private String ALBUMID;
    private String albumid;
    int width, height;
    Dialog customDialog;
    Button close;
    View v;
    AppCompatActivity activity1;

    public GridViewAdapter1(Activity activity, List<GetData> list){
        this.activity = activity;
        this.list = list;
    }

    public GridViewAdapter1(Fullviewgalleryimage fullviewgalleryimage) {

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DisplayMetrics outMetrics = new DisplayMetrics();
        // The metrics are read again on each bind, and width*0.4 is truncated to an int. Example:
        // a 720-pixel width gives a 288 by 200 override.
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        height = outMetrics.heightPixels;
        width = outMetrics.widthPixels;

        if(inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A view is inflated only when no recycled one is given. The image, text, id and listener
        // below are all set again on each call, so a reused cell does not keep the previous item's
        // text or listener.
        if(convertView == null)
            convertView = inflater.inflate(R.layout.gallaryinflatelayout, null);

        ImageView albumimage = convertView.findViewById(R.id.albumimage);
        TextView album_title = convertView.findViewById(R.id.album_title);
        TextView albumid = convertView.findViewById(R.id.albumid);
        itemclick=convertView.findViewById(R.id.itemclick);

        final GetData gd = list.get(position);

        // A null seo_image_path throws NullPointerException here. An empty string shows the
        // placeholder; the title and id are set either way, so a recycled cell shows this image.
        if (!(gd.getSeo_image_path()).equals("")) {

            String imageUrl = "https://media-host.example/" + gd.getSeo_image_path();

            Glide.with(activity)
                    .load(imageUrl)
                    .apply(new RequestOptions().override(((int)(width*(0.4))), 200)
                            .placeholder(R.drawable.defaultplaceholder))
                    .into(albumimage);
        }
        else {
            albumimage.setImageResource(R.drawable.defaultplaceholder);
        }
        album_title.setText(gd.getSeo_image_name());
        albumid.setText(gd.getSeo_image_id());
        albumid.setVisibility(View.GONE);

        itemclick.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The tapped view's context must be an AppCompatActivity, or this cast throws
                // ClassCastException. The result is stored in a field and used to reach the
                // fragment manager.
                activity1 = (AppCompatActivity) view.getContext();
                BaseFragment fragment = new Fullviewgalleryimage();

                new Fullviewgalleryimage();

                Bundle bundle = new Bundle();
                // This is the position captured when the cell was bound, so it matches the list
                // order at that moment. The fragment receives only this index.
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                FragmentTransaction transaction = activity1.getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                // replace swaps out whatever is in R.id.container for the full image view.
                // addToBackStack lets Back bring the grid back.
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }

        });

        return convertView;
    }

}
