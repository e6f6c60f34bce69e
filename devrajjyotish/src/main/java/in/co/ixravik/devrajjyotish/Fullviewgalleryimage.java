/*
 * Builds a ViewPager over CustomPagerAdapter, created with the host activity, and opens it on a
 * page the caller picks.
 */
package in.co.ixravik.devrajjyotish;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.co.ixravik.devrajjyotish.Adapter.CustomPagerAdapter;
import in.co.ixravik.devrajjyotish.Fragments.BaseFragment;

/**
 * Full-size view of an album's images, paged with CustomPagerAdapter, starting at the image of
 * the "position" argument.
 */
public class Fullviewgalleryimage extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fullview_gallery, container, false);
        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(new CustomPagerAdapter(getActivity()));
        // With no arguments bundle or no "position" key, the pager opens on page 0. The call comes
        // after setAdapter so that the index is applied against the adapter's pages.
        viewPager.setCurrentItem(getArguments() == null ? 0 : getArguments().getInt("position", 0));
        return rootView;
    }
}
