/*
 * Main screen that swaps fragments into R.id.container. It starts on FragPost, and each of four
 * sections (updates, gallery, store, contact us) can be opened from its layout, its button or its
 * label, so twelve listeners do the same replace. A navigation drawer adds About, Subscribe, an
 * inquiry form, a web page, and call and website actions in its header. On start it requests the
 * client's details on a separate thread, and onResponse saves them with SharedPreferenceUtil. The
 * title, drawer header, dial action, website link and open/closed status read those saved values,
 * falling back to defaults until a reply is stored.
 */
package in.co.ixravik.articalcium;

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

import in.co.ixravik.articalcium.FetchData.HttpCallback;
import in.co.ixravik.articalcium.FetchData.HttpRequest;
import in.co.ixravik.articalcium.Fragments.BaseFragment;
import in.co.ixravik.articalcium.Fragments.FragAboutus;
import in.co.ixravik.articalcium.Fragments.FragContactUs;
import in.co.ixravik.articalcium.Fragments.FragGallery;
import in.co.ixravik.articalcium.Fragments.FragPost;
import in.co.ixravik.articalcium.Fragments.FragSendQuest;
import in.co.ixravik.articalcium.Fragments.FragSubscribe;
import in.co.ixravik.articalcium.Fragments.Fragwebview;
import in.co.ixravik.articalcium.Fragments.NewStore;
import in.co.ixravik.articalcium.storage.SharedPreferenceUtil;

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
 * HttpCallback lets the user-details request deliver its reply to onResponse.
 */
public class HomeActivity extends AppCompatActivity implements HttpCallback {
    /**
     * Passed under "CAME_FROM" to the inquiry fragment opened from the drawer header.
     */
    private static final int CAME_FROM_HOME_ACTIVITY = 1;
    public static final int CAME_FROM_POST = 2;
    /**
     * The static fields appBarLayout, actionBarDrawerToggle and drawerLayout are reassigned in
     * each onCreate, so they refer to the views of the most recently created HomeActivity.
     */
    public static AppBarLayout appBarLayout;
    public static ActionBarDrawerToggle actionBarDrawerToggle;
    LinearLayout updates, gallery, store, contactus;
    ViewPager viewPager;
    Button btnupdates, btngallery, btnstore, btncontactus;
    TextView txtupdates, txtgallery, txtstore, txtcontactus;
    public static DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private InputMethodManager imm;
    public Toolbar toolbar;
    static Button notifCount;
    static int mNotifCount;
    private TabLayout tabLayout;
    /**
     * Holds the fragment last chosen from the bottom sections; the drawer handlers use local
     * variables instead.
     */
    Fragment fragment;
    /**
     * tv_time and imgeStatus are kept as fields because setStatusOfOffice writes them on every
     * drawer opening. They are looked up in initNavigationDrawer, which must run before the drawer
     * first opens.
     */
    private TextView tv_time;
    private ImageView imgeStatus;
    public TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default font path for the Calligraphy library before setContentView inflates
        // the layout.
        CalligraphyConfig.initDefault(
                new CalligraphyConfig.Builder()
                        .setDefaultFontPath("Lato-Regular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build());
        setContentView(R.layout.activity_home);
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The toolbar's own title is blanked because mTitle, a TextView inside the toolbar, shows
        // the text instead.
        toolbar.setTitle("");
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On a first run nothing is stored yet, so the title stays empty until a section is chosen
        // or the drawer opens after onResponse has saved business_name.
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

        // Each section is opened by three views with the same listener body: a new fragment
        // instance replaces whatever is in the container and the title changes. No transaction is
        // added to the back stack, so Back does not return to the previous section.
        updates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragPost();
                mTitle.setText(getString(R.string.updates));
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();

            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragGallery();
                mTitle.setText(getString(R.string.gallery));
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();

            }
        });

        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new NewStore is built on each click, so its view is created again and the
                // store list is fetched again every time.
                fragment = new NewStore();
                mTitle.setText(getString(R.string.store));
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();

            }
        });

        contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();

            }
        });

        // The buttons repeat the layouts' handlers, one for each section.
        btnupdates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragPost();
                mTitle.setText(getString(R.string.updates));
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();

            }
        });

        btngallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragGallery();
                mTitle.setText(getString(R.string.gallery));
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();

            }
        });

        btnstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new NewStore();
                mTitle.setText(getString(R.string.store));
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();

            }
        });

        btncontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();

            }
        });

        // The labels repeat the same handlers a third time, so the layout, button and label of a
        // section all open the same screen.
        txtupdates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragPost();
                mTitle.setText(getString(R.string.updates));
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });

        txtgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragGallery();
                mTitle.setText(getString(R.string.gallery));
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });

        txtstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new NewStore();
                mTitle.setText(getString(R.string.store));
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });

        txtcontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
            }
        });

        // drawerLayout must be found before initNavigationDrawer, whose last step builds the
        // drawer toggle on it.
        drawerLayout = findViewById(R.id.drawer);
        initNavigationDrawer();
        // Runs before the first fragment's transaction is committed in initFragment. Commits run
        // later, so that fragment's views are inflated after the scale is capped.
        adjustFontScale(getResources().getConfiguration());
        initFragment();

        // Without a connection the details are not requested at all and no retry happens here;
        // values stored in an earlier run, if any, stay in use.
        if (Checknetwork.isInternetAvailable(getApplicationContext())) {
            getUserDetail();
        } else {
            showToast("No internet connection on your device");
        }
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs an HttpRequest on a new thread with request code 102 and this activity as callback, so
     * onCreate does not wait for the network.
     */
    private void getUserDetail() {
        // clientID is the only parameter sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("clientID", "YOUR_CLIENT_ID");
        final HttpRequest req = new HttpRequest("https://appbackend.example/android-api-user-details.php", params, 102, this);
        final Thread thread = new Thread(req);
        thread.start();
    }

    /**
     * Shows FragPost as the first screen; replace also removes any fragment already in the
     * container.
     */
    private void initFragment() {
        FragPost fragpost = new FragPost();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.container, fragpost);
        transaction.commit();
    }

    public void initNavigationDrawer() {
        navigationView = findViewById(R.id.navigation_view);
        setNavigationViewItemTypeFace();
        // Only the About and Subscribe items open a fragment. Any other item still closes the
        // drawer but leaves the container as it is, and returning true marks the item as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int id = menuItem.getItemId();
                drawerLayout.closeDrawers();
                BaseFragment fragment = null;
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
                if (fragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager()
                            .beginTransaction();
                    transaction.replace(R.id.container, fragment);
                    transaction.commit();
                }
                return true;
            }
        });
        // The header views below come from the first header view, while tvmakeapp is searched in
        // the whole navigation view.
        View header = navigationView.getHeaderView(0);
        TextView tvmakeapp = navigationView.findViewById(R.id.tvmakeapp);
        ImageView iv_call = header.findViewById(R.id.iv_call);
        TextView tv_web = header.findViewById(R.id.tv_web);
        tv_time = header.findViewById(R.id.tv_time);
        imgeStatus = header.findViewById(R.id.imgeStatus);
        LinearLayout ll_map = header.findViewById(R.id.map);
        LinearLayout ll_inq = header.findViewById(R.id.inq);
        LinearLayout ll_call = header.findViewById(R.id.call);
        ImageView iv_map = header.findViewById(R.id.iv_map);
        ImageView iv_inq = header.findViewById(R.id.iv_inq);
        ll_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
                // Each header action that opens a fragment also closes the drawer on the left
                // edge.
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // The inquiry form receives CAME_FROM set to 1 as its argument.
        ll_inq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new FragSendQuest();
                Bundle args = new Bundle();
                args.putInt("CAME_FROM", CAME_FROM_HOME_ACTIVITY);
                fragment.setArguments(args);
                mTitle.setText("INQUIRY");
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, fragment);
                transaction.commit();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // Set once here, so the link text stays empty when no business name was stored before the
        // drawer was built.
        tv_web.setText(SharedPreferenceUtil.getString("business_name", ""));
        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the dialer with the number, so no call permission is
                // needed. With no stored mobile, a toast is shown instead.
                if (!SharedPreferenceUtil.getString("mobile", "").isEmpty()) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + SharedPreferenceUtil.getString("mobile", "")));
                    startActivity(callIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "Phone number is not available", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Without a connection the tap does nothing. An empty stored website falls back to the
        // Google home page.
        tv_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Checknetwork.isInternetAvailable(getApplicationContext())) {
                    String website = SharedPreferenceUtil.getString("website", "");
                    Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website.isEmpty() ? "https://www.google.co.in/" : website));
                    startActivity(callIntent);
                }
            }
        });
        tvmakeapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragwebview fragwebview = new Fragwebview();
                mTitle.setText(getString(R.string.app_name));
                drawerLayout.closeDrawers();
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.container, fragwebview);
                transaction.commit();
            }
        });

        // The toggle is built last, after all header listeners are in place.
        initActionBarToggle();
    }

    private void initActionBarToggle() {
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // invalidateOptionsMenu makes the system call onCreateOptionsMenu again, which
                // here adds no items.
                invalidateOptionsMenu();
            }

            // Each opening recomputes the open/closed label from the stored hours and the current
            // time, shows business_name as the title, and hides the keyboard using the toolbar's
            // window token.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                setStatusOfOffice();
                mTitle.setText(SharedPreferenceUtil.getString("business_name", ""));
                invalidateOptionsMenu();
                if (toolbar != null) {
                    imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
                }
            }

            // Only forwards to the toggle, which animates its icon as the drawer slides.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState sets the toggle's icon to match whether the drawer is open at this moment.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Opening hours are stored as 12-hour strings such as "10:00 AM" and parsed with the device's
     * default locale. If that locale's AM/PM text differs from the stored text, parse throws and
     * the labels keep their previous state.
     */
    private void setStatusOfOffice() {
        String timingStart = SharedPreferenceUtil.getString("timing_start", "10:00 AM");
        String timingEnd = SharedPreferenceUtil.getString("timing_end", "07:00 PM");
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date dateStart = displayFormat.parse(timingStart);
            Date dateEnd = displayFormat.parse(timingEnd);
            Calendar myCal = Calendar.getInstance();
            // The Calendar round trip returns the same instant, so dateEndd holds the same time as
            // dateEnd.
            myCal.setTime(dateEnd);
            Date dateEndd = myCal.getTime();
            Date currentTime = new Date();
            // current time in minutes of the day, open from the opening minute until the closing one
            int dateCurrent = currentTime.getHours() * 60 + currentTime.getMinutes();
            Log.i("dateCurrent:", "" + dateCurrent);
            Log.i("dateStart", "" + dateStart.getHours());
            Log.i("dateEnd", "" + dateEndd.getHours());
            // Example with the defaults: 10:00 AM gives 600 and 07:00 PM gives 1140, so 18:30
            // (1110) shows open and 19:00 (1140) shows closed, because the end minute is excluded.
            // When the end is earlier than the start, as with hours past midnight, no time passes
            // both tests and the status is always closed.
            if (dateCurrent >= dateStart.getHours() * 60 + dateStart.getMinutes() && dateCurrent < dateEndd.getHours() * 60 + dateEndd.getMinutes()) {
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

    /**
     * Visits every top-level drawer menu item, passing each to applyFontToMenuItem.
     */
    private void setNavigationViewItemTypeFace() {
        Menu m = navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            applyFontToMenuItem(mi);
        }
    }

    /**
     * Wraps the title in a SpannableString with no spans added, so the shown text stays the same.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mi.setTitle(mNewTitle);
    }

    /**
     * Limits text scaling to 1.3. With a system scale of 1.5 and density 2.0, fontScale becomes
     * 1.3 and scaledDensity 2.6, so sp sizes grow by 30% instead of 50%. Scales at or below 1.3
     * are left untouched.
     */
    private void adjustFontScale(Configuration configuration) {
        if (configuration.fontScale > 1.3) {
            configuration.fontScale = (float) 1.3;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // The changed configuration and metrics are written into the base context's resources.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    /**
     * requestCode is not checked, so any reply passed here is parsed as client details. Only the
     * first element of "Client Detail" is read. Each key is read with getString, so a missing key
     * throws and ends parsing, while values stored before it are kept. A null response leaves all
     * stored values as they were.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        Log.i("Home Activity", "GET DETAIL RESPONSE:" + response);
        if (response != null) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                JSONArray clientDetailArray = jsonObj.getJSONArray("Client Detail");
                JSONObject clientDetailObj = clientDetailArray.getJSONObject(0);
                SharedPreferenceUtil.putValue("business_name", clientDetailObj.getString("seo_businessname"));
                SharedPreferenceUtil.putValue("tag_line", clientDetailObj.getString("seo_tag_line"));
                SharedPreferenceUtil.putValue("email", clientDetailObj.getString("seo_email"));
                SharedPreferenceUtil.putValue("mobile", clientDetailObj.getString("seo_mobile"));
                SharedPreferenceUtil.putValue("mobile_alt", clientDetailObj.getString("seo_mobile_alt"));
                SharedPreferenceUtil.putValue("mobile_alter", clientDetailObj.getString("seo_mobile_alter"));
                SharedPreferenceUtil.putValue("address", clientDetailObj.getString("seo_address"));
                SharedPreferenceUtil.putValue("city", clientDetailObj.getString("seo_city"));
                SharedPreferenceUtil.putValue("timing_start", clientDetailObj.getString("seo_timing_start"));
                SharedPreferenceUtil.putValue("timing_end", clientDetailObj.getString("seo_timing_end"));
                SharedPreferenceUtil.putValue("facebook", clientDetailObj.getString("seo_facebook"));
                SharedPreferenceUtil.putValue("linkedin", clientDetailObj.getString("seo_linkedin"));
                SharedPreferenceUtil.putValue("twitter", clientDetailObj.getString("seo_twitter"));
                SharedPreferenceUtil.putValue("website", clientDetailObj.getString("seo_other_website"));
                SharedPreferenceUtil.putValue("main_domain", clientDetailObj.getString("seo_main_domain"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
