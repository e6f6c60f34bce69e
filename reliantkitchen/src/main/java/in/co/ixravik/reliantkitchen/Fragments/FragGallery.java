/*
 * Inflates the gallery layout and, only when Checknetwork reports a connection, starts
 * GalleryfetchData with the grid so the task can fill it; without a connection the grid stays
 * empty and BaseFragment's no-internet notice is shown.
 */
package in.co.ixravik.reliantkitchen.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import in.co.ixravik.reliantkitchen.Checknetwork;
import in.co.ixravik.reliantkitchen.FetchData.GalleryfetchData;
import in.co.ixravik.reliantkitchen.R;

/**
 * The albums grid; a tapped album opens GallerySubItem.
 */
public class FragGallery extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        GridView gridView = rootView.findViewById(R.id.gridView);
        if (Checknetwork.isInternetAvailable(getActivity())) {
            new GalleryfetchData(gridView, getActivity()).execute();
        } else {
            showInternetDialog();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the title comes back after returning from a pushed screen.
        setTitle(getString(R.string.gallery));
    }
}
