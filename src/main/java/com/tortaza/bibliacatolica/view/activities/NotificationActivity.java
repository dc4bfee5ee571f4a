/*
 * Shows a "verse of the day" screen: on creation it asks the database for a random verse and shows
 * it with today's date and its book, chapter and verse reference, and the user can copy or share
 * that text. A side drawer, opened only by a toolbar button, leads to the other screens, shares or
 * opens the store link, switches light or dark mode and picks one of five accent colors. Theme and
 * color are kept in the "app_mode" preferences under "light_mode" and "color_index", and the
 * chosen color is also held in the AppData singleton so other code reading it sees the same tint.
 * Going to another screen starts it, finishes this one and advances a rotating "ad_number"
 * counter.
 */
package com.tortaza.bibliacatolica.view.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tortaza.bibliacatolica.MainActivity;
import com.tortaza.bibliacatolica.R;
import com.tortaza.bibliacatolica.constants.AppData;
import com.tortaza.bibliacatolica.database.DBAdapter;
import com.tortaza.bibliacatolica.model.Book;
import com.tortaza.bibliacatolica.model.DarkModeModel;
import com.tortaza.bibliacatolica.model.Verse;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both listener interfaces itself, so drawer selections arrive in
 * onNavigationItemSelected and share or copy icon taps arrive in onClick.
 */
public class NotificationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener {
    TextView titleTextView;
    ImageView toogleBtn;
    ImageView nav_headerImgView;
    DrawerLayout drawer;
    Toolbar toolbar;
    NavigationView navigationView;

    /**
     * One preferences file and one editor are shared by every method here; each write is followed
     * by commit(), which writes synchronously before the next step runs.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    private AdView mAdView;

    /**
     * Filled by load_Data; the copy and share actions read the text back from these views, so what
     * the user sees is exactly what gets copied or shared.
     */
    TextView dateTxt,bookNameTxt,contentTxt;
    /**
     * picImgView is not looked up in initUI, so the color handlers check it for null before
     * tinting it.
     */
    ImageView shareImgView,copyImgView,picImgView;

    /**
     * Root content view whose background is switched between white and black with the theme.
     */
    ConstraintLayout notification_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because every findViewById there looks in this
        // layout.
        setContentView(R.layout.activity_notification);

        // Leaves fullscreen mode so the status bar shows, and on Lollipop and later gives it the
        // app tab color, which needs the system-bar-background flag to take effect.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.apptab_color));
        }
        //SAVE DARK LIGHT MODE
        sharedPreferences = getSharedPreferences("app_mode",MODE_PRIVATE);
        editor = sharedPreferences.edit();

        initUI();
        // Runs after initUI because it writes into the text views that initUI finds.
        load_Data();

        // Advertenice
        mAdView = findViewById(R.id.adView);
        // Builds a default ad request and loads it into the banner after the content is set up.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initUI(){
        drawer = findViewById(R.id.drawer_layout);
        notification_container = findViewById(R.id.notification_container);
        toolbar =  findViewById(R.id.toolbar);
        toogleBtn = findViewById(R.id.toogleBtn);
        shareImgView = findViewById(R.id.shareImgView);
        copyImgView = findViewById(R.id.copyImgView);
        titleTextView = findViewById(R.id.titleTextView);
        dateTxt = findViewById(R.id.dateTxt);
        bookNameTxt = findViewById(R.id.bookNameTxt);
        contentTxt = findViewById(R.id.contentTxt);

        //SETUP TOOLBAR
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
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

        //NAVIGATION DRAWER
        navigationView = findViewById(R.id.nav_view);
        // The header is inflated in code so its image view can be reached and swapped between
        // light and dark images by setUpMenu and change_theme.
        View headerView = navigationView.inflateHeaderView(R.layout.nav_header);
        nav_headerImgView = headerView.findViewById(R.id.nav_headerImgView);
        navigationView.setNavigationItemSelectedListener(this);

        titleTextView.setText("Verso Del Dia");
        shareImgView.setOnClickListener(this);
        copyImgView.setOnClickListener(this);

        // The theme menu item's action view is a Switch; it shows checked when "light_mode" is
        // non-zero. Setting it here, before the listener is attached, keeps this first setChecked
        // from running change_theme.
        Switch switchMenu = (Switch)navigationView.getMenu().findItem(R.id.nav_theme).getActionView();
        int night_value = sharedPreferences.getInt("light_mode",0);
        if (night_value == 0) {
            switchMenu.setChecked(false);
        } else {
            switchMenu.setChecked(true);
        }
        // The listener ignores isChecked: change_theme reads the stored mode and flips it, so the
        // switch and the preference stay in step only while every change of the switch passes
        // through here.
        switchMenu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                change_theme();

            }
        });


        // Maps the stored color index to a color state list. Index 0, the default when nothing is
        // stored, gets the same color as index 4; any value outside 0 to 5 leaves whatever AppData
        // already held.
        int colorkey = sharedPreferences.getInt("color_index",0);
        switch (colorkey) {
            case 1:
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorone);
                break;
            case 2:
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colortwo);
                break;
            case 3:
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorthree);
                break;
            case 4:
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorfour);
                break;
            case 5:
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorfive);
                break;
            case 0:
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorfour);
                break;
        }

        // Applies the chosen tint to drawer icons, both toolbar icons and the title; setUpMenu
        // runs later and, in dark mode, overrides the title color with white.
        navigationView.setItemIconTintList(AppData.getInstance().selectedColor);
        toogleBtn.setImageTintList(AppData.getInstance().selectedColor);
        shareImgView.setImageTintList(AppData.getInstance().selectedColor);
        copyImgView.setImageTintList(AppData.getInstance().selectedColor);
        titleTextView.setTextColor(AppData.getInstance().selectedColor);

        //IMPLEMENT COLOR MENU CLICK
        ConstraintLayout colorPalette = (ConstraintLayout)navigationView.getMenu().findItem(R.id.colorPalette).getActionView();
        ImageView colorOneImgView = colorPalette.findViewById(R.id.color_one);
        colorOneImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-posts the current stored mode as a DarkModeModel on the default EventBus
                // before changing the color, so any registered subscriber is notified of the mode
                // along with the recolor.
                int darkmode = sharedPreferences.getInt("light_mode", 0);
                EventBus.getDefault().post(new DarkModeModel(darkmode));
                // Stores the new tint in AppData first so the views below and later screens read
                // the same value, then retints this screen's icons and title.
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorone);
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.ic_colorone));
                shareImgView.setImageTintList(AppData.getInstance().selectedColor);
                copyImgView.setImageTintList(AppData.getInstance().selectedColor);
                if (picImgView != null) {
                    picImgView.setImageTintList(AppData.getInstance().selectedColor);
                }
                titleTextView.setTextColor(AppData.getInstance().selectedColor);
                toogleBtn.setImageTintList(getResources().getColorStateList(R.color.ic_colorone));
                // Persisting index 1 means the next initUI picks case 1 of the color switch and
                // restores this color.
                editor.putInt("color_index",1);
                editor.commit();
            }
        });

        // Same steps as the first swatch, with ic_colortwo and stored index 2.
        ImageView colorTwoImgView = colorPalette.findViewById(R.id.color_two);
        colorTwoImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int darkmode = sharedPreferences.getInt("light_mode", 0);
                EventBus.getDefault().post(new DarkModeModel(darkmode));
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colortwo);
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.ic_colortwo));
                shareImgView.setImageTintList(AppData.getInstance().selectedColor);
                copyImgView.setImageTintList(AppData.getInstance().selectedColor);
                if (picImgView != null) {
                    picImgView.setImageTintList(AppData.getInstance().selectedColor);
                }
                titleTextView.setTextColor(AppData.getInstance().selectedColor);
                toogleBtn.setImageTintList(getResources().getColorStateList(R.color.ic_colortwo));
                editor.putInt("color_index",2);
                editor.commit();
            }
        });

        // Same steps as the first swatch, with ic_colorthree and stored index 3.
        ImageView colorThreeImgView = colorPalette.findViewById(R.id.color_three);
        colorThreeImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int darkmode = sharedPreferences.getInt("light_mode", 0);
                EventBus.getDefault().post(new DarkModeModel(darkmode));
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorthree);
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.ic_colorthree));
                shareImgView.setImageTintList(AppData.getInstance().selectedColor);
                copyImgView.setImageTintList(AppData.getInstance().selectedColor);
                if (picImgView != null) {
                    picImgView.setImageTintList(AppData.getInstance().selectedColor);
                }
                titleTextView.setTextColor(AppData.getInstance().selectedColor);
                toogleBtn.setImageTintList(getResources().getColorStateList(R.color.ic_colorthree));
                editor.putInt("color_index",3);
                editor.commit();
            }
        });

        // Same steps as the first swatch, with ic_colorfour and stored index 4, which is also the
        // color used for index 0.
        ImageView colorFourImgView = colorPalette.findViewById(R.id.color_four);
        colorFourImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int darkmode = sharedPreferences.getInt("light_mode", 0);
                EventBus.getDefault().post(new DarkModeModel(darkmode));
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorfour);
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.ic_colorfour));
                shareImgView.setImageTintList(AppData.getInstance().selectedColor);
                copyImgView.setImageTintList(AppData.getInstance().selectedColor);
                if (picImgView != null) {
                    picImgView.setImageTintList(AppData.getInstance().selectedColor);
                }
                titleTextView.setTextColor(AppData.getInstance().selectedColor);
                toogleBtn.setImageTintList(getResources().getColorStateList(R.color.ic_colorfour));
                editor.putInt("color_index",4);
                editor.commit();
            }
        });

        // Same steps as the first swatch, with ic_colorfive and stored index 5.
        ImageView colorFiveImgView = colorPalette.findViewById(R.id.color_five);
        colorFiveImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int darkmode = sharedPreferences.getInt("light_mode", 0);
                EventBus.getDefault().post(new DarkModeModel(darkmode));
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorfive);
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.ic_colorfive));
                shareImgView.setImageTintList(AppData.getInstance().selectedColor);
                copyImgView.setImageTintList(AppData.getInstance().selectedColor);
                if (picImgView != null) {
                    picImgView.setImageTintList(AppData.getInstance().selectedColor);
                }
                titleTextView.setTextColor(AppData.getInstance().selectedColor);
                toogleBtn.setImageTintList(getResources().getColorStateList(R.color.ic_colorfive));
                editor.putInt("color_index",5);
                editor.commit();
            }
        });

        setUpMenu();
    }

    /**
     * Applies the stored mode without changing it: 0 gives light colors and any other value gives
     * dark ones. The light branch leaves the title with the accent color set earlier in initUI.
     */
    private void setUpMenu(){
        int night_value = sharedPreferences.getInt("light_mode",0);
        if (night_value == 0) {
            //LIGHT MODE
            notification_container.setBackgroundColor(getResources().getColor(R.color.white));
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            bookNameTxt.setTextColor(getResources().getColor(R.color.black));
            contentTxt.setTextColor(getResources().getColor(R.color.black));
            nav_headerImgView.setImageResource(R.drawable.ic_lightmode_bg);
            navigationView.setBackgroundColor(getResources().getColor(R.color.white));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navlightmode));
        } else {
            //DARK MODE
            notification_container.setBackgroundColor(getResources().getColor(R.color.black));
            toolbar.setBackgroundColor(getResources().getColor(R.color.black));
            titleTextView.setTextColor(getResources().getColor(R.color.white));
            bookNameTxt.setTextColor(getResources().getColor(R.color.white));
            contentTxt.setTextColor(getResources().getColor(R.color.white));
            nav_headerImgView.setImageResource(R.drawable.ic_darkmode_navbg);
            navigationView.setBackgroundColor(getResources().getColor(R.color.nav_darkbgcolor));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navdarkmode));
        }
    }

    /**
     * Flips the mode: if 1 is stored it applies the light colors and stores 0, otherwise it
     * applies the dark colors and stores 1. For example, stored 0 leads to the dark branch, which
     * paints the screen black and writes 1.
     */
    private void change_theme() {
        int night_value = sharedPreferences.getInt("light_mode", 0);
        if (night_value == 1) {
            //LIGHT MODE
            notification_container.setBackgroundColor(getResources().getColor(R.color.white));
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            // Going back to light restores the accent color on the title, which dark mode had set
            // to white.
            titleTextView.setTextColor(AppData.getInstance().selectedColor);
            bookNameTxt.setTextColor(getResources().getColor(R.color.black));
            contentTxt.setTextColor(getResources().getColor(R.color.black));
            nav_headerImgView.setImageResource(R.drawable.ic_lightmode_bg);
            navigationView.setBackgroundColor(getResources().getColor(R.color.white));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navlightmode));
            editor.putInt("light_mode", 0);
            editor.commit();
        } else {
            //DARK MODE
            notification_container.setBackgroundColor(getResources().getColor(R.color.black));
            toolbar.setBackgroundColor(getResources().getColor(R.color.black));
            titleTextView.setTextColor(getResources().getColor(R.color.white));
            bookNameTxt.setTextColor(getResources().getColor(R.color.white));
            contentTxt.setTextColor(getResources().getColor(R.color.white));
            nav_headerImgView.setImageResource(R.drawable.ic_darkmode_navbg);
            navigationView.setBackgroundColor(getResources().getColor(R.color.nav_darkbgcolor));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navdarkmode));
            editor.putInt("light_mode", 1);
            editor.commit();
        }
    }

    //DRAWER ITEM CLICK
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(Gravity.START);
        switch (item.getItemId()) {
            case R.id.nav_book: {
                goto_bookPage();
                break;
            }
            case R.id.nav_mark: {
                goto_bookmarkPage();
                break;
            }
            case R.id.nav_search: {
                goto_searchPage();
                break;
            }
            case R.id.nav_note: {
                goto_notePage();
                break;
            }
            case R.id.nav_notification:
                goto_notificationPage();
                break;
            case R.id.nav_share:
                share_Action();
                break;
            case R.id.nav_message:
                message_Action();
                break;
            case R.id.nav_theme:
                ((Switch) item.getActionView()).toggle();
                break;
        }
        return true;
    }
    /**
     * Reads the shared "ad_number" counter and advances it as 0, 1, 2, then back to 0: a stored 2
     * is reset to 0, any other value is stored plus one. Both branches open MainActivity with the
     * slide animation.
     */
    private void goto_bookPage() {
        //check show advertise
        int number = sharedPreferences.getInt("ad_number",0);
        if (number != 2) {
            number = number + 1;
            editor.putInt("ad_number",number);
            editor.commit();
            //no advertise
            startActivity(new Intent(this,MainActivity.class));
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            // Finishing removes this screen from the back stack, so pressing back on the new
            // screen does not return here.
            finish();
        } else {
            editor.putInt("ad_number",0);
            editor.commit();
            startActivity(new Intent(this,MainActivity.class));
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            finish();
        }
    }
    /**
     * Same counter rotation as goto_bookPage, opening BookmarkActivity and finishing this screen.
     */
    private void goto_bookmarkPage() {
        //check show advertise
        int number = sharedPreferences.getInt("ad_number",0);
        if (number != 2) {
            number = number + 1;
            editor.putInt("ad_number",number);
            editor.commit();
            //no advertise
            startActivity(new Intent(this,BookmarkActivity.class));
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            finish();
        } else {
            editor.putInt("ad_number",0);
            editor.commit();
            startActivity(new Intent(this,BookmarkActivity.class));
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            finish();
        }

    }
    /**
     * Same counter rotation as goto_bookPage, opening SearchActivity and finishing this screen.
     */
    private void goto_searchPage() {
        //check show advertise
        int number = sharedPreferences.getInt("ad_number",0);
        if (number != 2) {
            number = number + 1;
            editor.putInt("ad_number",number);
            editor.commit();
            //no advertise
            startActivity(new Intent(this,SearchActivity.class));
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            finish();
        } else {
            editor.putInt("ad_number",0);
            editor.commit();
            startActivity(new Intent(this,SearchActivity.class));
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            finish();
        }
    }
    /**
     * Same counter rotation as goto_bookPage, opening NoteActivity and finishing this screen.
     */
    private void goto_notePage() {
        //check show advertise
        int number = sharedPreferences.getInt("ad_number",0);
        if (number != 2) {
            number = number + 1;
            editor.putInt("ad_number",number);
            editor.commit();
            //no advertise
            startActivity(new Intent(this,NoteActivity.class));
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            finish();
        } else {
            editor.putInt("ad_number",0);
            editor.commit();
            startActivity(new Intent(this,NoteActivity.class));
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            finish();
        }

    }
    /**
     * Choosing this screen's own entry only closes the drawer and leaves the current screen in
     * place.
     */
    private void goto_notificationPage() {
    }
    /**
     * Shares the app's store link as plain text; the chooser lets the user pick the target app
     * each time instead of using a stored default.
     */
    private void share_Action() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Compartir via..."));
    }

    //Message action
    private void message_Action() {
        // Opens the store listing URL with ACTION_VIEW, letting the system pick the app that
        // handles the link.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica"));
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica"));
            startActivity(intent);
        }
    }

    //LOAD DATA
    private void load_Data() {
        // Formats the current device time as a two-digit day, two-digit month and four-digit year
        // separated by spaces, using the default locale.
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd MM yyyy"); // Just the date
        String formatedDate = dateFormat.format(date);
        dateTxt.setText(formatedDate);

        DBAdapter dbAdapter = new DBAdapter(getContext());
        // Expects getRandomVerse to return at least one verse; only the first is used, and an
        // empty list would throw at get(0). The log lines record the list size and the verse text.
        ArrayList<Verse> versArr = dbAdapter.getRandomVerse();
        Log.e("randomverse", String.valueOf(versArr.size()));
        Verse verse = versArr.get(0);
        Log.e("verseText",verse.getText());
        contentTxt.setText(verse.getText());
        // Looks up the verse's book by its id to build the reference as book name, chapter, colon,
        // verse; chapter 3, verse 16 gives the name followed by " 3:16".
        Book book = dbAdapter.getBook(verse.getIdBook());
        bookNameTxt.setText(book.getNameBook()+" "+verse.getChapter()+":"+verse.getVerse());
    }

    //ONCLICK EVENT
    @Override
    public void onClick(View v) {
        // Only the share and copy icons are registered with this listener; any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.shareImgView: {
                shareVerse_Action();
                break;
            }
            case R.id.copyImgView: {
                copyVerse_Action();
                break;
            }
        }
    }

    //COPY ACTION
    private void copyVerse_Action() {
        // Builds the copied text as the reference, a space, then the verse text, read from the
        // views filled by load_Data.
        String text = contentTxt.getText().toString();
        String subText = bookNameTxt.getText().toString();
        String copyText = subText+ " " + text;

        // Below Honeycomb only the older text clipboard API exists; from Honeycomb on the text is
        // set as a plain-text ClipData labeled "Biblia".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(copyText);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Biblia", copyText);
            clipboard.setPrimaryClip(clip);
        }
        // Confirms the copy with a short toast once the clipboard has been set.
        Toast.makeText(getContext(), " Copiada", Toast.LENGTH_SHORT).show();
    }

    //SHARE ACTION
    private void shareVerse_Action() {
        // Builds the same reference-then-text string as the copy action and sends it through a
        // plain-text share chooser with an empty subject.
        String text = contentTxt.getText().toString();
        String subText = bookNameTxt.getText().toString();
        String shareBody = subText+ " " + text;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Compartir via..."));
    }
    //UI REFERECE
    private Context getContext() {
        // Returns the activity itself as a Context, for the database adapter and the toast.
        return NotificationActivity.this;
    }
}
