/*
 * Builds the updates screen: a banner pager, then three vertical lists prepared by list(). With a
 * connection, three separate fetch tasks start, each given only its own RecyclerView and binding
 * an adapter to it when done; the post and offer tasks each show their own progress dialog
 * meanwhile. Without one, the lists stay empty and the no-internet notice is shown.
 */
package in.co.ixravik.reliantkitchen.Fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.co.ixravik.reliantkitchen.Adapter.ViewPagerAdapter;
import in.co.ixravik.reliantkitchen.Checknetwork;
import in.co.ixravik.reliantkitchen.FetchData.EventfetchData;
import in.co.ixravik.reliantkitchen.FetchData.OfferfetchData;
import in.co.ixravik.reliantkitchen.FetchData.PostfetchData;
import in.co.ixravik.reliantkitchen.R;

/**
 * The updates screen: the banner pager, then the posts, offers and events, each list filled by
 * its fetch task.
 */
public class FragPost extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_post, container, false);
        ViewPager banner = rootView.findViewById(R.id.banner);
        banner.setAdapter(new ViewPagerAdapter(getActivity()));
        RecyclerView rvPost = list(rootView, R.id.rvPost);
        RecyclerView rvOffer = list(rootView, R.id.rvOffer);
        RecyclerView rvEvent = list(rootView, R.id.rvEvent);
        if (Checknetwork.isInternetAvailable(getActivity())) {
            // Runs on every view creation, so returning to this screen fetches again; the post and
            // offer tasks clear their shared static lists first, replacing earlier results.
            new PostfetchData(rvPost, getActivity()).execute();
            new OfferfetchData(rvOffer, getActivity()).execute();
            new EventfetchData(rvEvent, getActivity()).execute();
        } else {
            showInternetDialog();
        }
        return rootView;
    }

    private RecyclerView list(View rootView, int id) {
        RecyclerView recyclerView = rootView.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Off so each list does not scroll on its own inside a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.updates));
    }
}
