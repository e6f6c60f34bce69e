/*
 * Hands the layout's grid view and the host activity to GalleryfetchData, which fills the grid.
 * The fetch runs only when Checknetwork reports a connection; otherwise the no-internet message is
 * shown and the grid stays empty.
 */
package in.co.ixravik.articalcium.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import in.co.ixravik.articalcium.Checknetwork;
import in.co.ixravik.articalcium.FetchData.GalleryfetchData;
import in.co.ixravik.articalcium.R;

/**
 * The albums of the gallery; tapping one opens GallerySubItem.
 */
public class FragGallery extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        GridView gridView = rootView.findViewById(R.id.gridview);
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
        // Re-applied on each resume, because other screens change the shared title.
        setTitle(getString(R.string.gallery));
    }
}
