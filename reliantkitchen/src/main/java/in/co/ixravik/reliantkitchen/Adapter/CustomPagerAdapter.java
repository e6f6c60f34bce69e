/*
 * Pages through gallery images in a ViewPager. Each page inflates pager_item, loads the image with
 * Glide from the fixed media base URL plus the entry's image path, and adds the page to the
 * container. destroyItem removes that same view again.
 */
package in.co.ixravik.reliantkitchen.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.co.ixravik.reliantkitchen.Fragments.GallerySubItem;
import in.co.ixravik.reliantkitchen.R;

/**
 * Pages come straight from the static GallerySubItem.fetchgallery list. That list must be filled
 * before the pager is attached, and later changes need notifyDataSetChanged.
 */
public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;

    public CustomPagerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return GallerySubItem.fetchgallery.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The page key is the inflated root view itself. pager_item's root must therefore be a
        // LinearLayout, or this cast and the one in destroyItem throw ClassCastException.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        ImageView imageView = itemView.findViewById(R.id.imageView);

        // A null path is concatenated as the text "null" instead of failing. When that load fails,
        // the placeholder is shown because it also serves as the error image.
        String imageUrl = "https://media-host.example/" + GallerySubItem.fetchgallery.get(position).getSeo_image_path();

        Glide.with(mContext)
                .load(imageUrl)
                .apply(new RequestOptions().placeholder(R.drawable.defaultplaceholder)
                        .error(R.drawable.defaultplaceholder))
                .into(imageView);

        // The pager does not attach pages itself. instantiateItem must add the view to the
        // container and return that same view so that isViewFromObject matches it.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
