/*
 * Supplies ViewPager pages, each an image that Glide loads from a media URL built from an entry's
 * image path in GallerySubItem.fetchgallery. instantiateItem inflates each page, adds it to the
 * container and returns the view itself as its key; destroyItem removes that same view.
 */
package in.co.ixravik.articalcium.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.co.ixravik.articalcium.Fragments.GallerySubItem;
import in.co.ixravik.articalcium.R;

/**
 * Pages come from the static list GallerySubItem.fetchgallery. It must be filled before the
 * pager asks for the count or a page.
 */
public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;

    public CustomPagerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return GallerySubItem.fetchgallery.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key; the cast needs
        // the pager_item root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        ImageView pager_image=itemView.findViewById(R.id.imageView);
        // A null image path becomes the text "null" in the URL; a failed load shows the
        // placeholder.
        String URL_GALLERY_GRID_IMAGES="https://media.example/"+GallerySubItem.fetchgallery.get(position).getSeo_image_path();
        Glide.with(mContext)
                .load(URL_GALLERY_GRID_IMAGES)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.defaultplaceholder)
                        .error(R.drawable.defaultplaceholder)).into(pager_image);
        // The page must be added here; the pager does not attach it by itself.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
