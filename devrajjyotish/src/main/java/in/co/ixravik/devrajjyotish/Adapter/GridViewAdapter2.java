/*
 * Shows store categories in a grid, one cell per GridItem with a title, an image and a product
 * count, and opens that category's product list on a tap. getView inflates a cell only when the
 * grid offers none to reuse. It keeps the cell's child views in a ViewHolder stored as the row's
 * tag and then binds the item at that position. The tap handler writes a product-list URL for the
 * category to shared preferences and starts StoreItems. setGridData swaps the list that getCount
 * and getView read and asks the grid to redraw.
 */
package in.co.ixravik.devrajjyotish.Adapter;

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

import in.co.ixravik.devrajjyotish.Fragments.NewStore;
import in.co.ixravik.devrajjyotish.Fragments.StoreItems;
import in.co.ixravik.devrajjyotish.R;

import java.util.ArrayList;

public class GridViewAdapter2 extends ArrayAdapter<GridItem> {
    private static final String TAG = NewStore.class.getSimpleName();
    private Context mContext;
    private Context context;
    private int layoutResourceId;
    private ArrayList<GridItem> mGridData = new ArrayList<GridItem>();
    public View view;
    String CatId,REG_ID,tp;
    int width;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * constructor's context here. The cast throws ClassCastException unless that context is an
     * AppCompatActivity.
     */
    AppCompatActivity activity = (AppCompatActivity) this.getContext();
    /**
     * The tapped category's id is appended to the trailing categoryID parameter.
     */
    private String FEED_URL = "https://portal.example/android-api-client-store-category-products.php?clientID=YOUR_CLIENT_ID&categoryID=";
    private GridViewAdapter3 mGridAdapter3;
    private GridView mGridView;
    Fragment fragment = null;
    ViewHolder holder;
    ViewGroup container;

    public static ProgressDialog progressDialog;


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
        // getView and getCount both read this field.
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // convertView is null only for a fresh cell. A recycled cell brings its holder in its tag,
        // so the findViewById lookups run once per cell.
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();

            this.view = inflater.inflate(R.layout.gridview2data, parent, false);
            mGridView = view.findViewById(R.id.gridView3);
            holder.cat_id = row.findViewById(R.id.catid);
            holder.titleTextView = row.findViewById(R.id.grid_item_title);
            holder.imageView = row.findViewById(R.id.grid_item_image);
            holder.itemclick = row.findViewById(R.id.itemclick);
            holder.productTextView = row.findViewById(R.id.grid_item_count);
            holder.productTextView.setVisibility(View.VISIBLE);
            holder.rssimbleTextView = row.findViewById(R.id.inrdisp);
            holder.ratingBar = row.findViewById(R.id.ratingBar);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        GridItem item = mGridData.get(position);
        CatId = item.getCat_id();
        holder.titleTextView.setText(item.getCat_title());
        String value=item.getCat_image();
        // Only spaces are encoded, so "my cat.jpg" becomes "my%20cat.jpg". Other characters pass
        // through unchanged.
        String url=value.replaceAll(" ","%20");


        // Picasso shows the placeholder until the image arrives. Calling into() again on a
        // recycled ImageView replaces that view's earlier request.
        Picasso.with(activity).load(url).placeholder(R.drawable.defaultplaceholder).into(holder.imageView);
        // For a category whose product count is 5, this shows "Product Range(5)".
        holder.productTextView.setText("Product Range("+item.getCat_product()+")");



        // Categories show no rating, so the bar is hidden on every bind, for fresh and recycled
        // cells alike.
        holder.ratingBar.setVisibility(View.GONE);



        // CatId is a field that every bind overwrites, so the URL is fixed here for this position.
        // Reading the field at tap time would give the cell bound last.
        final String newUrl = FEED_URL + CatId;
        // Every bind sets a new listener, so a recycled cell opens the category it now shows.
        holder.itemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the URL is stored under "REG_ID" before the
                // next screen starts.
                SharedPreferences.Editor editor = activity.getSharedPreferences(REG_ID, Context.MODE_PRIVATE).edit();
                editor.putString("REG_ID", newUrl);
                editor.commit();
                // The context is an Activity, as the field cast requires, so starting the screen
                // needs no new-task flag.
                getContext().startActivity(new Intent(activity, StoreItems.class));
            }
        });
        return row;
    }

    static class ViewHolder {
        TextView titleTextView, productTextView,rssimbleTextView,cat_id;
        ImageView imageView;
        RatingBar ratingBar;
        GridView mGridView2;
        LinearLayout itemclick;

    }
}
