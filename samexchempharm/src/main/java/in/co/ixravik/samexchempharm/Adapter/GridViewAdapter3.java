package in.co.ixravik.samexchempharm.Adapter;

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

import in.co.ixravik.samexchempharm.Description.StoreProducetDes;
import in.co.ixravik.samexchempharm.R;

import java.util.ArrayList;

/**
 * Grid of products. Each cell shows a title, an image, a price and a rating. Tapping a cell stores
 * that product's id and opens StoreProducetDes.
 */
public class GridViewAdapter3 extends ArrayAdapter<GridItem> {
    private Context mContext;
    /**
     * Runs after the super constructor, so getContext() is the constructor's context. That context
     * must be an AppCompatActivity.
     */
    AppCompatActivity activity = (AppCompatActivity)getContext();
    private int layoutResourceId;
    private ArrayList<GridItem> mGridData = new ArrayList<GridItem>();
    String tp;
    String PRO_ID,ProdId;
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
        ViewHolder holder;

        // Only new rows are inflated. Recycled rows reuse the holder saved in their tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = row.findViewById(R.id.grid_item_title);
            holder.imageView = row.findViewById(R.id.grid_item_image);
            holder.rssimbleTextView = row.findViewById(R.id.inrdisp);
            holder.rupeeTextView = row.findViewById(R.id.amtdisp);
            holder.ratingBar=row.findViewById(R.id.ratingBar);
            holder.itemclick=row.findViewById(R.id.itemclick);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        GridItem item = mGridData.get(position);
        // Bind the click on every call so recycled rows open their current product
        ProdId=(item.getId());
        // ProdId is a field shared by all rows, so the id is fixed in a final local for the
        // listener, e.g. "42".
        final String newId = ProdId;
        holder.itemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preferences file is named by the PRO_ID field, and the id is saved under
                // the key "PRO_ID". commit() finishes before the activity is started.
                SharedPreferences.Editor complete = activity.getSharedPreferences(PRO_ID,Context.MODE_PRIVATE).edit();
                complete.putString("PRO_ID",newId);
                complete.commit();
                Intent intent = new Intent(activity, StoreProducetDes.class);
                getContext().startActivity(intent);
            }
        });

        holder.titleTextView.setText(item.getTitle());
        // Spaces in the image path become %20, e.g. "a b.jpg" becomes "a%20b.jpg".
        String ready = item.getImage().replaceAll(" ", "%20");
        Picasso.with(activity).load(ready).placeholder(R.drawable.defaultplaceholder).into(holder.imageView);
        String rupee=item.getRupees();
        // A price of exactly "0" hides both the amount and its symbol. Visibility is set in both
        // branches because a recycled row may still carry the previous product's state.
        if(rupee.equals("0")){
            holder.rupeeTextView.setVisibility(View.GONE);
            holder.rssimbleTextView.setVisibility(View.GONE);
        } else {
            holder.rupeeTextView.setVisibility(View.VISIBLE);
            holder.rssimbleTextView.setVisibility(View.VISIBLE);
            holder.rupeeTextView.setText(rupee);
        }
        // The rating may be fractional ("4.5"); an empty one shows no stars.
        float rating = item.getRatting().isEmpty() ? 0 : Float.parseFloat(item.getRatting());
        holder.ratingBar.setRating(rating);
        return row;
    }
    static class ViewHolder {
        ImageView imageView;
        TextView titleTextView;
        TextView rupeeTextView;
        RatingBar ratingBar;
        TextView rssimbleTextView;
        LinearLayout itemclick;
    }
}
