package in.co.ixravik.devrajjyotish.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.co.ixravik.devrajjyotish.Networkconstant;
import in.co.ixravik.devrajjyotish.R;
import in.co.ixravik.devrajjyotish.storage.SharedPreferenceUtil;

/**
 * The contact screen: the business details that HomeActivity cached, and its location.
 */
public class FragContactUs extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ((TextView) rootView.findViewById(R.id.tvName)).setText(SharedPreferenceUtil.getString("business_name", ""));
        ((TextView) rootView.findViewById(R.id.tvTagLine)).setText(SharedPreferenceUtil.getString("tag_line", ""));
        ((TextView) rootView.findViewById(R.id.tvAddress)).setText(SharedPreferenceUtil.getString("address", "")
                + ", " + SharedPreferenceUtil.getString("city", ""));
        ((TextView) rootView.findViewById(R.id.tvPhone)).setText(join(SharedPreferenceUtil.getString("mobile", ""),
                SharedPreferenceUtil.getString("mobile_alt", ""), SharedPreferenceUtil.getString("mobile_alter", "")));
        ((TextView) rootView.findViewById(R.id.tvEmail)).setText(SharedPreferenceUtil.getString("email", ""));
        ((TextView) rootView.findViewById(R.id.tvWebsite)).setText(SharedPreferenceUtil.getString("website", ""));
        ((TextView) rootView.findViewById(R.id.tvTiming)).setText(SharedPreferenceUtil.getString("timing_start", "")
                + " - " + SharedPreferenceUtil.getString("timing_end", ""));
        ((TextView) rootView.findViewById(R.id.tvLocation)).setText(Networkconstant.latitude + ", " + Networkconstant.longitude);
        return rootView;
    }

    private String join(String... phones) {
        StringBuilder text = new StringBuilder();
        for (String phone : phones) {
            if (!phone.isEmpty()) {
                text.append(text.length() > 0 ? ", " : "").append(phone);
            }
        }
        return text.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.contact_us));
    }
}
