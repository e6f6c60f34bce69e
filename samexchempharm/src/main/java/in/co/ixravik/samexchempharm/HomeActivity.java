/*
 * Builds the main screen: a toolbar with a custom title, four bottom sections (updates, gallery,
 * store, contact) that each swap a fragment into R.id.container, and a side drawer with menu items
 * and header shortcuts. The activity loads the updates fragment first, then, when online, asks the
 * backend for client details on a background thread. onResponse stores those details in
 * SharedPreferenceUtil. The title, the header's website label, the dial shortcut, the website link
 * and the open/closed badge all read those stored values. Values fetched now therefore appear only
 * after a later read, such as opening the drawer or the next launch.
 */
package in.co.ixravik.samexchempharm;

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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.co.ixravik.samexchempharm.FetchData.HttpCallback;
import in.co.ixravik.samexchempharm.FetchData.HttpRequest;
import in.co.ixravik.samexchempharm.Fragments.BaseFragment;
import in.co.ixravik.samexchempharm.Fragments.FragAboutus;
import in.co.ixravik.samexchempharm.Fragments.FragContactUs;
import in.co.ixravik.samexchempharm.Fragments.FragGallery;
import in.co.ixravik.samexchempharm.Fragments.FragPost;
import in.co.ixravik.samexchempharm.Fragments.FragSendQuest;
import in.co.ixravik.samexchempharm.Fragments.FragSubscribe;
import in.co.ixravik.samexchempharm.Fragments.Fragwebview;
import in.co.ixravik.samexchempharm.Fragments.NewStore;
import in.co.ixravik.samexchempharm.storage.SharedPreferenceUtil;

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
 * Implements HttpCallback so the HttpRequest started in getUserDetail can deliver its reply to
 * onResponse.
 */
public class HomeActivity extends AppCompatActivity implements HttpCallback {
    /**
     * Static, so it is shared by every instance of the activity, and each onCreate overwrites it;
     * it must be set before initNavigationDrawer, whose listeners and toggle use it.
     */
    public static DrawerLayout drawerLayout;
    /**
     * Static like drawerLayout; it is replaced each time initActionBarToggle runs.
     */
    public static ActionBarDrawerToggle actionBarDrawerToggle;
    public Toolbar toolbar;
    LinearLayout updates, gallery, store, contactus;
    Button btnupdates, btngallery, btnstore,btncontactus;
    TextView txtupdates, txtgallery, txtstore, txtcontactus;
    ViewPager viewPager;
    /**
     * Holds the fragment last chosen by one of the twelve bottom-section listeners; the drawer
     * handlers use their own local variables and leave this field unchanged.
     */
    Fragment fragment;
    /**
     * The toolbar's custom title view; every section change writes its label here instead of using
     * the toolbar's own title.
     */
    public TextView mTitle;
    /**
     * Static and assigned in onCreate, so it holds the app bar of the most recently created
     * instance.
     */
    public static AppBarLayout appBarLayout;
    static int mNotifCount;
    static Button notifCount;
    private InputMethodManager imm;
    private TextView tv_time;
    private NavigationView navigationView;
    private ImageView imgeStatus;
    /**
     * Passed under the CAME_FROM key when the inquiry shortcut opens FragSendQuest.
     */
    private static final int CAME_FROM_HOME_ACTIVITY = 1;
    private TabLayout tabLayout;
    public static final int CAME_FROM_POST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up before setContentView so the default font settings exist before the layout is
        // inflated.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("Lato-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        setContentView(R.layout.activity_home);
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Blanks the toolbar's built-in title so only mTitle shows text.
        toolbar.setTitle("");
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Reads the name cached by an earlier onResponse; on a first launch with nothing stored,
        // the title starts empty.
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

        // Each of the four sections is wired to three views (the row layout, its button and its
        // label), and all three run the same steps, so a change to one section's action must be
        // made in all three listeners.
        updates.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                fragment = new FragPost();
                mTitle.setText(getString(R.string.updates));
                // Each click builds a new fragment instance and replaces the container; nothing is
                // added to the back stack, so repeated clicks do not stack screens.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        gallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                fragment = new FragGallery();
                mTitle.setText(getString(R.string.gallery));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();

            }
        });
        store.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new NewStore();
                mTitle.setText(getString(R.string.store));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();

            }
        });
        contactus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        // The buttons repeat the actions of the layouts above.
        btnupdates.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                fragment = new FragPost();
                mTitle.setText(getString(R.string.updates));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        btngallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                fragment = new FragGallery();
                mTitle.setText(getString(R.string.gallery));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();

            }
        });
        btnstore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new NewStore();
                mTitle.setText(getString(R.string.store));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();

            }
        });
        btncontactus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        // The labels repeat the same actions again, so a tap on any part of a section opens that
        // section.
        txtupdates.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                fragment = new FragPost();
                mTitle.setText(getString(R.string.updates));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        txtgallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                fragment = new FragGallery();
                mTitle.setText(getString(R.string.gallery));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();

            }
        });
        txtstore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new NewStore();
                mTitle.setText(getString(R.string.store));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();

            }
        });
        txtcontactus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });


        // Assigned before initNavigationDrawer because the drawer listeners and the toggle set up
        // there read this field.
        drawerLayout = findViewById(R.id.drawer);
        initNavigationDrawer();
        // Caps the font scale after the layout is set but before initFragment commits the first
        // screen.
        adjustFontScale(getResources().getConfiguration());
        // The first screen is the updates list; mTitle keeps the cached business name instead of
        // the updates label.
        initFragment();

        // The details request runs only when Checknetwork reports a connection; otherwise a toast
        // is shown and the cached values stay as they were.
        if (Checknetwork.isInternetAvailable(getApplicationContext())) {
            getUserDetail();
        } else {
            showToast("No internet connection on your device");
        }

    }

    /**
     * Shows a long toast with the given text in this activity's context.
     */
    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends the client id as a form-style map to the user-details endpoint; the reply reaches
     * onResponse.
     */
    private void getUserDetail() {
        HashMap<String, String> requestHashMap = new HashMap<>();
        requestHashMap.put("clientID", "YOUR_CLIENT_ID");

        // Request code 102 tags the call, but onResponse does not check it, so any reply on this
        // callback is parsed as client details.
        HttpRequest httpRequest = new HttpRequest("https://backend.example/android-api-user-details.php", requestHashMap, 102, this);
        // HttpRequest is a Runnable, so the network call runs on its own thread and does not block
        // the UI thread.
        Thread thread = new Thread(httpRequest);
        thread.start();
    }

    /**
     * Puts FragPost into the container without changing the title.
     */
    private void initFragment() {
        FragPost fragPost = new FragPost();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragPost);
        fragmentTransaction.commit();
    }


    /**
     * Wires the drawer menu and its header shortcuts, then builds the toggle; it needs
     * drawerLayout set beforehand.
     */
    public void initNavigationDrawer() {
        navigationView = findViewById(R.id.navigation_view);


        // Re-sets the menu titles before the listener is attached.
        setNavigationViewItemTypeFace();
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int id = menuItem.getItemId();
                BaseFragment fragment = null;

                // The drawer closes for every menu item, including ids that the switch does not
                // handle.
                drawerLayout.closeDrawers();

                switch (id) {
                    case R.id.About:
                        fragment = new FragAboutus();
                        mTitle.setText(getString(R.string.about_us));
                        break;
                    case R.id.Subscribe:
                        fragment = new FragSubscribe();
                        mTitle.setText(getString(R.string.subscribe));
                        break;
                }

                // Any item other than About or Subscribe leaves fragment null, so the container
                // and title stay unchanged.
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container, fragment);
                    fragmentTransaction.commit();
                }
                // Returning true marks the tapped item as selected in the NavigationView.
                return true;
            }
        });
        // The header is the first header view; all shortcuts below except tvmakeapp are looked up
        // inside it.
        View headerLayout = navigationView.getHeaderView(0);

        // Searched across the whole navigation view, not just the header.
        TextView tvmakeapp = navigationView.findViewById(R.id.tvmakeapp);
        ImageView iv_call = headerLayout.findViewById(R.id.iv_call);
        TextView tv_web = headerLayout.findViewById(R.id.tv_web);
        tv_time = headerLayout.findViewById(R.id.tv_time);
        imgeStatus = headerLayout.findViewById(R.id.imgeStatus);
        LinearLayout llMap = headerLayout.findViewById(R.id.map);
        LinearLayout llInq = headerLayout.findViewById(R.id.inq);
        LinearLayout llCall = headerLayout.findViewById(R.id.call);
        ImageView iv_map = headerLayout.findViewById(R.id.iv_map);
        ImageView iv_inq = headerLayout.findViewById(R.id.iv_inq);

        // The map row opens the contact screen and closes the left drawer.
        llMap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragContactUs fragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // Opens the inquiry form with a CAME_FROM argument so FragSendQuest can tell which screen
        // opened it.
        llInq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new FragSendQuest();
                Bundle bundle=new Bundle();
                bundle.putInt("CAME_FROM", CAME_FROM_HOME_ACTIVITY);
                fragment.setArguments(bundle);

                // This title is a fixed literal, unlike the other sections, which use string
                // resources.
                mTitle.setText("INQUIRY");
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // Filled once from the cached name; later updates to the cache show here only when the
        // activity is recreated.
        tv_web.setText(SharedPreferenceUtil.getString("business_name", ""));

        // Dials only when a mobile number has been cached; an empty value shows a toast instead.
        // The drawer stays open in both cases.
        llCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPreferenceUtil.getString("mobile", "").isEmpty()) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + SharedPreferenceUtil.getString("mobile", "")));
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Phone number is not available", Toast.LENGTH_LONG).show();
                }
            }
        });


        // Does nothing when offline; otherwise it opens the cached website, or a fixed default
        // when no website is stored.
        tv_web.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Checknetwork.isInternetAvailable(getApplicationContext())) {
                    Uri websiteUri = Uri.parse(SharedPreferenceUtil.getString("website","https://www.google.co.in/"));
                    String scheme = websiteUri.getScheme();
                    // Only http and https links are opened. Any other scheme, or a value with no
                    // scheme, is ignored without a message.
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, websiteUri);
                        startActivity(intent);
                    }
                }
            }
        });

        // Opens the web view fragment under the app name and closes the drawer first.
        tvmakeapp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragwebview fragment = new Fragwebview();
                mTitle.setText(getString(R.string.app_name));
                drawerLayout.closeDrawers();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        // Built last, once drawerLayout and the header views it refreshes are in place.
        initActionBarToggle();
    }

    /**
     * Creates the hamburger toggle and hooks drawer events to refresh the header status and title.
     */
    private void initActionBarToggle() {
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawer) {
                super.onDrawerClosed(drawer);
                // Rebuilds the options menu, which onCreateOptionsMenu leaves empty.
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Recomputes open/closed on each opening, using the current clock and the stored
                // hours.
                setStatusOfOffice();
                // Resets the title to the cached business name, replacing whatever section label
                // was showing.
                mTitle.setText(SharedPreferenceUtil.getString("business_name", ""));
                invalidateOptionsMenu();
                // Hides the soft keyboard so it does not stay over the open drawer.
                if (toolbar != null) {
                    imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
                }

            }

            // Only calls the superclass, which keeps the toggle icon animating with the slide.
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

        };
        //  Setting the actionbarToggle to drawer layout
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Aligns the toggle icon with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Marks the office open or closed by comparing minutes since midnight with the stored start
     * and end times; the start minute counts as open and the end minute as closed.
     */
    private void setStatusOfOffice() {
        String start = SharedPreferenceUtil.getString("timing_start", "10:00 AM");
        String end = SharedPreferenceUtil.getString("timing_end", "07:00 PM");
        // Times are parsed as 12-hour values with an AM/PM marker in the device's default locale.
        SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            // The parsed dates carry only a time of day, so only their hour and minute fields are
            // used below.
            Date dateStart = parseFormat.parse(start);
            Date dateEnd = parseFormat.parse(end);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateEnd);
            dateEnd = cal.getTime();
            Date dateCurrent = new Date();

            // current time in minutes of the day, compared against the start and end in minutes
            int minutes = dateCurrent.getHours() * 60 + dateCurrent.getMinutes();
            Log.i("dateCurrent:", "" + minutes);
            Log.i("dateStart", "" + dateStart.getHours());
            Log.i("dateEnd", "" + dateEnd.getHours());

            Calendar.getInstance().get(Calendar.AM_PM);
            // For example, 18:45 (1125) against the defaults of 10:00 AM (600) and 07:00 PM (1140)
            // shows open; 19:00 and 19:30 show closed. With a start of 09:30 AM, 09:05 shows closed.
            if (minutes >= dateStart.getHours() * 60 + dateStart.getMinutes()
                    && minutes < dateEnd.getHours() * 60 + dateEnd.getMinutes()) {
                tv_time.setText("open");
                imgeStatus.setBackgroundResource(R.drawable.shape_rounded_green);
            } else {
                tv_time.setText("closed");
                imgeStatus.setBackgroundResource(R.drawable.shape_rounded_grey);
            }
        } catch (ParseException e) {
            // When a stored time does not match the pattern, the status text and badge keep their
            // previous values.
            e.printStackTrace();
        }
    }


    /**
     * Walks only the top-level menu items; items inside submenus are not visited.
     */
    private void setNavigationViewItemTypeFace() {
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            applyFontToMenuItem(menu.getItem(i));
        }
    }

    /**
     * Re-sets the title of a navigation menu item as a SpannableString.
     *
     * @param mi MenuItem
     */
    private void applyFontToMenuItem(MenuItem mi) {
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mi.setTitle(mNewTitle);
    }



    /**
     * Limits the system font scale to 1.3: for example, a user scale of 1.5 becomes 1.3, and with
     * a density of 2.0 the scaled density becomes 2.6. A scale of 1.3 or less is left as it is.
     */
    private void adjustFontScale(Configuration configuration) {
        if (configuration.fontScale > 1.3) {
            configuration.fontScale = (float) 1.3;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // Text sizes in sp use scaledDensity, so updating it together with fontScale is what
            // shrinks the text.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    /**
     * Returns true with no items inflated, so the toolbar shows no options menu entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Parses the client-details reply and caches each field in SharedPreferenceUtil; it does not
     * update the UI itself.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        Log.i("Home Activity", "GET DETAIL RESPONSE:" + response);
        // A null reply stores nothing and keeps the values already cached.
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray clientDetail = jsonObject.getJSONArray("Client Detail");
                // Only the first element of the "Client Detail" array is read; an empty array
                // throws and stores nothing.
                JSONObject jsonObject1 = clientDetail.getJSONObject(0);
                // Each getString throws when its key is missing, and the exception stops the
                // remaining writes, so keys stored before the missing one keep their new values.
                SharedPreferenceUtil.putValue("business_name", jsonObject1.getString("seo_businessname"));
                SharedPreferenceUtil.putValue("tag_line", jsonObject1.getString("seo_tag_line"));
                SharedPreferenceUtil.putValue("email", jsonObject1.getString("seo_email"));
                SharedPreferenceUtil.putValue("mobile", jsonObject1.getString("seo_mobile"));
                SharedPreferenceUtil.putValue("mobile_alt", jsonObject1.getString("seo_mobile_alt"));
                SharedPreferenceUtil.putValue("mobile_alter", jsonObject1.getString("seo_mobile_alter"));
                SharedPreferenceUtil.putValue("address", jsonObject1.getString("seo_address"));
                SharedPreferenceUtil.putValue("city", jsonObject1.getString("seo_city"));
                // These two times must match the "hh:mm a" pattern that setStatusOfOffice parses.
                SharedPreferenceUtil.putValue("timing_start", jsonObject1.getString("seo_timing_start"));
                SharedPreferenceUtil.putValue("timing_end", jsonObject1.getString("seo_timing_end"));
                SharedPreferenceUtil.putValue("facebook", jsonObject1.getString("seo_facebook"));
                SharedPreferenceUtil.putValue("linkedin", jsonObject1.getString("seo_linkedin"));
                SharedPreferenceUtil.putValue("twitter", jsonObject1.getString("seo_twitter"));
                // The website stored here is the link tv_web opens.
                SharedPreferenceUtil.putValue("website", jsonObject1.getString("seo_other_website"));
                SharedPreferenceUtil.putValue("main_domain", jsonObject1.getString("seo_main_domain"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
