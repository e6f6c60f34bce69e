/*
 * Fills the contact screen from values read through SharedPreferenceUtil, with no network call.
 * Tapping the map label opens a map app at the coordinates from Networkconstant.
 */
package in.co.ixravik.samexchempharm.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.co.ixravik.samexchempharm.Networkconstant;
import in.co.ixravik.samexchempharm.R;
import in.co.ixravik.samexchempharm.storage.SharedPreferenceUtil;

/**
 * The business's contact details as HomeActivity cached them, and its location on a map.
 */
public class FragContactUs extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing key shows as empty text, except the opening hours, which default to 10:00 AM
        // and 07:00 PM. The three phone numbers are joined by newlines, so missing alternates
        // leave blank lines.
        View rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ((TextView) rootView.findViewById(R.id.tvname)).setText(SharedPreferenceUtil.getString("business_name", ""));
        ((TextView) rootView.findViewById(R.id.tvaddress)).setText(SharedPreferenceUtil.getString("address", "")
                + "\n" + SharedPreferenceUtil.getString("city", ""));
        ((TextView) rootView.findViewById(R.id.tvphone)).setText(SharedPreferenceUtil.getString("mobile", "")
                + "\n" + SharedPreferenceUtil.getString("mobile_alt", "")
                + "\n" + SharedPreferenceUtil.getString("mobile_alter", ""));
        ((TextView) rootView.findViewById(R.id.tvemail)).setText(SharedPreferenceUtil.getString("email", ""));
        ((TextView) rootView.findViewById(R.id.tvtiming)).setText(SharedPreferenceUtil.getString("timing_start", "10:00 AM")
                + " - " + SharedPreferenceUtil.getString("timing_end", "07:00 PM"));
        ((TextView) rootView.findViewById(R.id.tvwebsite)).setText(SharedPreferenceUtil.getString("website", ""));
        rootView.findViewById(R.id.tvmap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The geo URI gives the same point both as the location and as the q query, so the
                // map shows a pin there. startActivity throws if no installed app handles geo
                // URIs.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + Networkconstant.latitude + ","
                        + Networkconstant.longitude + "?q=" + Networkconstant.latitude + "," + Networkconstant.longitude)));
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the title comes back after a back press.
        setTitle(getString(R.string.contact_us));
    }
}
