package in.co.ixravik.devrajjyotish.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.co.ixravik.devrajjyotish.FetchData.AboutusFetchData;
import in.co.ixravik.devrajjyotish.R;

/**
 * The about-us screen: the business's about text that AboutusFetchData loads.
 */
public class FragAboutus extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aboutus, container, false);
        TextView tvAbout = rootView.findViewById(R.id.tvAbout);
        new AboutusFetchData(tvAbout, getActivity()).execute();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.about_us));
    }
}
