package in.co.ixravik.reliantkitchen.Fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import in.co.ixravik.reliantkitchen.HomeActivity;
import in.co.ixravik.reliantkitchen.R;

/**
 * Base of the screens shown in HomeActivity's container: the toolbar title, the options menu with
 * the cart, the home button (back arrow or drawer) and the no-internet notice.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;
    /** Kept from the last attached fragment, so an instance that is never attached can still tell the user. */
    private static Context appContext;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        appContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentActivity activity = getActivity();
        if (item.getItemId() == android.R.id.home && activity instanceof HomeActivity) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                if (getFragmentManager().getBackStackEntryCount() == 1) {
                    animateArrow(1f, 0f);
                }
            } else {
                HomeActivity.drawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        if (item.getItemId() == R.id.action_cart && activity != null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.container, new ViewCart())
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setTitle(String title) {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).mTitle.setText(title);
        }
    }

    /** Shows a dialog when attached, else a toast, so Activities may call it on a new instance. */
    public void showInternetDialog() {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("No internet connection")
                    .setMessage("Please check your internet connection and try again.")
                    .setPositiveButton("OK", null)
                    .show();
        } else if (appContext != null) {
            Toast.makeText(appContext, "No internet connection", Toast.LENGTH_LONG).show();
        }
    }

    /** Turns the toolbar's drawer icon into a back arrow, for screens that sit on the back stack. */
    public void animateToBackArrow() {
        animateArrow(0f, 1f);
    }

    private void animateArrow(float from, float to) {
        if (HomeActivity.actionBarDrawerToggle == null || !(getActivity() instanceof HomeActivity)) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                HomeActivity.actionBarDrawerToggle.getDrawerArrowDrawable().setProgress((float) animation.getAnimatedValue());
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /** Pads the bottom of the view by the system navigation bar's height. */
    public void setContainerAboveNavigationBar(View view) {
        int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + height);
    }

    public void setTypeFace(TextView view, String assetPath) {
        view.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), assetPath));
    }
}
