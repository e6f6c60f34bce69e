/*
 * Shows full-size images in a swipeable pager and opens it at a chosen index. That index comes
 * from the fragment arguments under "position".
 */
package in.co.ixravik.reliantkitchen;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.co.ixravik.reliantkitchen.Adapter.CustomPagerAdapter;
import in.co.ixravik.reliantkitchen.Fragments.BaseFragment;

/**
 * An album's images full size, paged, opened at the tapped image ("position").
 */
public class Fullviewgalleryimage extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fullview_gallery, container, false);
        ViewPager viewPager = rootView.findViewById(R.id.pager);
        viewPager.setAdapter(new CustomPagerAdapter(getActivity()));
        // Starts at page 0 when no arguments were set or the "position" key is absent.
        viewPager.setCurrentItem(getArguments() == null ? 0 : getArguments().getInt("position", 0));
        return rootView;
    }
}
