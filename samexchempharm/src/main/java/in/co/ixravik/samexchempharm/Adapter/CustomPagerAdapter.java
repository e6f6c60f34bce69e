/*
 * Provides ViewPager pages for the images in the static list GallerySubItem.fetchgallery and reads
 * that list on every count and page build, so it must be filled before the pager asks for pages.
 * Each page is inflated from pager_item and gets its image through Glide from the media host, with
 * a placeholder while loading and on error. instantiateItem adds the page to the container and
 * returns the view itself as the page key; destroyItem removes that same view.
 */
package in.co.ixravik.samexchempharm.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.co.ixravik.samexchempharm.Fragments.GallerySubItem;
import in.co.ixravik.samexchempharm.R;

/**
 * One page per entry in GallerySubItem.fetchgallery. Each page inflates its own pager_item.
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
        // The cast requires pager_item's root to be a LinearLayout. Any other root type makes this
        // method and destroyItem throw ClassCastException.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // attachToRoot is false because the view is added to the container by hand once, below.
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        // Locate the ImageView in pager_item.xml
        ImageView imageView = itemView.findViewById(R.id.imageView);

        // The path is appended to the fixed base URL as is. A null path becomes the literal text
        // "null" in the URL.
        String url = "https://media-host.example/" + GallerySubItem.fetchgallery.get(position).getSeo_image_path();

        Glide.with(mContext)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.defaultplaceholder) // optional
                        .error(R.drawable.defaultplaceholder))
                .into(imageView);


        // Add pager_item.xml to the ViewPager
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added and returned for this position.
        container.removeView((LinearLayout) object);

    }
}
