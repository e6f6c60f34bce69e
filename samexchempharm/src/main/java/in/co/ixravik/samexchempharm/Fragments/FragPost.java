/*
 * Builds the updates screen from a banner ViewPager, three RecyclerViews and a TabLayout whose
 * selection shows one list and hides the others. Tab position i maps to lists[i], so the tab order
 * in the layout must be posts, offers, events. When online, one fetch task per list is started,
 * and each task binds its own static list to its view.
 */
package in.co.ixravik.samexchempharm.Fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.co.ixravik.samexchempharm.Adapter.ViewPagerAdapter;
import in.co.ixravik.samexchempharm.Checknetwork;
import in.co.ixravik.samexchempharm.FetchData.EventfetchData;
import in.co.ixravik.samexchempharm.FetchData.OfferfetchData;
import in.co.ixravik.samexchempharm.FetchData.PostfetchData;
import in.co.ixravik.samexchempharm.R;

/**
 * The updates screen: a banner pager above tabs of posts, offers and events, each list filled
 * by its fetch task.
 */
public class FragPost extends BaseFragment {
    /**
     * Kept in a field so the tab listener, which runs later, can reach all three lists.
     */
    private RecyclerView[] lists;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_post, container, false);
        ViewPager banner = rootView.findViewById(R.id.banner);
        banner.setAdapter(new ViewPagerAdapter(getActivity()));
        lists = new RecyclerView[]{rootView.findViewById(R.id.rvposts),
                rootView.findViewById(R.id.rvoffers), rootView.findViewById(R.id.rvevents)};
        for (RecyclerView list : lists) {
            // Each RecyclerView needs a layout manager before it can lay out any items.
            list.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        TabLayout tabs = rootView.findViewById(R.id.tabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, selecting position 1 shows rvoffers and hides rvposts and rvevents,
                // while a position with no list, such as 3, hides all three.
                for (int i = 0; i < lists.length; i++) {
                    lists[i].setVisibility(i == tab.getPosition() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (Checknetwork.isInternetAvailable(getActivity())) {
            // execute queues the tasks on AsyncTask's default serial executor, so the three
            // requests run one after another, but each task's onPreExecute runs right away on the
            // UI thread.
            new PostfetchData(lists[0], getActivity()).execute();
            new OfferfetchData(lists[1], getActivity()).execute();
            new EventfetchData(lists[2], getActivity()).execute();
        } else {
            showInternetDialog();
        }
        return rootView;
    }
}
