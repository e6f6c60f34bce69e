/*
 * Builds the app's main screen: a toolbar whose custom title view names the current section, a
 * container whose fragment is swapped by taps on four bottom tabs, and a navigation drawer with
 * menu items and header shortcuts. On creation it sets the default font, wires every view, caps
 * the font scale, shows the posts section and, when a connection is found, starts a background
 * request for the business details. onResponse writes those details to SharedPreferenceUtil under
 * plain keys, and it updates no views itself. Handlers that run later read those keys for the
 * title, header label, phone number, website and opening hours, so before the first stored
 * response they fall back to defaults or empty text.
 */
package in.co.ixravik.reliantkitchen;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

import in.co.ixravik.reliantkitchen.FetchData.HttpCallback;
import in.co.ixravik.reliantkitchen.FetchData.HttpRequest;
import in.co.ixravik.reliantkitchen.Fragments.BaseFragment;
import in.co.ixravik.reliantkitchen.Fragments.FragAboutus;
import in.co.ixravik.reliantkitchen.Fragments.FragContactUs;
import in.co.ixravik.reliantkitchen.Fragments.FragGallery;
import in.co.ixravik.reliantkitchen.Fragments.FragPost;
import in.co.ixravik.reliantkitchen.Fragments.FragSendQuest;
import in.co.ixravik.reliantkitchen.Fragments.FragSubscribe;
import in.co.ixravik.reliantkitchen.Fragments.Fragwebview;
import in.co.ixravik.reliantkitchen.Fragments.NewStore;
import in.co.ixravik.reliantkitchen.storage.SharedPreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class HomeActivity extends AppCompatActivity implements HttpCallback{

    private TabLayout tabLayout;
    /**
     * Static, so it is reachable without a reference to this activity. It must be assigned in
     * onCreate before initNavigationDrawer runs, because the drawer listeners and the toggle use
     * it.
     */
    public static DrawerLayout drawerLayout;
    private ImageView imgeStatus;
    /**
     * Public marker for the "CAME_FROM" argument. Within this class only CAME_FROM_HOME_ACTIVITY
     * is actually sent.
     */
    public static final int CAME_FROM_POST = 2;
    /**
     * Sent to FragSendQuest under "CAME_FROM" when the inquiry shortcut in the drawer header is
     * tapped.
     */
    private static final int CAME_FROM_HOME_ACTIVITY=1;
    public static ActionBarDrawerToggle actionBarDrawerToggle;
    public Toolbar toolbar;
    public static AppBarLayout appBarLayout;
    private NavigationView navigationView;
    private TextView tv_time;
    public TextView mTitle;
    /**
     * Holds the last fragment that a bottom-tab handler placed in the container. Drawer handlers
     * use local variables instead and leave it unchanged.
     */
    Fragment fragment;
    LinearLayout updates,gallery,store,contactus;
    Button btnupdates,btngallery,btnstore,btncontactus;
    TextView txtupdates,txtgallery,txtstore,txtcontactus;
    ViewPager viewPager;
    static Button notifCount;
    /**
     * Fetched once in onCreate and used to hide the soft keyboard whenever the drawer opens.
     */
    private InputMethodManager imm;
    static int mNotifCount;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The default font is configured before setContentView, so it is already set when the
        // layout is inflated.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("Lato-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_home);
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The built-in toolbar title is blanked because the section name is shown in the custom
        // mTitle view instead.
        toolbar.setTitle("");
        mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This reads whatever name was saved by an earlier run. On a first run it is empty,
        // because the request started at the end of onCreate has not answered yet.
        mTitle.setText(SharedPreferenceUtil.getString("business_name",""));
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
        // its label. All three handlers do the same thing: make a new fragment instance, set the
        // title, and replace whatever is in R.id.container. Tapping the section already shown
        // still builds a fresh instance. commit() only schedules the change, so the swap happens
        // on a later pass of the main thread.
        updates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragPost();
                mTitle.setText(getString(R.string.updates));
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragGallery();
                mTitle.setText(getString(R.string.gallery));
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new NewStore();
                mTitle.setText(getString(R.string.store));
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        // The button handlers repeat the layout handlers above, so touches on the inner button
        // lead to the same section.
        btnupdates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragPost();
                mTitle.setText(getString(R.string.updates));
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        btngallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragGallery();
                mTitle.setText(getString(R.string.gallery));
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        btnstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new NewStore();
                mTitle.setText(getString(R.string.store));
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        btncontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        // The label handlers repeat the same four actions, so a tap anywhere on a tab opens its
        // section.
        txtupdates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragPost();
                mTitle.setText(getString(R.string.updates));
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        txtgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragGallery();
                mTitle.setText(getString(R.string.gallery));
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        txtstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new NewStore();
                mTitle.setText(getString(R.string.store));
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        txtcontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new FragContactUs();
                mTitle.setText(getString(R.string.contact_us));
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        // This must be assigned before initNavigationDrawer, because its listeners and
        // initActionBarToggle use drawerLayout.
        drawerLayout = findViewById(R.id.drawer);
        initNavigationDrawer();
        // This passes the live Configuration object, which adjustFontScale may change in place.
        adjustFontScale(getResources().getConfiguration());
        // Shows the posts section by default, but the title still shows the stored business name
        // rather than the updates label.
        initFragment();
        // When offline, no request is made, so the stored details keep their values from the last
        // successful response.
        if (Checknetwork.isInternetAvailable(getApplicationContext())){
            getUserDetail();
        }else {
            showToast("No internet connection on your device");
        }
    }
    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
    /**
     * Sends the client id as the only parameter. The request runs on its own thread so that the
     * network call stays off the main thread. Results come back through this activity's
     * onResponse.
     */
    private void getUserDetail() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clientID", "YOUR_CLIENT_ID");
        // 102 is passed as the request id. onResponse does not check the id, so any reply
        // delivered to it is parsed as client details.
        HttpRequest httpRequest = new HttpRequest("https://portal.example/android-api-user-details.php", hashMap, 102, this);
        new Thread(httpRequest).start();
    }

    /**
     * Puts a new FragPost into the container, the same result as tapping the updates tab except
     * that the title is not changed.
     */
    private void initFragment(){
        FragPost fragment = new FragPost();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

    /**
     * No menu items are inflated. Returning true still lets the options menu be shown, empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        return true;
    }

    public void initNavigationDrawer(){
        navigationView = findViewById(R.id.navigation_view);
        setNavigationViewItemTypeFace();
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Only the About and Subscribe ids pick a fragment. For any other item the drawer
                // still closes and true is returned, but the content stays as it is.
                int id = menuItem.getItemId();
                BaseFragment disFragment = null;
                // The drawer is closed first, whatever item was chosen.
                drawerLayout.closeDrawers();
                switch (id) {
                    case R.id.About:
                        disFragment = new FragAboutus();
                        mTitle.setText(getString(R.string.about_us));
                        break;
                    case R.id.Subscribe:
                        disFragment = new FragSubscribe();
                        mTitle.setText(getString(R.string.subscribe));
                        break;
                }
                if (disFragment != null){
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.replace(R.id.container, disFragment);
                    fragmentTransaction.commit();
                }
                return true;
            }
        });
        // The header at index 0 holds the status, contact and website views used below.
        View header = navigationView.getHeaderView(0);
        // Found through the whole navigation view rather than the header, unlike the views that
        // follow.
        TextView _txtapp = navigationView.findViewById(R.id.tvmakeapp);
        ImageView iv_call = header.findViewById(R.id.iv_call);
        TextView tv_web = header.findViewById(R.id.tv_web);
        // Kept in fields because setStatusOfOffice rewrites this label each time the drawer opens.
        tv_time=header.findViewById(R.id.tv_time);
        // Kept in a field so setStatusOfOffice can switch its background between the green and
        // grey shapes.
        imgeStatus=header.findViewById(R.id.imgeStatus);
        LinearLayout map=header.findViewById(R.id.map);
        LinearLayout inq=header.findViewById(R.id.inq);
        LinearLayout call=header.findViewById(R.id.call);
        ImageView iv_map =header.findViewById(R.id.iv_map);
        ImageView iv_inq =header.findViewById(R.id.iv_inq);
        // Opens the contact section, as the bottom contact tab does, and then closes the drawer.
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragContactUs fragContactUs=new FragContactUs() ;
                mTitle.setText(getString(R.string.contact_us));
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragContactUs);
                fragmentTransaction.commit();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        inq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragSendQuest myFrag = new FragSendQuest();
                Bundle b = new Bundle();
                // Tells FragSendQuest it was opened from this activity rather than from a post.
                b.putInt("CAME_FROM", CAME_FROM_HOME_ACTIVITY);
                myFrag.setArguments(b);
                // Unlike the other sections, the title here is a literal string and not a string
                // resource.
                mTitle.setText("INQUIRY");
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.container, myFrag);
                fragmentTransaction.commit();
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // The business name is read only once, during setup. A name saved later by onResponse
        // shows here only after the activity is created again.
        tv_web.setText(SharedPreferenceUtil.getString("business_name",""));
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the stored number filled in, without placing
                // the call. An empty stored number shows a toast instead.
                if(!SharedPreferenceUtil.getString("mobile","").isEmpty()){
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + SharedPreferenceUtil.getString("mobile","")));
                    startActivity(callIntent);
                }
                else{
                    Toast.makeText(getApplicationContext(), "Phone number is not available", Toast.LENGTH_LONG).show();
                }
            }
        });
        tv_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline the tap does nothing. When no website (or an empty one) is stored,
                // the default address is opened.
                if (Checknetwork.isInternetAvailable(getApplicationContext())){
                    String url = SharedPreferenceUtil.getString("website","https://www.google.co.in/");
                    if (url.isEmpty()) url = "https://www.google.co.in/";
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }
            }
        });

        // Replaces the content with Fragwebview and sets the title to the app name. The drawer is
        // closed before the transaction.
        _txtapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragwebview fragwebview=new Fragwebview() ;
                mTitle.setText(getString(R.string.app_name));
                drawerLayout.closeDrawers();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragwebview);
                fragmentTransaction.commit();
            }
        });
        // This must come last, once drawerLayout has been assigned in onCreate.
        initActionBarToggle();
    }

    private void initActionBarToggle(){
        // The two string resources describe the open and closed drawer states for accessibility.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open,
                R.string.drawer_close
        ){
            @Override
            public void onDrawerClosed(View view){
                super.onDrawerClosed(view);
                // Rebuilds the options menu once the drawer closes.
                invalidateOptionsMenu();
            }
            @Override
            public void onDrawerOpened(View drawerView){
                super.onDrawerOpened(drawerView);
                // The status is recomputed on every opening, so it reflects the current time and
                // the most recently stored hours.
                setStatusOfOffice();
                // Opening the drawer replaces the section title with the business name. It stays
                // that way after the drawer closes, until another section is chosen.
                mTitle.setText(SharedPreferenceUtil.getString("business_name",""));
                invalidateOptionsMenu();
                // Hides any open keyboard so it does not cover the drawer. The toolbar's window
                // token identifies the window.
                if (HomeActivity.this.toolbar != null)
                    imm.hideSoftInputFromWindow(HomeActivity.this.toolbar.getWindowToken(), 0);
            }
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset){
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        // The toggle must be registered as a listener so that its overrides above run on drawer
        // events.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Draws the drawer indicator to match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
    }

    // Shows "open" or "closed" in the drawer header by comparing the current time with the stored opening hours.
    private void setStatusOfOffice(){
        // The stored times are parsed as clock times, so each Date only carries a time of day,
        // e.g. "10:30 AM" gives 10:30 and "07:00 PM" gives 19:00. The defaults apply until the
        // server details have been saved.
        String startTime = SharedPreferenceUtil.getString("timing_start","10:00 AM");
        String endTime = SharedPreferenceUtil.getString("timing_end","07:00 PM");
        // The am/pm marker is matched using the device locale's symbols. If a stored time does not
        // parse, the catch below runs and both status views keep whatever they showed before.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Date dateStart = null;
        Date dateEnd = null;
        try {
            dateStart = simpleDateFormat.parse(startTime);
            dateEnd = simpleDateFormat.parse(endTime);
            Calendar cal= Calendar.getInstance();
            cal.setTime(dateEnd);
            dateEnd=cal.getTime();
            Date date = new Date();
            // Times are compared as minutes of the day: open from the start time up to, not
            // including, the end time. For example, 18:45 lies between 10:00 and 19:00, so it
            // shows "open"; 19:00 and 19:30 show "closed".
            int dateCurrent = date.getHours() * 60 + date.getMinutes();
            Log.i("dateCurrent:", "" + dateCurrent);
            Log.i("dateStart",""+dateStart.getHours());
            Log.i("dateEnd",""+dateEnd.getHours());
            if (dateCurrent >= dateStart.getHours() * 60 + dateStart.getMinutes() && dateCurrent < dateEnd.getHours() * 60 + dateEnd.getMinutes()){
                tv_time.setText("open");
                imgeStatus.setBackgroundResource(R.drawable.shape_rounded_green);
            }else {
                tv_time.setText("closed");
                imgeStatus.setBackgroundResource(R.drawable.shape_rounded_grey);
            }
        }catch (ParseException e){
            e.printStackTrace();
        }
    }

    /**
     * Only the top-level items are visited, because size() and getItem count the menu's direct
     * items and not those inside submenus.
     */
    private void setNavigationViewItemTypeFace(){
        Menu m = navigationView.getMenu();
        for (int i = 0;i < m.size();i++){
            MenuItem mi = m.getItem(i);
            applyFontToMenuItem(mi);
        }
    }
    private void applyFontToMenuItem(MenuItem mi){
        // Each title is re-set as a SpannableString built from its current text.
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mi.setTitle(mNewTitle);
    }
    // Caps the system font scale at 1.3 so the layout does not break with very large fonts.
    private void adjustFontScale(Configuration configuration){
        // For example, a system scale of 1.5 becomes 1.3. With a density of 2.0, scaledDensity
        // becomes 2.6, so sp text is sized as at 1.3. Scales of 1.3 or less leave everything
        // unchanged.
        if (configuration.fontScale > 1.3){
            configuration.fontScale = (float) 1.3;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // The metrics are filled from the default display before scaledDensity is recomputed
            // from density.
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // The capped configuration and metrics are applied to the base context's resources,
            // which later resource lookups in this activity use.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        Log.i("Home Activity", "GET DETAIL RESPONSE:" + response);
        String business_name, tag_line, email, mobile, mobile_alt, mobile_alter, address, city, timing_start, timing_end,
                facebook, linkedin, twitter, website, main_domain;
        // A null response is ignored and the stored values stay as they were.
        if (response != null) {
            try {
                // Only the first element of the "Client Detail" array is read. An empty array
                // throws, and then nothing is stored.
                JSONObject responseObject = new JSONObject(response)
                        .getJSONArray("Client Detail").getJSONObject(0);
                // Each getString throws if its key is missing. The catch then stops the copying,
                // so values saved before that key stay stored and later ones keep their old
                // values.
                business_name = responseObject.getString("seo_businessname");
                // Later read for the toolbar title when the drawer opens and at the next start.
                SharedPreferenceUtil.putValue("business_name",business_name);

                tag_line = responseObject.getString("seo_tag_line");
                SharedPreferenceUtil.putValue("tag_line",tag_line);

                email = responseObject.getString("seo_email");
                SharedPreferenceUtil.putValue("email",email);

                mobile = responseObject.getString("seo_mobile");
                // Read by the drawer's call shortcut. An empty value there shows a toast instead
                // of opening the dialer.
                SharedPreferenceUtil.putValue("mobile",mobile);

                mobile_alt = responseObject.getString("seo_mobile_alt");
                SharedPreferenceUtil.putValue("mobile_alt",mobile_alt);

                mobile_alter = responseObject.getString("seo_mobile_alter");
                SharedPreferenceUtil.putValue("mobile_alter",mobile_alter);

                address = responseObject.getString("seo_address");
                SharedPreferenceUtil.putValue("address",address);

                city = responseObject.getString("seo_city");
                SharedPreferenceUtil.putValue("city",city);

                // The start and end times must use the "hh:mm a" form, or setStatusOfOffice cannot
                // parse them.
                timing_start = responseObject.getString("seo_timing_start");
                SharedPreferenceUtil.putValue("timing_start",timing_start);

                timing_end = responseObject.getString("seo_timing_end");
                SharedPreferenceUtil.putValue("timing_end",timing_end);

                facebook = responseObject.getString("seo_facebook");
                SharedPreferenceUtil.putValue("facebook",facebook);

                linkedin = responseObject.getString("seo_linkedin");
                SharedPreferenceUtil.putValue("linkedin",linkedin);

                twitter = responseObject.getString("seo_twitter");
                SharedPreferenceUtil.putValue("twitter",twitter);

                // Stored as "website", the key the drawer's website label reads when it opens a
                // browser.
                website = responseObject.getString("seo_other_website");
                SharedPreferenceUtil.putValue("website",website);

                main_domain = responseObject.getString("seo_main_domain");
                SharedPreferenceUtil.putValue("main_domain",main_domain);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
