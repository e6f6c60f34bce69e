/*
 * Fills a grid with one album's images, using the same cell layout as GridViewAdapter: the image
 * from the media host, the image name, and the image id as hidden text. Tapping a cell replaces
 * R.id.container in the host activity with a Fullviewgalleryimage fragment given the tapped
 * position, and adds the change to the back stack so Back returns to the grid. Only the position
 * is passed, so it is meaningful only against the same image list in the same order. The tap casts
 * the view's context to AppCompatActivity, so the grid must be shown inside one.
 */
package in.co.ixravik.samexchempharm.Adapter;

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

import in.co.ixravik.samexchempharm.Fragments.BaseFragment;
import in.co.ixravik.samexchempharm.Fullviewgalleryimage;
import in.co.ixravik.samexchempharm.R;

import java.util.List;

public class GridViewAdapter1 extends BaseAdapter {

    int height, width;
    private Activity activity;
    private LayoutInflater inflater;
    private List<GetData> list;

    private LinearLayout itemclick;
    Button close;
    Dialog customDialog;

    private String albumid;

    private String ALBUMID;

    /**
     * Set again on each tap from the tapped view's context and used to reach the fragment manager.
     */
    AppCompatActivity activity1;

    View v;


    public GridViewAdapter1(Activity activity, List<GetData> list) {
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
    public Object getItem(int location) {
        return list.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * position is final because the click listener created below captures it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DisplayMetrics metrics = new DisplayMetrics();
        // Measured per cell. For example, a width of 720 px gives a decode size of 288 by 200 for
        // the image.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // With a null parent, the root element's layout_ attributes are ignored, and the grid
            // applies its own.
            convertView = inflater.inflate(R.layout.gallaryinflatelayout, null);
        }

        ImageView imageView = convertView.findViewById(R.id.albumimage);

        TextView text = convertView.findViewById(R.id.album_title);

        TextView albumId = convertView.findViewById(R.id.albumid);

        itemclick = convertView.findViewById(R.id.itemclick);


        final GetData gd = list.get(position);

        // A null image path throws NullPointerException. An empty one shows the placeholder; title
        // and id are set either way, so a recycled cell shows this image.
        if (!gd.getSeo_image_path().equals("")) {


            String url = "https://media-host.example/" + gd.getSeo_image_path();


            Glide.with(activity)
                    .load(url)
                    .apply(new RequestOptions()
                            .override((int) (width * 0.4), 200)
                            .placeholder(R.drawable.defaultplaceholder) // optional
                    ).into(imageView);

        } else {
            imageView.setImageResource(R.drawable.defaultplaceholder);
        }
        text.setText(gd.getSeo_image_name());
        albumId.setText(gd.getSeo_image_id());
        // The id stays in the cell only as hidden text. The tap passes only the position.
        albumId.setVisibility(View.GONE);


        // A new listener on every getView replaces the one from the cell's previous row, so a
        // reused cell opens the image it now shows.
        itemclick.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {


                                             // Throws ClassCastException if the view's context is
                                             // not an AppCompatActivity, for example if it is
                                             // wrapped in another Context.
                                             activity1 = (AppCompatActivity) v.getContext();
                                             // Declared as BaseFragment, which
                                             // Fullviewgalleryimage must extend for this to
                                             // compile. This instance is the one that gets the
                                             // arguments and is shown.
                                             BaseFragment fragment = new Fullviewgalleryimage();
                                             Fullviewgalleryimage fullviewgallery = new Fullviewgalleryimage();
                                             Bundle pass = new Bundle();
                                             // The full view opens at the tapped image.
                                             pass.putInt("position", position);
                                             fragment.setArguments(pass);

                                             FragmentTransaction fragmentTransaction = activity1.getSupportFragmentManager().beginTransaction();
                                             // The back stack entry makes Back undo the replace
                                             // and show the grid again.
                                             fragmentTransaction.addToBackStack(null);
                                             // replace removes whatever fragments are currently in
                                             // R.id.container before adding the full view.
                                             fragmentTransaction.replace(R.id.container, fragment);
                                             // commit only schedules the transaction on the main
                                             // thread. It throws IllegalStateException if called
                                             // after the activity has saved its state.
                                             fragmentTransaction.commit();

                                         }
                                     }
        );


        return convertView;
    }


}
