/*
 * Builds a grid of categories, each cell showing a title, an image loaded from a URL, and a
 * product count, with the rating bar hidden. Cells are inflated once and reused through a
 * ViewHolder kept in the row tag. Tapping a cell appends its category id to FEED_URL, saves that
 * URL in shared preferences under the key "REG_ID", then starts StoreItems. setGridData swaps the
 * list that getCount and getView read.
 */
package in.co.ixravik.samexchempharm.Adapter;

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

import in.co.ixravik.samexchempharm.Fragments.NewStore;
import in.co.ixravik.samexchempharm.Fragments.StoreItems;
import in.co.ixravik.samexchempharm.R;

import java.util.ArrayList;

public class GridViewAdapter2 extends ArrayAdapter<GridItem> {
    private Context mContext;
    /**
     * Field initializers run right after the super call, so getContext() already returns the
     * context passed to the constructor; the cast needs that context to be an AppCompatActivity.
     */
    AppCompatActivity activity = (AppCompatActivity)getContext();
    private int layoutResourceId;
    private ArrayList<GridItem> mGridData = new ArrayList<GridItem>();
    private static final String TAG = NewStore.class.getSimpleName();
    public static ProgressDialog progressDialog;
    /**
     * One holder field is shared by all cells; getView reassigns it on each call before using it.
     */
    ViewHolder holder;
    public View view;
    String tp;
    String REG_ID, CatId;
    int width;
    private GridViewAdapter3 mGridAdapter3;
    private GridView mGridView;
    /**
     * The category id is appended to the end, so category "7" yields a URL ending in
     * "categoryID=7".
     */
    private String FEED_URL="https://catalog.example/android-api-client-store-category-products.php?clientID=YOUR_CLIENT_ID&categoryID=";
    ViewGroup container;
    Fragment fragment=null;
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

        // A null convertView means a new cell: its views are looked up once and kept in the row
        // tag, and later calls for a reused cell read them back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.gridview2data, parent, false);
            mGridView = view.findViewById(R.id.gridView3);
            holder.cat_id=row.findViewById(R.id.catid);
            holder.titleTextView = row.findViewById(R.id.grid_item_title);
            holder.imageView = row.findViewById(R.id.grid_item_image);
            holder.itemclick=row.findViewById(R.id.itemclick);
            holder.productTextView = row.findViewById(R.id.grid_item_count);
            holder.productTextView.setVisibility(View.VISIBLE);
            holder.rssimbleTextView = row.findViewById(R.id.inrdisp);
            holder.ratingBar=row.findViewById(R.id.ratingBar);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        GridItem item = mGridData.get(position);
        CatId=(item.getCat_id());
        holder.titleTextView.setText(item.getCat_title());
        // Spaces are escaped so the image URL loads, e.g. "tab let.png" becomes "tab%20let.png";
        // Picasso shows the placeholder until the image arrives.
        String ready = item.getCat_image().replaceAll(" ", "%20");
        Picasso.with(activity).load(ready).placeholder(R.drawable.defaultplaceholder).into(holder.imageView);
        // The count is wrapped in a label, so a count of 12 shows "Product Range(12)".
        holder.productTextView.setText("Product Range("+String.valueOf(item.getCat_product())+")");
                holder.ratingBar.setVisibility(View.GONE);
        // CatId is a field shared by all cells, so the URL is fixed in a final local that the
        // listener captures; the listener is set on every call, so a reused cell opens its current
        // category.
        final String newUrl = FEED_URL + CatId;
        holder.itemclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preferences file is named by the REG_ID field; commit() writes
                    // synchronously, so the URL is stored before StoreItems is started.
                    SharedPreferences.Editor complete = activity.getSharedPreferences(REG_ID,Context.MODE_PRIVATE).edit();
                    complete.putString("REG_ID",newUrl);
                    complete.commit();
                    Intent i = new Intent(activity,StoreItems.class);
                    getContext().startActivity(i);
                }
            });

        return row;
    }
    static class ViewHolder {
        TextView cat_id;
        TextView titleTextView;
        TextView productTextView;
        ImageView imageView;
        RatingBar ratingBar;
        TextView rssimbleTextView;
        LinearLayout itemclick;
        GridView mGridView2;
    }
}
