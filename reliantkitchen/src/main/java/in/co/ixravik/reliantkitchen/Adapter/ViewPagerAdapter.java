/*
 * Supplies a ViewPager with a fixed set of banner pages, one for each drawable in the images
 * array. instantiateItem inflates a banner layout, sets the image for the position, adds the view
 * to the pager and returns that view as the page key. isViewFromObject matches pages by identity,
 * and destroyItem removes the same view.
 */
package in.co.ixravik.reliantkitchen.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import in.co.ixravik.reliantkitchen.R;

public class ViewPagerAdapter extends PagerAdapter {

    private LayoutInflater layoutInflater;
    /**
     * getCount returns this array's length, so two banners give positions 0 and 1.
     */
    private Integer[] images = {R.drawable.banner_one, R.drawable.banner_two};
    private Context context;

    public ViewPagerAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the view is added to the pager explicitly a few lines
        // below.
        View view = layoutInflater.inflate(R.layout.banner1, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setImageResource(images[position]);
        ViewPager vp = (ViewPager) container;
        // The returned view is the key the pager later hands back to destroyItem and
        // isViewFromObject.
        vp.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;

    }
}
