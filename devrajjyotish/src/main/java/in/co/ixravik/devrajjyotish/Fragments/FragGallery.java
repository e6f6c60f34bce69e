package in.co.ixravik.devrajjyotish.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import in.co.ixravik.devrajjyotish.FetchData.GalleryfetchData;
import in.co.ixravik.devrajjyotish.R;

/**
 * The gallery screen: the grid of albums that GalleryfetchData loads.
 */
public class FragGallery extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        GridView gridView = rootView.findViewById(R.id.gridView);
        new GalleryfetchData(gridView, getActivity()).execute();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.gallery));
    }
}
