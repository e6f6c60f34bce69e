/*
 * Shows a swipeable ViewPager whose pages come from CustomPagerAdapter, opening on the page given
 * by the "position" argument.
 */
package in.co.ixravik.articalcium;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.co.ixravik.articalcium.Adapter.CustomPagerAdapter;
import in.co.ixravik.articalcium.Fragments.BaseFragment;

/**
 * Full-size images of the open album, one page each, starting at the "position" argument.
 */
public class Fullviewgalleryimage extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fullviewgalleryimage, container, false);
        ViewPager pager = rootView.findViewById(R.id.pager);
        pager.setAdapter(new CustomPagerAdapter(getActivity()));
        // The page is chosen after the adapter is set, so the index refers to its pages. Without
        // arguments or that key, the first page shows.
        if (getArguments() != null) {
            pager.setCurrentItem(getArguments().getInt("position", 0));
        }
        return rootView;
    }
}
