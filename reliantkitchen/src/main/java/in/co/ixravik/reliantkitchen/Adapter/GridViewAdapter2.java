/*
 * Binds category items to grid cells, each showing a title, an image and a product count, and
 * turns a tap on a cell into a stored category-products feed URL followed by a start of the
 * StoreItems screen. getView either inflates a cell and caches its views in a ViewHolder tag, or
 * reuses the tag of a recycled cell, then fills the cell from the item at that position. The list
 * it reads is the one passed to the constructor or later to setGridData, which also redraws the
 * grid. The context must be an AppCompatActivity, because getView casts it to Activity and the
 * activity field casts it to AppCompatActivity.
 */
package in.co.ixravik.reliantkitchen.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.co.ixravik.reliantkitchen.Fragments.NewStore;
import in.co.ixravik.reliantkitchen.Fragments.StoreItems;
import in.co.ixravik.reliantkitchen.R;

import java.util.ArrayList;

public class GridViewAdapter2 extends ArrayAdapter<GridItem> {
    private static final String TAG = NewStore.class.getSimpleName();
    public static ProgressDialog progressDialog;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * constructor's context here; a context that is not an AppCompatActivity fails this cast when
     * the adapter is built.
     */
    AppCompatActivity activity = (AppCompatActivity) this.getContext();

    /**
     * One holder field is shared by all calls and reset by every getView, so it is valid only
     * while one cell is being filled.
     */
    ViewHolder holder;
    ViewGroup container;
    private Context mContext;
    private int layoutResourceId;
    private ArrayList<GridItem> mGridData = new ArrayList<GridItem>();
    private GridViewAdapter3 mGridAdapter3;
    String REG_ID, CatId, tp;
    /**
     * Base feed address; the tapped category's id is appended after its trailing categoryID=
     * parameter.
     */
    private String FEED_URL = "https://shop-api.example/android-api-client-store-category-products.php?clientID=YOUR_CLIENT_ID&categoryID=";
    private GridView mGridView;
    public View view;
    Fragment fragment = null;
    int width;
    private Context context;


    public GridViewAdapter2(Context mContext, int layoutResourceId, ArrayList<GridItem> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;

    }


    /**
     * Updates grid data and refresh grid items.
     */
    public void setGridData(ArrayList<GridItem> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    /** Counts the list getView reads, the one setGridData last gave. */
    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;


        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.gridview2data, parent, false);
            mGridView = view.findViewById(R.id.gridView3);
            holder.cat_id = row.findViewById(R.id.catid);
            holder.titleTextView = row.findViewById(R.id.grid_item_title);
            holder.imageView = row.findViewById(R.id.grid_item_image);
            holder.itemclick = row.findViewById(R.id.itemclick);
            holder.productTextView = row.findViewById(R.id.grid_item_count);
            // Made visible when the cell is inflated; getView never hides it, so recycled cells
            // keep it visible.
            holder.productTextView.setVisibility(View.VISIBLE);
            holder.rssimbleTextView = row.findViewById(R.id.inrdisp);
            holder.ratingBar = row.findViewById(R.id.ratingBar);
            // The holder is stored on the row so that a recycled convertView can skip the
            // findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        GridItem item = mGridData.get(position);
        CatId = item.getCat_id();
        holder.titleTextView.setText(item.getCat_title());
        // Spaces are percent-encoded so the image path loads as a URL, e.g. "img/a b.png" becomes
        // "img/a%20b.png"; other characters pass unchanged.
        String url = item.getCat_image().replaceAll(" ", "%20");
        Picasso.with(activity)
                .load(url)
                .placeholder(R.drawable.defaultplaceholder)
                .into(holder.imageView);
        // For an item with a product count of 8 this reads "Product Range(8)".
        holder.productTextView.setText("Product Range(" + item.getCat_product() + ")");
        // This grid shows no ratings, so the bar is hidden on each bind.
        holder.ratingBar.setVisibility(View.GONE);
        // CatId is a shared field that each getView overwrites, so the URL is fixed into a final
        // local; a cell bound for id "12" keeps the URL ending in categoryID=12 even after other
        // cells rebind.
        final String newUrl = FEED_URL + CatId;

        // The listener is replaced on every bind, so a recycled cell opens the category it now
        // shows rather than its earlier one.
        holder.itemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref = activity.getSharedPreferences(REG_ID, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // The next screen gets the category URL only through this preference under the key
                // "REG_ID"; commit() writes it synchronously, so the value is in place before the
                // activity starts.
                editor.putString("REG_ID", newUrl);
                editor.commit();
                Intent in = new Intent(activity, StoreItems.class);
                getContext().startActivity(in);
            }
        });


        return row;
    }


    static class ViewHolder {
        TextView titleTextView, productTextView;
        TextView rssimbleTextView, cat_id;
        ImageView imageView;
        GridView mGridView2;
        RatingBar ratingBar;
        LinearLayout itemclick;


    }

}
