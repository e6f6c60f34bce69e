/*
 * Binds product items to grid cells with a title, an image, an optional price and a star rating,
 * and on a tap stores the product id in shared preferences before opening StoreProducetDes.
 * getView inflates a cell once and caches its views in a ViewHolder tag, then on each call rebinds
 * the listener and content for the row's position, so recycled cells show current data. The data
 * list is the one given to the constructor or last passed to setGridData. The context must be an
 * AppCompatActivity for the casts on it to succeed.
 */
package in.co.ixravik.reliantkitchen.Adapter;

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

import in.co.ixravik.reliantkitchen.Description.StoreProducetDes;
import in.co.ixravik.reliantkitchen.R;

import java.util.ArrayList;

public class GridViewAdapter3 extends ArrayAdapter<GridItem> {

    /**
     * Field initializers run after the super constructor, so getContext() already holds the
     * constructor's context; a context that is not an AppCompatActivity fails this cast at
     * construction.
     */
    AppCompatActivity activity = (AppCompatActivity) this.getContext();

    private Context mContext;
    private int layoutResourceId;
    /**
     * Replaced, not copied, by the constructor and by setGridData; getCount and getView both read
     * this same list.
     */
    private ArrayList<GridItem> mGridData = new ArrayList<>();
    String PRO_ID, ProdId, tp;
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
        final ViewHolder holder;

        // Only a new row needs inflating; a recycled row already carries its holder as a tag.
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

        // bind the click target on every call so recycled rows open their current product
        ProdId = mGridData.get(position).getId();

        // The product id, e.g. "57". It is captured as final so the listener keeps this row's id
        // while ProdId is overwritten.
        final String newId = ProdId;


        holder.itemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference file is named by the PRO_ID field, while the key is the literal
                // "PRO_ID"; a reader has to open the same file and key to find the id.
                SharedPreferences pref = activity.getSharedPreferences(PRO_ID, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // The id reaches the next screen only through this preference. commit() is
                // synchronous, so it is stored before startActivity.
                editor.putString("PRO_ID", newId);
                editor.commit();

                Intent in = new Intent(activity, StoreProducetDes.class);
                getContext().startActivity(in);
            }
        });

        GridItem item = mGridData.get(position);
        holder.titleTextView.setText(item.getTitle());
        // Spaces are percent-encoded so the path loads as a URL, e.g. "p/x y.jpg" becomes
        // "p/x%20y.jpg".
        String url = item.getImage().replaceAll(" ", "%20");
        Picasso.with(activity)
                .load(url)
                .placeholder(R.drawable.defaultplaceholder)
                .into(holder.imageView);

        String prc = item.getRupees();
        // Only a price of exactly "0" hides both the amount and the currency symbol; any other
        // string, such as "0.00" or "250", is shown as it is.
        if (prc.equals("0")) {
            holder.rupeeTextView.setVisibility(View.GONE);
            holder.rssimbleTextView.setVisibility(View.GONE);
        } else {
            // Visibility is restored here because a recycled cell may have been hidden for a
            // zero-priced item.
            holder.rupeeTextView.setVisibility(View.VISIBLE);
            holder.rssimbleTextView.setVisibility(View.VISIBLE);
            holder.rupeeTextView.setText(prc);
        }
        // The rating may be fractional ("4.5"); an empty one shows no stars.
        float userrating = item.getRatting().isEmpty() ? 0 : Float.parseFloat(item.getRatting());
        // setRating runs on every bind, including with 0, so a recycled cell never keeps the
        // previous item's stars.
        holder.ratingBar.setRating(userrating);

        return row;
    }

    static class ViewHolder {
        TextView titleTextView, rupeeTextView;
        TextView rssimbleTextView;
        ImageView imageView;
        RatingBar ratingBar;
        LinearLayout itemclick;


    }
}
