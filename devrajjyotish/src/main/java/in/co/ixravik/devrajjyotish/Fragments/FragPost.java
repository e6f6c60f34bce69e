package in.co.ixravik.devrajjyotish.Fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.co.ixravik.devrajjyotish.FetchData.EventfetchData;
import in.co.ixravik.devrajjyotish.FetchData.OfferfetchData;
import in.co.ixravik.devrajjyotish.FetchData.PostfetchData;
import in.co.ixravik.devrajjyotish.R;

/**
 * The updates screen: tabs for posts, offers and events over one list, each filled by its fetch
 * task. Posts show first.
 */
public class FragPost extends BaseFragment {
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_post, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.posts));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.offers));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.events));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                load(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        load(tabLayout.getSelectedTabPosition());
        return rootView;
    }

    private void load(int tab) {
        if (tab == 1) {
            new OfferfetchData(recyclerView, getActivity()).execute();
        } else if (tab == 2) {
            new EventfetchData(recyclerView, getActivity()).execute();
        } else {
            new PostfetchData(recyclerView, getActivity()).execute();
        }
    }
}
