/*
 * Screens in HomeActivity's container share this behaviour. onAttach stores the attaching context
 * and a static application context, and onCreate turns on the options menu. The menu callbacks act
 * only when the host is HomeActivity, and they read its static drawer and toggle. The cart item
 * pushes ViewCart onto the back stack, so a later press of the home button takes the pop path back
 * to the previous screen. Subclasses call setTitle from onResume and call showInternetDialog when
 * their network check fails.
 */
package in.co.ixravik.samexchempharm.Fragments;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import in.co.ixravik.samexchempharm.HomeActivity;
import in.co.ixravik.samexchempharm.R;

/**
 * Base of the screens shown in HomeActivity's container: the toolbar title, the options menu
 * (cart and share), the home button (back arrow pops the back stack, else the drawer opens),
 * the no-internet message and a few view helpers.
 */
public class BaseFragment extends android.support.v4.app.Fragment {
    protected Context mContext;
    /** Application context of the last attached screen, for messages from unattached instances. */
    private static Context appContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Kept in a static field so showInternetDialog can still show a toast after this fragment
        // has detached, since the application context outlives any one screen.
        appContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below are never called
        // for this fragment.
        setHasOptionsMenu(true);
    }

    public void setTitle(String title) {
        // Only HomeActivity has the mTitle view, so under any other host the title is left as it
        // is.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).mTitle.setText(title);
        }
    }

    public void showInternetDialog() {
        // A detached fragment has no activity to own a dialog, so it falls back to a toast, and it
        // does nothing if no fragment has ever attached.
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

    protected void animateToBackArrow() {
        // Progress 1 draws the back arrow and progress 0 draws the hamburger.
        animateDrawerArrow(1f);
    }

    private void animateDrawerArrow(float to) {
        // Returns without animating until HomeActivity has set up its toggle.
        if (HomeActivity.actionBarDrawerToggle == null) {
            return;
        }
        // Starts from the opposite end, so to = 1f runs 0 to 1 and to = 0f runs 1 to 0, using the
        // animator's default duration.
        ValueAnimator animator = ValueAnimator.ofFloat(1f - to, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                HomeActivity.actionBarDrawerToggle.getDrawerArrowDrawable().setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    protected void setContainerAboveNavigationBar(View view) {
        // Looks up the platform's navigation bar height resource by name, and if it isn't found
        // (id 0) no padding is added.
        int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // Adds to the existing bottom padding, so calling this twice on one view pads it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + height);
    }

    protected void setTypeFace(TextView view, String fontPath) {
        // Loads the font from the assets on every call and needs an attached fragment, because
        // getActivity() must not be null.
        view.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontPath));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cart and share belong to HomeActivity's screens; the gallery's own activity keeps its bar plain.
        if (getActivity() instanceof HomeActivity) {
            menu.clear();
            inflater.inflate(R.menu.menu_main, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!(getActivity() instanceof HomeActivity)) {
            return super.onOptionsItemSelected(item);
        }
        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (item.getItemId() == android.R.id.home) {
            if (manager.getBackStackEntryCount() > 0) {
                // popBackStack is asynchronous, so the count read on the next line still includes
                // the entry being popped; a count of 1 means the stack is about to be empty.
                manager.popBackStack();
                if (manager.getBackStackEntryCount() == 1) {
                    // Turns the arrow back into the hamburger once the last screen on the stack is
                    // popped.
                    animateDrawerArrow(0f);
                }
            } else {
                // With an empty back stack, the home button opens the drawer from the start edge
                // instead.
                HomeActivity.drawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        if (item.getItemId() == R.id.action_cart) {
            FragmentTransaction transaction = manager.beginTransaction();
            // Recorded before the replace so that back, or the home button above, returns to the
            // current screen.
            transaction.addToBackStack(null);
            transaction.replace(R.id.container, new ViewCart());
            transaction.commit();
            return true;
        }
        // Other items, such as share, go to the superclass, which returns false so other handlers
        // can take them.
        return super.onOptionsItemSelected(item);
    }
}
