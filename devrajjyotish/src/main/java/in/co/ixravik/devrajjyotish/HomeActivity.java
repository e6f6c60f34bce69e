/*
 * Runs the app's main screen: a toolbar with its own title view, a container whose fragment is
 * swapped between sections, a bottom bar of four sections and a navigation drawer with a business
 * header. onCreate wires every view and opens with FragPost. If a connection is available, it then
 * requests the business details on a background thread. onResponse saves those details to shared
 * preferences, and the title, drawer header, call and website actions and the open/closed label
 * read them back later. Until a response has been stored they show values from an earlier run or
 * the defaults. Every section switch replaces the container's fragment and sets the toolbar title
 * to match.
 */
package in.co.ixravik.devrajjyotish;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.co.ixravik.devrajjyotish.FetchData.HttpCallback;
import in.co.ixravik.devrajjyotish.FetchData.HttpRequest;
import in.co.ixravik.devrajjyotish.Fragments.BaseFragment;
import in.co.ixravik.devrajjyotish.Fragments.FragAboutus;
import in.co.ixravik.devrajjyotish.Fragments.FragContactUs;
import in.co.ixravik.devrajjyotish.Fragments.FragGallery;
import in.co.ixravik.devrajjyotish.Fragments.FragPost;
import in.co.ixravik.devrajjyotish.Fragments.FragSendQuest;
import in.co.ixravik.devrajjyotish.Fragments.FragSubscribe;
import in.co.ixravik.devrajjyotish.Fragments.Fragwebview;
import in.co.ixravik.devrajjyotish.Fragments.NewStore;
import in.co.ixravik.devrajjyotish.storage.SharedPreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Implements HttpCallback so the HttpRequest started in getUserDetail can hand its result back to
 * onResponse.
 */
public class HomeActivity extends AppCompatActivity implements HttpCallback {

    /**
     * The static view fields hold the views of the most recently created instance. Each new
     * onCreate reassigns them, and initActionBarToggle reassigns the toggle.
     */
    public static AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public static DrawerLayout drawerLayout;
    private TabLayout tabLayout;
    private InputMethodManager imm;
    public static ActionBarDrawerToggle actionBarDrawerToggle;
    public TextView mTitle;
    /**
     * Passed as the CAME_FROM argument when the inquiry form is opened from the drawer header.
     */
    private static final int CAME_FROM_HOME_ACTIVITY = 1;
    public static final int CAME_FROM_POST = 2;
    static int mNotifCount;
    static Button notifCount;
    ViewPager viewPager;

    LinearLayout updates, gallery, store, contactus;
    Button btnupdates, btngallery, btnstore, btncontactus;
    TextView txtupdates, txtgallery, txtstore, txtcontactus;

    /**
     * Holds the fragment most recently chosen from the bottom bar. Each tap replaces it with a
     * fresh instance rather than reusing the old one.
     */
    android.support.v4.app.Fragment fragment;

    /**
     * Both views are looked up in initNavigationDrawer and written by setStatusOfOffice, so the
     * drawer must be initialised before it can open.
     */
    private TextView tv_time;private ImageView imgeStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the library's default font asset and the attribute that views use to choose a font.
        // This is done before the layout below is inflated.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("Lato-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        setContentView(R.layout.activity_home);

        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Blanks the built-in title before the toolbar becomes the action bar, so only the custom
        // mTitle view shows text.
        toolbar.setTitle("");
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Reads the name stored by onResponse. On a run before any response it is the empty
        // default, and the drawer listener refreshes it each time the drawer opens.
        mTitle.setText(SharedPreferenceUtil.getString("business_name", ""));

        updates = findViewById(R.id.update);
        gallery = findViewById(R.id.gallery);
        store = findViewById(R.id.store);
        contactus = findViewById(R.id.contactus);

        btnupdates = findViewById(R.id.btnupdates);
        btngallery = findViewById(R.id.btngallery);
        btnstore = findViewById(R.id.btnstore);
        btncontactus = findViewById(R.id.btncontactus);

        txtupdates = findViewById(R.id.txtupdates);
        txtgallery = findViewById(R.id.txtgellery);
        txtstore = findViewById(R.id.txtstore);
        txtcontactus = findViewById(R.id.txtcontactus);


        // Each of the four sections is reachable through three views: its layout, its button and
        // its label. The three listeners for a section do the same thing, so a change to a
        // section's fragment or title must be made in all three copies.
        updates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragPost();
                mTitle.setText(getString(R.string.updates));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment the container holds, so sections never stack.
                // Nothing is added to the back stack, so Back does not step through earlier
                // sections.
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragGallery();
                mTitle.setText(getString(R.string.gallery));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });

        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new NewStore();
                mTitle.setText(getString(R.string.store));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();

            }
        });

        contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });

        // The buttons repeat the four switches made by the layout taps above.
        btnupdates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragPost();
                mTitle.setText(getString(R.string.updates));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });

        btngallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragGallery();
                mTitle.setText(getString(R.string.gallery));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });

        btnstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new NewStore();
                mTitle.setText(getString(R.string.store));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });

        btncontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });

        // The labels repeat the same four switches a third time.
        txtupdates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragPost();
                mTitle.setText(getString(R.string.updates));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });

        txtgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragGallery();
                mTitle.setText(getString(R.string.gallery));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });

        txtstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new NewStore();
                mTitle.setText(getString(R.string.store));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });

        txtcontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });

        // drawerLayout must be assigned before initNavigationDrawer, which passes it to the drawer
        // toggle and uses it in the header listeners. If it were still null, registering the
        // toggle would throw.
        drawerLayout = findViewById(R.id.drawer);
        initNavigationDrawer();
        adjustFontScale(getResources().getConfiguration());

        // Shows FragPost as the starting content before any tap.
        initFragment();
        // Details are fetched only when Checknetwork reports a connection. Otherwise a toast is
        // shown and the stored values stay as they are.
        if (Checknetwork.isInternetAvailable(getApplicationContext())) {
            getUserDetail();
        } else {
            showToast("No internet connection on your device");
        }
    }

    protected void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the parameter map with a fixed client id and runs HttpRequest on a new thread.
     * Request code 102 tags the call, and the result returns through onResponse on this activity.
     */
    private void getUserDetail() {
        HashMap<String, String> map = new HashMap();
        map.put("clientID", "1702");

        new Thread(new HttpRequest("https://backend.example/android-api-user-details.php", map, 102, HomeActivity.this)).start();
    }

    private void initFragment() {
        // The local variable shadows the field, so the field stays null until a bottom-bar tap.
        android.support.v4.app.Fragment fragment = new FragPost();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    private NavigationView navigationView;

    /**
     * Sets up the drawer menu, the header's shortcuts and labels, and finally the toggle. That
     * last step needs drawerLayout already assigned.
     */
    public void initNavigationDrawer() {
        navigationView = findViewById(R.id.navigation_view);
        setNavigationViewItemTypeFace();
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                BaseFragment baseFragment = null;
                // The drawer is closed before the switch, so it closes even for items that open
                // nothing.
                drawerLayout.closeDrawers();
                switch (id) {
                    case R.id.About:
                        baseFragment = new FragAboutus();
                        mTitle.setText(getString(R.string.about_us));
                        break;
                    case R.id.Subscribe:
                        baseFragment = new FragSubscribe();
                        mTitle.setText(getString(R.string.subscribe));
                        break;
                }

                // Any item other than About and Subscribe leaves baseFragment null, so the
                // container is unchanged. Returning true still marks the tapped item as selected.
                if (baseFragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, baseFragment);
                    transaction.commit();
                }
                return true;
            }
        });

        View hView = navigationView.getHeaderView(0);
        // Looked up on the whole navigation view rather than the header, so this view may sit
        // outside the header.
        TextView tv_make = navigationView.findViewById(R.id.tvmakeapp);
        ImageView iv_phone = hView.findViewById(R.id.iv_call);
        TextView tv_web = hView.findViewById(R.id.tv_web);
        tv_time = hView.findViewById(R.id.tv_time);
        imgeStatus = hView.findViewById(R.id.imgeStatus);

        LinearLayout map = hView.findViewById(R.id.map);
        LinearLayout inq = hView.findViewById(R.id.inq);
        LinearLayout call = hView.findViewById(R.id.call);
        ImageView iv_map = hView.findViewById(R.id.iv_map);
        ImageView iv_inq = hView.findViewById(R.id.iv_inq);
        // The map row opens the contact page, the same one the bottom bar offers, and closes the
        // left drawer.
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragContactUs fragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        inq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.support.v4.app.Fragment fragSendQuest = new FragSendQuest();
                Bundle bundle = new Bundle();
                // Tells FragSendQuest it was opened from this drawer; the CAME_FROM_POST constant
                // is the other value defined here.
                bundle.putInt("CAME_FROM", CAME_FROM_HOME_ACTIVITY);
                fragSendQuest.setArguments(bundle);
                mTitle.setText("INQUIRY");
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragSendQuest);
                transaction.commit();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        // Set only once, when the drawer is built, so a name stored later by onResponse appears
        // here only on the next onCreate.
        tv_web.setText(SharedPreferenceUtil.getString("business_name", ""));


        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored number shows a toast instead. ACTION_DIAL opens the dialer with
                // the number filled in but does not place the call, so no call permission is
                // needed.
                if (!SharedPreferenceUtil.getString("mobile", "").isEmpty()) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + SharedPreferenceUtil.getString("mobile", "")));
                    startActivity(callIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "Phone number is not available", Toast.LENGTH_LONG).show();
                }
            }
        });

        tv_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Checknetwork.isInternetAvailable(getApplicationContext())) {
                    // Falls back to the default search page when no website, or an empty one, has been
                    // stored. When offline the tap does nothing and shows no message.
                    String website = SharedPreferenceUtil.getString("website", "").trim();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(website.isEmpty() ? "https://www.google.co.in/" : website));
                    startActivity(intent);
                }
            }
        });

        tv_make.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the map and inquiry rows, this closes every drawer and then shows
                // Fragwebview under the app name.
                Fragwebview fragment = new Fragwebview();
                mTitle.setText(getString(R.string.app_name));
                drawerLayout.closeDrawers();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });
        initActionBarToggle();
    }

    private void initActionBarToggle() {
        // The toggle ties the drawer's open and closed states to the toolbar indicator, and its
        // overrides add this screen's side effects.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The label is recomputed on every open, so it follows both the current clock and
                // the latest stored hours.
                setStatusOfOffice();
                mTitle.setText(SharedPreferenceUtil.getString("business_name", ""));
                // Rebuilds the options menu; with the onCreateOptionsMenu below it stays empty.
                invalidateOptionsMenu();
                if (toolbar != null) {
                    // Hides a keyboard left open by a form fragment, using the toolbar's window
                    // token to identify the window.
                    imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Aligns the indicator with whether the drawer is already open at setup time.
        actionBarDrawerToggle.syncState();

    }

    /**
     * Compares the current minute of the day with the stored opening and closing times. The
     * defaults apply when onResponse has not stored them. If either time fails to parse, the stack
     * trace is printed and the label and dot keep their previous state.
     */
    private void setStatusOfOffice() {
        String time_start = SharedPreferenceUtil.getString("timing_start", "10:00 AM");
        String time_end = SharedPreferenceUtil.getString("timing_end", "07:00 PM");

        // Parsing uses the device locale, so the AM/PM text in the stored values must match that
        // locale's markers or parse throws ParseException.
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date dateStart = displayFormat.parse(time_start);
            Date dateEnd = displayFormat.parse(time_end);

            Calendar dateEndCal = Calendar.getInstance();
            dateEndCal.setTime(dateEnd);
            dateEnd = dateEndCal.getTime();

            // Current time in minutes of the day, compared against the opening and closing times
            Date dateCurrent = new Date();
            // For example, 14:30 gives 14 * 60 + 30 = 870.
            int time = dateCurrent.getHours() * 60 + dateCurrent.getMinutes();

            Log.i("dateCurrent:", "" + time);
            Log.i("dateStart", "" + dateStart.getHours());
            Log.i("dateEnd", "" + dateEnd.getHours());

            int _24HourBefore = Calendar.getInstance().get(Calendar.AM_PM);

            // getHours() reads 24-hour time, so the default "10:00 AM" and "07:00 PM" give 10:00 and
            // 19:00. The label reads open from the opening minute up to, not including, the closing one.
            if (time >= dateStart.getHours() * 60 + dateStart.getMinutes()
                    && time < dateEnd.getHours() * 60 + dateEnd.getMinutes()) {
                // With the defaults, opening is 600 and closing is 1140. At 14:30 (870) the label
                // reads open; at 19:00 (1140) it reads closed, because 1140 is not below 1140.
                tv_time.setText("open");
                imgeStatus.setBackgroundResource(R.drawable.shape_rounded_green);
            } else {
                tv_time.setText("closed");
                imgeStatus.setBackgroundResource(R.drawable.shape_rounded_grey);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private void setNavigationViewItemTypeFace() {
        Menu menu = navigationView.getMenu();
        // Visits only the top-level items of the drawer menu; items inside submenus are not
        // reached.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            applyFontToMenuItem(item);

        }
    }

    private void applyFontToMenuItem(MenuItem mi) {
        // Replaces the title with a SpannableString holding the same text.
        mi.setTitle(new SpannableString(mi.getTitle()));
    }

    // Caps the system font scale at 1.3 so large accessibility fonts don't break the layouts
    private void adjustFontScale(Configuration configuration) {
        // For example, a system scale of 1.5 becomes 1.3, and with a density of 2.0 the scaled
        // density becomes 2.6. Any scale of 1.3 or less is left untouched.
        if (configuration.fontScale > 1.3) {
            configuration.fontScale = (float) 1.3;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // The configuration passed in is the one the resources already hold, so it is changed
            // in place before being pushed to the base context's resources.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar shows no option items.
        return true;
    }


    /**
     * requestCode is not checked; the only request made here uses 102. A null response writes
     * nothing.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        Log.i("Home Activity", "GET DETAIL RESPONSE:" + response);
        if (response != null) {
            try {
                // Expects an object whose "Client Detail" array holds at least one entry; only the
                // first entry is read. An empty array throws JSONException, so nothing is stored.
                JSONArray jsonArray = new JSONObject(response).getJSONArray("Client Detail");
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                // Values are written one by one. If a later key is missing, getString throws and
                // the remaining keys are skipped, but those already written stay stored.
                SharedPreferenceUtil.putValue("business_name", jsonObject.getString("seo_businessname"));
                SharedPreferenceUtil.putValue("tag_line", jsonObject.getString("seo_tag_line"));
                SharedPreferenceUtil.putValue("email", jsonObject.getString("seo_email"));
                SharedPreferenceUtil.putValue("mobile", jsonObject.getString("seo_mobile"));
                SharedPreferenceUtil.putValue("mobile_alt", jsonObject.getString("seo_mobile_alt"));
                SharedPreferenceUtil.putValue("mobile_alter", jsonObject.getString("seo_mobile_alter"));
                SharedPreferenceUtil.putValue("address", jsonObject.getString("seo_address"));
                SharedPreferenceUtil.putValue("city", jsonObject.getString("seo_city"));
                // Both timings must be in the "hh:mm a" form that setStatusOfOffice parses.
                SharedPreferenceUtil.putValue("timing_start", jsonObject.getString("seo_timing_start"));
                SharedPreferenceUtil.putValue("timing_end", jsonObject.getString("seo_timing_end"));
                SharedPreferenceUtil.putValue("facebook", jsonObject.getString("seo_facebook"));
                SharedPreferenceUtil.putValue("linkedin", jsonObject.getString("seo_linkedin"));
                SharedPreferenceUtil.putValue("twitter", jsonObject.getString("seo_twitter"));
                // Stored under "website", which the header's website tap opens.
                SharedPreferenceUtil.putValue("website", jsonObject.getString("seo_other_website"));
                SharedPreferenceUtil.putValue("main_domain", jsonObject.getString("seo_main_domain"));

            } catch (JSONException e) {
                // Malformed JSON is only logged, and preferences keep whatever was written before
                // the failure.
                e.printStackTrace();
            }
        }


    }
}
