/*
 * Pages through two fixed banner images. Each page inflates the banner1 layout, shows the drawable
 * for its position and is added to the pager, and destroyItem removes it again.
 */
package in.co.ixravik.samexchempharm.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import in.co.ixravik.samexchempharm.R;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The array length is the page count, so adding a drawable adds a page.
     */
    private Integer[] images = {R.drawable.banner_one, R.drawable.banner_two};

    public ViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity decides the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the view gets default layout params from the pager when it is
        // added.
        View rowView2 = layoutInflater.inflate(R.layout.banner1, null);

        imageView = rowView2.findViewById(R.id.imageView);
        imageView.setImageResource(images[position]);

        // Add the page view to the ViewPager
        ((ViewPager) container).addView(rowView2, 0);
        return rowView2;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page view from the ViewPager
        ((ViewPager) container).removeView((View) object);

    }
}
