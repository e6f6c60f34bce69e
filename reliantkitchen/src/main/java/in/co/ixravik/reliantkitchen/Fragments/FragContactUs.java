/*
 * Fills the contact screen entirely from values stored through SharedPreferenceUtil, with no
 * network call, so it shows whatever was saved last and blank fields when nothing was.
 */
package in.co.ixravik.reliantkitchen.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.co.ixravik.reliantkitchen.R;
import in.co.ixravik.reliantkitchen.storage.SharedPreferenceUtil;

/**
 * The business's contact details as HomeActivity cached them: address, phones, e-mail, hours.
 */
public class FragContactUs extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ((TextView) rootView.findViewById(R.id.tvName)).setText(SharedPreferenceUtil.getString("business_name", ""));
        ((TextView) rootView.findViewById(R.id.tvAddress)).setText(join(", ", "address", "city"));
        ((TextView) rootView.findViewById(R.id.tvPhone)).setText(join(", ", "mobile", "mobile_alt", "mobile_alter"));
        ((TextView) rootView.findViewById(R.id.tvEmail)).setText(SharedPreferenceUtil.getString("email", ""));
        ((TextView) rootView.findViewById(R.id.tvTiming)).setText(join(" - ", "timing_start", "timing_end"));
        return rootView;
    }

    /** The non-empty stored values of the keys, joined by the separator. */
    private String join(String separator, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // Missing keys default to empty and values are trimmed, so a stored value of only
            // spaces counts as absent.
            String value = SharedPreferenceUtil.getString(key, "").trim();
            if (!value.isEmpty()) {
                // The separator goes only between kept values: address "Main St" with an empty
                // city gives "Main St", and mobiles "A", "", "B" give "A, B", with no stray
                // commas.
                sb.append(sb.length() > 0 ? separator : "").append(value);
            }
        }
        return sb.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume, so the title returns after a screen above this one is popped.
        setTitle(getString(R.string.contact_us));
    }
}
