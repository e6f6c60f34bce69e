/*
 * Inflates the about-us layout and, when Checknetwork reports a connection, hands its text view to
 * a new AboutusFetchData task; otherwise only BaseFragment's no-internet notice appears and the
 * text stays as inflated.
 */
package in.co.ixravik.reliantkitchen.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.co.ixravik.reliantkitchen.Checknetwork;
import in.co.ixravik.reliantkitchen.FetchData.AboutusFetchData;
import in.co.ixravik.reliantkitchen.R;

/**
 * The business's about-us text, fetched by AboutusFetchData.
 */
public class FragAboutus extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aboutus, container, false);
        TextView tvAbout = rootView.findViewById(R.id.tvAbout);
        if (Checknetwork.isInternetAvailable(getActivity())) {
            new AboutusFetchData(tvAbout, getActivity()).execute();
        } else {
            showInternetDialog();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, so the toolbar shows this title again after returning from a screen
        // pushed above it.
        setTitle(getString(R.string.about_us));
    }
}
