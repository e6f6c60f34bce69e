/*
 * Supplies the gallery's ViewPager with one page per entry in the static
 * GallerySubItem.fetchgallery list. Each page inflates pager_item and has Glide load the entry's
 * image path after a fixed host prefix, with the same placeholder shown while loading and on
 * failure. The page is then added to the container and returned as its own key. isViewFromObject
 * and destroyItem rely on that key being the page view.
 */
package in.co.ixravik.devrajjyotish.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.co.ixravik.devrajjyotish.Fragments.GallerySubItem;
import in.co.ixravik.devrajjyotish.R;

/*
 *********Adapter Class (For image viewPager of the gallery)***********
 */
public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;

    public CustomPagerAdapter(Context context)
    {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Read live from the static list, so the page count follows it. The pager must be notified
        // after the list changes.
        return GallerySubItem.fetchgallery.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires pager_item's root to be a LinearLayout. Any other root type throws
        // ClassCastException here and in destroyItem.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        ImageView imageView = itemView.findViewById(R.id.imageView);


        String url = "https://media-host.example/" + GallerySubItem.fetchgallery.get(position).getSeo_image_path();
            Glide.with(mContext)
                    .load(url)
                    .apply(new RequestOptions().placeholder(R.drawable.defaultplaceholder).error(R.drawable.defaultplaceholder))
                    .into(imageView);


        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

}
