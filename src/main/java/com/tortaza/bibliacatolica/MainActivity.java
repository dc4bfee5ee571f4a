/*
 * Runs the app's home screen: a three-page ViewPager with tabs, a navigation drawer, a banner ad
 * and toolbar icons whose visibility and title follow the selected page. Light or dark mode,
 * accent colour, font size and a shared navigation counter are kept in the "app_mode"
 * SharedPreferences. The current accent colour, tab colour pair, font size and selected book are
 * kept in the AppData singleton. Theme, colour and font changes are posted on the default EventBus
 * as DarkModeModel or MessageEvent for other screens. The activity itself receives AudioMessage
 * and ToolbarTitle only between onStart and onStop. onCreate must open the preferences before
 * initUI, and build the views before wiring listeners, the pager and the deep link.
 */
package com.tortaza.bibliacatolica;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.tortaza.bibliacatolica.constants.AppData;
import com.tortaza.bibliacatolica.interfaces.BookTabListener;
import com.tortaza.bibliacatolica.model.AudioMessage;
import com.tortaza.bibliacatolica.model.DarkModeModel;
import com.tortaza.bibliacatolica.model.MessageEvent;
import com.tortaza.bibliacatolica.model.ToolbarTitle;
import com.tortaza.bibliacatolica.view.activities.BookmarkActivity;
import com.tortaza.bibliacatolica.view.activities.NoteActivity;
import com.tortaza.bibliacatolica.view.activities.NotificationActivity;
import com.tortaza.bibliacatolica.view.activities.SearchActivity;
import com.tortaza.bibliacatolica.view.adapters.HomepageAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for three things: the toolbar icon clicks, drawer item selection and
 * the BookTabListener page-jump callback that the home page adapter's fragments can call.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener , BookTabListener {

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView titleTextView;
    DrawerLayout drawer;
    Toolbar toolbar;
    NavigationView navigationView;
    /**
     * toogleBtn opens the drawer. thumbImgView and dotImgView are shown on pages 0 and 1,
     * capsImgView only on page 2. nav_headerImgView lives in the drawer header inflated in initUI.
     */
    ImageView toogleBtn , thumbImgView , dotImgView ,capsImgView,nav_headerImgView ;
    AppBarLayout appBarLayout;
    HomepageAdapter homepageAdapter;
    /**
     * Opened in onCreate before any view setup. The single editor is reused by every writer in
     * this class, and each write is followed by commit(), so the value is stored before the next
     * step runs.
     */
    SharedPreferences sharedPreferences ;
    SharedPreferences.Editor editor;
    ImageView playImgView;
    AdView adView;
    /**
     * Set in initUI from R.id.adView and sent a default AdRequest once per onCreate.
     */
    private AdView mAdView;
    /**
     * Set to 1 by onStartTrackingTouch and back to 0 by onStopTrackingTouch. While it is 0,
     * progress changes in the font dialog are neither saved nor posted.
     */
    int start_track;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Clears any fullscreen flag so the status bar stays visible. From API 21 the window draws
        // its own system bar background, which lets the status bar take the tab colour.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.apptab_color));
        }
        // Must come before initUI, which reads light_mode and color_index through this object and
        // writes through the shared editor.
        sharedPreferences = getSharedPreferences("app_mode", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Falls back to 18 when no size has been saved. Copying it into AppData lets screens read
        // the size without opening the preferences themselves.
        AppData.getInstance().fontSize = sharedPreferences.getInt("fontsize" , 18);
        initUI();
        setListener();
        // The adapter is attached here, so goDetail, which jumps to a page, has to run after this
        // call.
        setUpViewPager();
        goDetail();
        // The Handler made on the main thread posts the prompt one second (1000 ms) after
        // creation, so the permission dialog appears over an already built screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                askNotificationPermission();
            }
        }, 1000);

    }


    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, as registerForActivityResult requires. The result is only logged and changes no
     * state.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    Log.e("yessss", "4");

                } else {
                    Log.e("yessss", "5");
                }
            });


    /**
     * Runs only from API 33, where POST_NOTIFICATIONS exists as a runtime permission. The three
     * branches handle three cases: already granted, logged; rationale due, logged without
     * prompting; otherwise the system prompt is launched. Below API 33 nothing happens.
     */
    private void askNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                Log.e("yessss", "1");
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                Log.e("yessss", "2");
            } else {
                Log.e("yessss", "3");
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }



    /**
     * Applies the stored mode without changing it. light_mode 0, also the default, selects the
     * light palette and any other value selects the dark one. It reads AppData.selectedColor, so
     * initUI calls it only after the colour switch has filled that field.
     */
    private void setUpMenu() {

        if(sharedPreferences.getInt("light_mode",0)==0){

            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.white));
            // colors[0] is the accent and colors[1] the plain text colour. They pair with
            // AppData.states to build the tab text ColorStateList. In light mode that gives
            // {accent, BLACK}, in dark mode {accent, WHITE}.
            AppData.getInstance().colors[0]   = AppData.getInstance().selectedColor.getDefaultColor();
            AppData.getInstance().colors[1]   = Color.BLACK;
            ColorStateList colorStateList  = new ColorStateList(AppData.getInstance().states , AppData.getInstance().colors);
            tabLayout.setTabTextColors(colorStateList);

            titleTextView.setTextColor(getResources().getColor(R.color.black));
            dotImgView.setImageTintList(getResources().getColorStateList(R.color.ic_navlightmode));
            nav_headerImgView.setImageResource(R.drawable.ic_lightmode_bg);
            navigationView.setBackgroundColor(getResources().getColor(R.color.white));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navlightmode));
        }
        else{

            toolbar.setBackgroundColor(getResources().getColor(R.color.black));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.black));
            AppData.getInstance().colors[0]   = AppData.getInstance().selectedColor.getDefaultColor();
            AppData.getInstance().colors[1]   = Color.WHITE;
            ColorStateList colorStateList  = new ColorStateList(AppData.getInstance().states , AppData.getInstance().colors);
            tabLayout.setTabTextColors(colorStateList);
            titleTextView.setTextColor(getResources().getColor(R.color.white));
            dotImgView.setImageTintList(getResources().getColorStateList(R.color.ic_navdarkmode));
            nav_headerImgView.setImageResource(R.drawable.ic_darkmode_navbg);
            navigationView.setBackgroundColor(getResources().getColor(R.color.nav_darkbgcolor));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navdarkmode));
        }

    }

    /**
     * Flips the theme by reading the stored mode and applying the opposite palette. Example:
     * stored 1 leads to the light palette, saving 0, then posting DarkModeModel(0). Stored 0 leads
     * to the dark palette, saving 1 and posting 1.
     */
    private void change_theme() {

        int mode_flag = 0 ;

        if(sharedPreferences.getInt("light_mode",0)==1){
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.white));
            // Same tab colour pair as setUpMenu builds for light mode. The accent is re-read from
            // AppData so that a colour picked earlier in the session is kept.
            AppData.getInstance().colors[0]   = AppData.getInstance().selectedColor.getDefaultColor();
            AppData.getInstance().colors[1]   = Color.BLACK;
            ColorStateList colorStateList  = new ColorStateList(AppData.getInstance().states , AppData.getInstance().colors);
            tabLayout.setTabTextColors(colorStateList);
            titleTextView.setTextColor(getResources().getColor(R.color.black));
            dotImgView.setImageTintList(getResources().getColorStateList(R.color.ic_navlightmode));
            nav_headerImgView.setImageResource(R.drawable.ic_lightmode_bg);
            navigationView.setBackgroundColor(getResources().getColor(R.color.white));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navlightmode));
            editor.putInt("light_mode",0);
            editor.commit();
            mode_flag = 0 ;
        }
        else{
            toolbar.setBackgroundColor(getResources().getColor(R.color.black));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.black));
            AppData.getInstance().colors[0]   = AppData.getInstance().selectedColor.getDefaultColor();
            AppData.getInstance().colors[1]   = Color.WHITE;
            ColorStateList colorStateList  = new ColorStateList(AppData.getInstance().states , AppData.getInstance().colors);
            tabLayout.setTabTextColors(colorStateList);
            titleTextView.setTextColor(getResources().getColor(R.color.white));
            dotImgView.setImageTintList(getResources().getColorStateList(R.color.ic_navdarkmode));
            nav_headerImgView.setImageResource(R.drawable.ic_darkmode_navbg);
            navigationView.setBackgroundColor(getResources().getColor(R.color.nav_darkbgcolor));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navdarkmode));
            editor.putInt("light_mode",1);
            editor.commit();
            mode_flag = 1 ;
        }

        // Posted after the commit, so subscribers get the mode that is now stored.
        EventBus.getDefault().post(new DarkModeModel(mode_flag));
    }

    /**
     * A launching Intent with extra gotoDetail equal to 1 opens page index 2. A missing extra
     * defaults to 0 and leaves the pager on page 0.
     */
    private void goDetail() {
        int detail_flag = getIntent().getIntExtra("gotoDetail",0);
        if(detail_flag ==1)
            viewPager.setCurrentItem(2);

    }

    private void initUI() {
        drawer = findViewById(R.id.drawer_layout);
        appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        toogleBtn = findViewById(R.id.toogleBtn);
        capsImgView =findViewById(R.id.capsImgView);
        thumbImgView = findViewById(R.id.thumbImgView);
        dotImgView = findViewById(R.id.dotImgView);
        adView = findViewById(R.id.adView);
        titleTextView = findViewById(R.id.titleTextView);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        // The toggle is synced and then its indicator is disabled. The drawer is locked closed, so
        // swiping cannot open it, while the custom toogleBtn still opens it through openDrawer,
        // which the lock does not block.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar , R.string.navigation_drawer_open , R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toggle.setDrawerIndicatorEnabled(false);
        toogleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        navigationView = findViewById(R.id.nav_view);
        // The header is inflated in code rather than declared, so its image view can only be found
        // through the returned layout.
        View headerLayout = navigationView.inflateHeaderView(R.layout.nav_header);
        nav_headerImgView = headerLayout.findViewById(R.id.nav_headerImgView);
        navigationView.setNavigationItemSelectedListener(this);
        // The initial title and icon visibility match page 0, because onPageSelected does not fire
        // for the first page.
        titleTextView.setText("ANTIGUO TESTAMENTO");
        thumbImgView.setVisibility(View.VISIBLE);
        dotImgView.setVisibility(View.VISIBLE);
        capsImgView.setVisibility(View.GONE);
        Menu menu = navigationView.getMenu();
        MenuItem menuItem = menu.findItem(R.id.nav_theme);
        // The theme entry's action view is a Switch. Its checked state mirrors light_mode: 0 gives
        // unchecked, anything else gives checked.
        Switch actionView = (Switch) menuItem.getActionView();

        // The state is set before the change listener is attached below, so restoring it here does
        // not call change_theme.
        if(sharedPreferences.getInt("light_mode",0)==0)
            actionView.setChecked(false);
        else
            actionView.setChecked(true);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Each check change, whether from a tap or from toggle() in onNavigationItemSelected,
        // flips the theme once.
        actionView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                change_theme();
            }
        });
        // Maps the stored index to an accent. Indices 1 to 5 give ic_colorone to ic_colorfive, and
        // index 0, the default when nothing is saved, gives ic_colorfour. Any other value leaves
        // AppData.selectedColor as it already was.
        int color_index = sharedPreferences.getInt("color_index" , 0);
        switch (color_index){
            case 0:
                AppData.getInstance().selectedColor =  getResources().getColorStateList(R.color.ic_colorfour);
                break;
            case 1:
                AppData.getInstance().selectedColor =  getResources().getColorStateList(R.color.ic_colorone);
                break;
            case 2:
                AppData.getInstance().selectedColor =  getResources().getColorStateList(R.color.ic_colortwo);
                break;
            case 3:
                AppData.getInstance().selectedColor =  getResources().getColorStateList(R.color.ic_colorthree);
                break;
            case 4:
                AppData.getInstance().selectedColor =  getResources().getColorStateList(R.color.ic_colorfour);
                break;
            case 5:
                AppData.getInstance().selectedColor =  getResources().getColorStateList(R.color.ic_colorfive);
                break;
        }


        // Tints the drawer icons, the toolbar icons and the tab indicator with the chosen accent.
        // setUpMenu, called at the end of this method, then sets the tab text colours.
        navigationView.setItemIconTintList(AppData.getInstance().selectedColor);
        capsImgView.setImageTintList(AppData.getInstance().selectedColor);
        thumbImgView.setImageTintList(AppData.getInstance().selectedColor);
        toogleBtn.setImageTintList(AppData.getInstance().selectedColor);
        tabLayout.setSelectedTabIndicatorColor(AppData.getInstance().selectedColor.getDefaultColor());

        // The colour palette entry's action view holds five swatches. Each swatch handler below
        // follows the same steps with its own colour and stored index.
        MenuItem item = menu.findItem(R.id.colorPalette);
        final ConstraintLayout mMenuLayout = (ConstraintLayout) item.getActionView();
        // Tapping the first swatch sets the accent, re-tints the icons and tab indicator, and
        // rebuilds the tab text colours while keeping colors[1] from the current mode. It then
        // stores color_index 1 and posts DarkModeModel with the unchanged mode, so subscribers
        // redraw with the new accent.
        ImageView imgView = mMenuLayout.findViewById(R.id.color_one);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The mode is read only to be reposted unchanged, because this handler changes the
                // colour and not the theme.
                int mode = sharedPreferences.getInt("light_mode",0);
                AppData.getInstance().selectedColor =  getResources().getColorStateList(R.color.ic_colorone);
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.ic_colorone));
                capsImgView.setImageTintList(getResources().getColorStateList(R.color.ic_colorone));
                thumbImgView.setImageTintList(getResources().getColorStateList(R.color.ic_colorone));
                toogleBtn.setImageTintList(getResources().getColorStateList(R.color.ic_colorone));
                AppData.getInstance().colors[0]   = AppData.getInstance().selectedColor.getDefaultColor();
                ColorStateList colorStateList  = new ColorStateList(AppData.getInstance().states , AppData.getInstance().colors);
                tabLayout.setTabTextColors(colorStateList);
                tabLayout.setSelectedTabIndicatorColor(AppData.getInstance().selectedColor.getDefaultColor());
                editor.putInt("color_index",1);
                editor.commit();
                EventBus.getDefault().post(new DarkModeModel(mode));

            }
        });
        // Second swatch: same steps with ic_colortwo, stored as color_index 2.
        ImageView imgView2 = mMenuLayout.findViewById(R.id.color_two);
        imgView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int mode = sharedPreferences.getInt("light_mode",0);
                AppData.getInstance().selectedColor =  getResources().getColorStateList(R.color.ic_colortwo);
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.ic_colortwo));
                capsImgView.setImageTintList(getResources().getColorStateList(R.color.ic_colortwo));
                thumbImgView.setImageTintList(getResources().getColorStateList(R.color.ic_colortwo));
                toogleBtn.setImageTintList(getResources().getColorStateList(R.color.ic_colortwo));
                AppData.getInstance().colors[0]   = AppData.getInstance().selectedColor.getDefaultColor();
                ColorStateList colorStateList  = new ColorStateList(AppData.getInstance().states , AppData.getInstance().colors);
                tabLayout.setTabTextColors(colorStateList);
                tabLayout.setSelectedTabIndicatorColor(AppData.getInstance().selectedColor.getDefaultColor());
                editor.putInt("color_index",2);
                editor.commit();
                EventBus.getDefault().post(new DarkModeModel(mode));

            }
        });
        // Third swatch: same steps with ic_colorthree, stored as color_index 3.
        ImageView imgView3 = mMenuLayout.findViewById(R.id.color_three);
        imgView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int mode = sharedPreferences.getInt("light_mode",0);
                AppData.getInstance().selectedColor =  getResources().getColorStateList(R.color.ic_colorthree);
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.ic_colorthree));
                capsImgView.setImageTintList(getResources().getColorStateList(R.color.ic_colorthree));
                thumbImgView.setImageTintList(getResources().getColorStateList(R.color.ic_colorthree));
                toogleBtn.setImageTintList(getResources().getColorStateList(R.color.ic_colorthree));
                AppData.getInstance().colors[0]   = AppData.getInstance().selectedColor.getDefaultColor();
                ColorStateList colorStateList  = new ColorStateList(AppData.getInstance().states , AppData.getInstance().colors);
                tabLayout.setTabTextColors(colorStateList);
                tabLayout.setSelectedTabIndicatorColor(AppData.getInstance().selectedColor.getDefaultColor());
                editor.putInt("color_index",3);
                editor.commit();
                EventBus.getDefault().post(new DarkModeModel(mode));

            }
        });
        // Fourth swatch: same steps with ic_colorfour, stored as color_index 4. Startup also shows
        // this colour when the index is 0.
        ImageView imgView4 = mMenuLayout.findViewById(R.id.color_four);
        imgView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int mode = sharedPreferences.getInt("light_mode",0);
                AppData.getInstance().selectedColor =  getResources().getColorStateList(R.color.ic_colorfour);
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.ic_colorfour));
                capsImgView.setImageTintList(getResources().getColorStateList(R.color.ic_colorfour));
                thumbImgView.setImageTintList(getResources().getColorStateList(R.color.ic_colorfour));
                toogleBtn.setImageTintList(getResources().getColorStateList(R.color.ic_colorfour));
                AppData.getInstance().colors[0]   = AppData.getInstance().selectedColor.getDefaultColor();
                ColorStateList colorStateList  = new ColorStateList(AppData.getInstance().states , AppData.getInstance().colors);
                tabLayout.setTabTextColors(colorStateList);
                tabLayout.setSelectedTabIndicatorColor(AppData.getInstance().selectedColor.getDefaultColor());
                editor.putInt("color_index",4);
                editor.commit();
                EventBus.getDefault().post(new DarkModeModel(mode));
            }
        });
        // Fifth swatch: same steps with ic_colorfive, stored as color_index 5.
        ImageView imgView5 = mMenuLayout.findViewById(R.id.color_five);
        imgView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int mode = sharedPreferences.getInt("light_mode",0);
                AppData.getInstance().selectedColor =  getResources().getColorStateList(R.color.ic_colorfive);
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.ic_colorfive));
                capsImgView.setImageTintList(getResources().getColorStateList(R.color.ic_colorfive));
                thumbImgView.setImageTintList(getResources().getColorStateList(R.color.ic_colorfive));
                toogleBtn.setImageTintList(getResources().getColorStateList(R.color.ic_colorfive));
                AppData.getInstance().colors[0]   = AppData.getInstance().selectedColor.getDefaultColor();
                ColorStateList colorStateList  = new ColorStateList(AppData.getInstance().states , AppData.getInstance().colors);
                tabLayout.setTabTextColors(colorStateList);
                tabLayout.setSelectedTabIndicatorColor(AppData.getInstance().selectedColor.getDefaultColor());
                editor.putInt("color_index",5);
                editor.commit();
                EventBus.getDefault().post(new DarkModeModel(mode));
            }
        });
        // Runs last because it reads AppData.selectedColor, which the colour switch above has just
        // set.
        setUpMenu();

    }

    /**
     * Routes the three toolbar icons to this activity's onClick, which dispatches on the view id.
     */
    private void setListener() {
        thumbImgView.setOnClickListener(this);
        dotImgView.setOnClickListener(this);
        capsImgView.setOnClickListener(this);
    }

    private void setUpViewPager() {
        homepageAdapter = new HomepageAdapter(getSupportFragmentManager() , MainActivity.this);
        viewPager.setAdapter(homepageAdapter);
        // The tab labels come from the adapter's page titles, and selecting a tab moves the pager.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("position" , String.valueOf(position));
                switch (position){
                    case 0:
                        thumbImgView.setVisibility(View.VISIBLE);
                        dotImgView.setVisibility(View.VISIBLE);
                        capsImgView.setVisibility(View.GONE);
                        if(AppData.getInstance().selectedBook.getIdBook() <47){
                            titleTextView.setText("ANTIGUO TESTAMENTO");
                        }
                        else{
                            titleTextView.setText("NUEVO TESTAMENTO");
                        }
                        break;
                    case 1:
                        titleTextView.setText(AppData.getInstance().selectedBook.getNameBook());
                        thumbImgView.setVisibility(View.VISIBLE);
                        dotImgView.setVisibility(View.VISIBLE);
                        capsImgView.setVisibility(View.GONE);
                        break;
                    case 2:
                        titleTextView.setText(AppData.getInstance().selectedBook.getNameBook() + " " + AppData.getInstance().selected_chapter);
                        thumbImgView.setVisibility(View.GONE);
                        dotImgView.setVisibility(View.GONE);
                        capsImgView.setVisibility(View.VISIBLE);
                        break;
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Dispatches drawer taps. For the theme entry, toggling its Switch fires the switch's
        // change listener, which runs change_theme.
        switch (item.getItemId()){
                case R.id.nav_book:
                    goto_bookPage();
                    break;
                case R.id.nav_mark:
                    goto_bookmarkPage();
                    break;
                case R.id.nav_search:
                    goto_searchPage();
                    break;
                case R.id.nav_share:
                    share_Action();
                    break;
                case R.id.nav_note:
                    goto_notePage();
                    break;
                case R.id.nav_message:
                    message_Action();
                    break;
                case R.id.nav_notification:
                    goto_notificationPage();
                    break;
                case R.id.nav_theme:
                    ((Switch) item.getActionView()).toggle();
                    break;

        }
        // Closes the drawer for every item, and returning true marks the item as selected.
        drawer.closeDrawer(Gravity.START);
        return true;
    }
    private void goto_bookPage( ){

    }

    /**
     * Uses ad_number as a shared counter that cycles 0, 1, 2, 0. A stored 2 is reset to 0 and
     * anything else is incremented, for example 1 becomes 2. Both branches open BookmarkActivity
     * with the slide-in animation and finish this activity, so Back does not return here.
     */
    private void goto_bookmarkPage() {

        int ad_number = sharedPreferences.getInt("ad_number" , 0);
        if(ad_number ==2){
            editor.putInt("ad_number",0);
            editor.commit();
            Intent intent = new Intent(MainActivity.this , BookmarkActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            finish();
        }
        else{
            ad_number = ad_number +1;
            editor.putInt("ad_number" , ad_number);
            editor.commit();
            Intent intent = new Intent(MainActivity.this , BookmarkActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            finish();
        }

    }

    /**
     * Same counter cycle as the bookmark entry, then replaces this activity with SearchActivity.
     */
    private void goto_searchPage() {

        int ad_number = sharedPreferences.getInt("ad_number" , 0);
        if(ad_number ==2){
            editor.putInt("ad_number",0);
            editor.commit();
            Intent intent = new Intent(MainActivity.this , SearchActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            finish();
        }
        else{
            ad_number = ad_number +1;
            editor.putInt("ad_number" , ad_number);
            editor.commit();
            Intent intent = new Intent(MainActivity.this , SearchActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            finish();
        }

    }

    /**
     * Same counter cycle, then replaces this activity with NoteActivity.
     */
    private void goto_notePage() {

        int ad_number = sharedPreferences.getInt("ad_number" , 0);
        if(ad_number ==2){
            editor.putInt("ad_number",0);
            editor.commit();
            Intent intent = new Intent(MainActivity.this , NoteActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            finish();
        }
        else{
            ad_number = ad_number +1;
            editor.putInt("ad_number" , ad_number);
            editor.commit();
            Intent intent = new Intent(MainActivity.this , NoteActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            finish();
        }

    }

    /**
     * Same counter cycle, then replaces this activity with NotificationActivity.
     */
    private void goto_notificationPage() {

        int ad_number = sharedPreferences.getInt("ad_number" , 0);
        if(ad_number ==2){
            editor.putInt("ad_number",0);
            editor.commit();
            Intent intent = new Intent(MainActivity.this , NotificationActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            finish();
        }
        else{
            ad_number = ad_number +1;
            editor.putInt("ad_number" , ad_number);
            editor.commit();
            Intent intent = new Intent(MainActivity.this , NotificationActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            finish();
        }

    }

    /**
     * Sends the app's store link as plain text through a chooser titled "Compartir via...", with
     * an empty subject.
     */
    private void share_Action() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica");
        startActivity(Intent.createChooser(shareIntent, "Compartir via..."));
    }


    /**
     * Opens the app's store link with ACTION_VIEW, so the system picks the app that handles the
     * link.
     */
    private void message_Action() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica")));
        } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica")));

        }
    }

    /**
     * Called through BookTabListener with a page index, which moves the pager and so also triggers
     * onPageSelected.
     */
    @Override
    public void selectedBook(int position) {

        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {

        // capsImgView opens the font dialog, dotImgView shares the app link, and thumbImgView
        // opens the store page.
        switch (v.getId()){
            case R.id.capsImgView:
                caps_Action();
                break;
            case R.id.dotImgView:
                share_AppAction();
                break;
            case R.id.thumbImgView:
                thumb_Action();
                break;
        }
    }
        /**
         * Same store-page ACTION_VIEW launch as message_Action, reached from the thumb icon.
         */
        private void thumb_Action() {

            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica")));
            }
        }

    /**
     * Shows a borderless, full-width font-size dialog. Only user drags on its SeekBar change the
     * stored size, and the OK button just closes it.
     */
    private void caps_Action() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_changefont);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView okay = dialog.findViewById(R.id.okayBtn);
        SeekBar seekBar = dialog.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The start_track guard ties saving to touch tracking. For example, dragging to 24
                // stores fontsize 24 and posts MessageEvent(24), which reaches any screen
                // subscribed to MessageEvent.
                if(start_track ==1 ){
                    Log.e("progress" , String.valueOf(progress));
                    editor.putInt("fontsize",progress);
                    editor.commit();
                    EventBus.getDefault().post(new MessageEvent(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                start_track =1;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                start_track =0;

            }
        });

        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Same plain-text share of the store link as the drawer's share entry, reached from the dot
     * icon.
     */
    private void share_AppAction() {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica");
        startActivity(Intent.createChooser(shareIntent, "Compartir via..."));

    }




    /**
     * Maps a Spanish book name to a short prefix through a chain of exact equals() checks. The
     * names are all different, so at most one matches, for example "Mateo" gives "matt_". Matching
     * is exact, including case and accents, and an unmatched name such as "Genesis" without its
     * accent is returned unchanged.
     */
    private String convertBookNametoURl(String bookname) {
        String url = bookname;
        if(bookname.equals("Génesis"))
            url = "genesis_";
        if(bookname.equals("Éxodo"))
            url = "exodus_";
        if(bookname.equals("Levítico"))
            url = "lev_";
        if(bookname.equals("Números"))
            url = "num_";
        if(bookname.equals("Deuteronomio"))
            url = "deu_";
        if(bookname.equals("Josué"))
            url = "joshua_";
        if(bookname.equals("Jueces"))
            url = "judges_";
        if(bookname.equals("Rut"))
            url = "ruth_";
        if(bookname.equals("1 Samuel"))
            url = "1sam_";
        if(bookname.equals("2 Samuel"))
            url = "2sam_";
        if(bookname.equals("1 Reyes"))
            url = "1kin_";
        if(bookname.equals("2 Reyes"))
            url = "2kin_";
        if(bookname.equals("1 Crónicas"))
            url = "1chron_";
        if(bookname.equals("2 Crónicas"))
            url = "2chron";
        if(bookname.equals("Esdras"))
            url = "ezra_";
        if(bookname.equals("Nehemías"))
            url = "nehemiah_";
        if(bookname.equals("Ester"))
            url = "esther_";
        if(bookname.equals("Job"))
            url = "job_";
        if(bookname.equals("Salmos"))
            url = "psalm_";
        if(bookname.equals("Proverbios"))
            url = "proverbs_";
        if(bookname.equals("Eclesiastés"))
            url = "ecc_";
        if(bookname.equals("Cantares"))
            url = "song_";
        if(bookname.equals("Isaías"))
            url = "isaiah_";
        if(bookname.equals("Jeremías"))
            url = "jere_";
        if(bookname.equals("Lamentaciones"))
            url = "lam_";
        if(bookname.equals("Ezequiel"))
            url = "ezek_";
        if(bookname.equals("Daniel"))
            url = "dan_";
        if(bookname.equals("Oseas"))
            url = "hosea_";
        if(bookname.equals("Joel"))
            url = "joel_";
        if(bookname.equals("Amós"))
            url = "amos_";
        if(bookname.equals("Abdías"))
            url = "oba_";
        if(bookname.equals("Jonás"))
            url = "jonah_";
        if(bookname.equals("Miqueas"))
            url = "micah_";
        if(bookname.equals("Nahúm"))
            url = "nahum_";
        if(bookname.equals("Habacuc"))
            url = "habak_";
        if(bookname.equals("Sofonías"))
            url = "zeph_";
        if(bookname.equals("Hageo"))
            url = "haggai_";
        if(bookname.equals("Zacarías"))
            url = "zech_";
        if(bookname.equals("Malaquías"))
            url = "mal_";
        if(bookname.equals("Mateo"))
            url = "matt_";
        if(bookname.equals("Marcos"))
            url = "mark_";
        if(bookname.equals("Lucas"))
            url = "luke_";
        if(bookname.equals("Juan"))
            url = "john_";
        if(bookname.equals("Hechos"))
            url = "acts_";
        if(bookname.equals("Romanos"))
            url = "romans_";
        if(bookname.equals("1 Corintios"))
            url = "1cor_";
        if(bookname.equals("2 Corintios"))
            url = "2cor_";
        if(bookname.equals("Gálatas"))
            url = "gal_";
        if(bookname.equals("Efesios"))
            url = "eph_";
        if(bookname.equals("Filipenses"))
            url = "phil_";
        if(bookname.equals("Colosenses"))
            url = "col_";
        if(bookname.equals("1 Tesalonicenses"))
            url = "1the_";
        if(bookname.equals("2 Tesalonicenses"))
            url = "2the_";
        if(bookname.equals("1 Timoteo"))
            url = "1tim_";
        if(bookname.equals("2 Timoteo"))
            url = "2tim_";
        if(bookname.equals("Tito"))
            url = "tit_";
        if(bookname.equals("Filemón"))
            url = "phi_";
        if(bookname.equals("Hebreos"))
            url = "heb_";
        if(bookname.equals("Santiago"))
            url = "jam_";
        if(bookname.equals("1 Pedro"))
            url = "1pet";
        if(bookname.equals("2 Pedro"))
            url = "2pet";
        if(bookname.equals("1 Juan"))
            url = "1joh_";
        if(bookname.equals("2 Juan"))
            url = "2joh_";
        if(bookname.equals("3 Juan"))
            url = "3joh_";
        if(bookname.equals("Judas"))
            url = "jude_";
        if(bookname.equals("Revelación"))
            url = "rev_";

        return url;
    }




    /**
     * Opens the system details page for this app, with a URI built from getPackageName(), such as
     * "package:com.tortaza.bibliacatolica".
     */
    private void openSettingPage() {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        // Started from the activity itself, so the settings screen opens in the current task.
        this.startActivity(intent);

    }

    /**
     * Delivered on the main thread. AudioMessage events are only logged here, with their event
     * value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AudioMessage play) {

        Log.e("AudioMessage" , String.valueOf(play.event));


    }
    /**
     * ToolbarTitle events update the title on the main thread: old_flag 0 shows "ANTIGUO
     * TESTAMENTO" and any other value shows "NUEVO TESTAMENTO".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToolbarTitle toolbarTitle) {
        if(toolbarTitle.old_flag==0)
            titleTextView.setText("ANTIGUO TESTAMENTO");
        else
            titleTextView.setText("NUEVO TESTAMENTO");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the activity receives events only while
        // started. Posts made while it is stopped never reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.e("create","menu create");
        return true;
    }

    /**
     * Returns the activity itself as a Context.
     */
    private Context getContext() {
        return this;
    }

}
