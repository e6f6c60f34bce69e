/*
 * Fills the about-us text view through AboutusFetchData, which gets the view and the host
 * activity. The fetch starts only when Checknetwork reports a connection; otherwise the shared
 * no-internet message is shown and the text stays as the layout defines it.
 */
package in.co.ixravik.articalcium.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.co.ixravik.articalcium.Checknetwork;
import in.co.ixravik.articalcium.FetchData.AboutusFetchData;
import in.co.ixravik.articalcium.R;

/**
 * The business's about-us text.
 */
public class FragAboutus extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aboutus, container, false);
        TextView tvabout = rootView.findViewById(R.id.tvabout);
        if (Checknetwork.isInternetAvailable(getActivity())) {
            new AboutusFetchData(tvabout, getActivity()).execute();
        } else {
            showInternetDialog();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back when this screen returns from the back
        // stack.
        setTitle(getString(R.string.about_us));
    }
}
