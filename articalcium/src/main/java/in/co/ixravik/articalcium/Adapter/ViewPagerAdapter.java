/*
 * Supplies a ViewPager with two banner pages, one for each drawable in the images array. Each page
 * is inflated, given its drawable, added to the pager and returned as its own key. That is why
 * isViewFromObject compares by identity and destroyItem removes the key object as a view.
 */
package in.co.ixravik.articalcium.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import in.co.ixravik.articalcium.R;

public class ViewPagerAdapter extends PagerAdapter {

    private Integer[] images = {R.drawable.banner_one, R.drawable.banner_two};
    private LayoutInflater layoutInflater;
    private Context context;

    public ViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's layout_ attributes are dropped and addView
        // applies default parameters.
        View view = layoutInflater.inflate(R.layout.banner1, null);

        ImageView imageView = view.findViewById(R.id.imageView);
        // Position runs from 0 to getCount() - 1, matching the array indexes.
        imageView.setImageResource(images[position]);

        ViewPager vp = (ViewPager) container;
        vp.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        vp.removeView((View) object);
    }
}
