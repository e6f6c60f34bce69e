/*
 * Binds product GridItems to recycled grid cells, inflating a cell only when the grid offers none
 * to reuse. Each cell's child views are kept in a ViewHolder stored as the row's tag. Each bind
 * sets a new click listener that captures that position's product id, then fills the title, image,
 * price and stars. setGridData swaps the list that getCount and getView both index and then asks
 * the grid to redraw.
 */
package in.co.ixravik.devrajjyotish.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.co.ixravik.devrajjyotish.Description.StoreProducetDes;
import in.co.ixravik.devrajjyotish.R;

import java.util.ArrayList;

/**
 * Grid adapter for products. Each cell shows a title, an image, an optional price and a rating.
 * Tapping stores the product id under "PRO_ID" and opens StoreProducetDes.
 */
public class GridViewAdapter3 extends ArrayAdapter<GridItem> {
    private Context mContext;
    private int layoutResourceId;
    private ArrayList<GridItem> mGridData = new ArrayList<GridItem>();
    /**
     * This runs after the super constructor, so getContext() returns the constructor's context.
     * The cast throws ClassCastException unless that context is an AppCompatActivity.
     */
    AppCompatActivity activity = (AppCompatActivity) this.getContext();
    String ProdId, PRO_ID,tp;
    int width;

    public GridViewAdapter3(Context mContext, int layoutResourceId, ArrayList<GridItem> mGridData) {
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
        ViewHolder holder;
        // A null convertView means a fresh cell. A recycled cell brings its holder in its tag, so
        // each child view is looked up only once per cell.
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = row.findViewById(R.id.grid_item_title);
            holder.imageView = row.findViewById(R.id.grid_item_image);
            holder.rssimbleTextView = row.findViewById(R.id.inrdisp);
            holder.rupeeTextView = row.findViewById(R.id.amtdisp);
            holder.ratingBar = row.findViewById(R.id.ratingBar);
            holder.itemclick = row.findViewById(R.id.itemclick);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // ProdId is a field that every bind overwrites, so newId fixes this position's id for the
        // listener. Reading ProdId at tap time would give whichever cell was bound last.
        ProdId = mGridData.get(position).getId();
        final String newId = ProdId;

        // The new listener replaces the one from the cell's previous bind, so a recycled cell
        // opens the product it now shows.
        holder.itemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the id is stored before the description
                // screen starts.
                SharedPreferences.Editor editor = activity.getSharedPreferences(PRO_ID, Context.MODE_PRIVATE).edit();
                editor.putString("PRO_ID", newId);
                editor.commit();
                // The context is an AppCompatActivity, as the field cast requires, so starting the
                // screen needs no new-task flag.
                getContext().startActivity(new Intent(activity, StoreProducetDes.class));
            }
        });

        GridItem item = mGridData.get(position);
        holder.titleTextView.setText(item.getTitle());
        String value = item.getImage();
        // Only spaces are encoded, so "red stone.png" becomes "red%20stone.png". Other characters
        // pass through unchanged.
        String url = value.replaceAll(" ", "%20");

        // Calling into() again on a recycled ImageView replaces its earlier request, so a stale
        // image doesn't land in the new cell.
        Picasso.with(activity).load(url).placeholder(R.drawable.defaultplaceholder).into(holder.imageView);
        String price = item.getRupees();

        // Only the exact text "0" hides the price. "0.00" or an empty string still shows both
        // views. The else branch makes both views visible again because a recycled cell may have
        // hidden them.
        if (price.equals("0")) {
            holder.rupeeTextView.setVisibility(View.GONE);
            holder.rssimbleTextView.setVisibility(View.GONE);
        } else {
            holder.rupeeTextView.setVisibility(View.VISIBLE);
            holder.rssimbleTextView.setVisibility(View.VISIBLE);
            holder.rupeeTextView.setText(price);
        }
        String ratingText = item.getRatting();
        // "3" gives three stars and "4.5" four and a half; an empty string gives none. Null throws.
        float rating = ratingText.isEmpty() ? 0 : Float.parseFloat(ratingText);
        holder.ratingBar.setRating(rating);
        return row;
    }

    static class ViewHolder {
        TextView titleTextView, rssimbleTextView, rupeeTextView;
        ImageView imageView;
        RatingBar ratingBar;
        LinearLayout itemclick;

    }
}
