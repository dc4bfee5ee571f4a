/*
 * Shows the user's bookmarked verses in a list that it reads from DBAdapter. A swipe on a row
 * deletes that bookmark, and a tap opens the verse in MainActivity. onCreate sets up the status
 * bar and opens the "app_mode" preferences, then runs initUI before load_Data. That order matters:
 * setUpMenu, called at the end of initUI, fills color_flag, and load_Data hands color_flag to the
 * new BookMarkAdapter. The same preferences hold the light/dark mode, the accent colour index and
 * a navigation counter, while the chosen accent is also kept in AppData's shared instance.
 */
package com.tortaza.bibliacatolica.view.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortaza.bibliacatolica.MainActivity;
import com.tortaza.bibliacatolica.R;
import com.tortaza.bibliacatolica.constants.AppData;
import com.tortaza.bibliacatolica.database.DBAdapter;
import com.tortaza.bibliacatolica.interfaces.BookListener;
import com.tortaza.bibliacatolica.model.DarkModeModel;
import com.tortaza.bibliacatolica.model.Verse;
import com.tortaza.bibliacatolica.utils.SwipeHelper;
import com.tortaza.bibliacatolica.view.adapters.BookMarkAdapter;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as the drawer's item listener and as the BookListener that BookMarkAdapter calls back
 * with a tapped row position.
 */
public class BookmarkActivity extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener,BookListener {

    TextView titleTextView;
    DrawerLayout drawer;
    NavigationView navigationView;
    Toolbar toolbar;
    RecyclerView markListView;
    ImageView dotImgView,capsImgView,thumbImgView;
    ImageView toogleBtn,nav_headerImgView,playImgView;
    DBAdapter dbAdapter;
    /**
     * The same list object is handed to BookMarkAdapter in load_Data; removePos edits it in place
     * and re-sends it, and selectBook looks positions up in it.
     */
    ArrayList<Verse> verses;
    BookMarkAdapter bookMarkAdapter;
    /**
     * 0 for light, 1 for dark, copied from "light_mode"; it stays 0 until setUpMenu reads the
     * stored value.
     */
    int color_flag = 0;
    SharedPreferences sharedPreferences;
    /**
     * One editor is reused for every write, and each write is followed by commit, which saves
     * synchronously; the returned success flag is ignored.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        // Clears fullscreen so the status bar, coloured below, is visible on this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setStatusBarColor exists only from API 21, hence the version check; the system-bar flag
        // is required for the window to draw that colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.apptab_color));
        }
        sharedPreferences = getSharedPreferences("app_mode", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        initUI();
        load_Data();
    }

    private void initUI() {
        drawer = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        toogleBtn = findViewById(R.id.toogleBtn);
        capsImgView = findViewById(R.id.capsImgView);
        thumbImgView = findViewById(R.id.thumbImgView);
        dotImgView = findViewById(R.id.dotImgView);
        titleTextView = findViewById(R.id.titleTextView);
        markListView = findViewById(R.id.markListView);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Locking closed stops swipe gestures from opening the drawer, and the built-in indicator
        // is disabled next, so toogleBtn's openDrawer call is the only way to open it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toggle.setDrawerIndicatorEnabled(false);
        toogleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        navigationView = findViewById(R.id.nav_view);
        // The header is inflated in code so its image view can be reached; setUpMenu and
        // change_theme swap that image per mode.
        View headerView = navigationView.inflateHeaderView(R.layout.nav_header);
        nav_headerImgView = headerView.findViewById(R.id.nav_headerImgView);
        navigationView.setNavigationItemSelectedListener(this);

        titleTextView.setText("Marcapáginas");
        thumbImgView.setVisibility(View.GONE);
        dotImgView.setVisibility(View.GONE);

        markListView.setLayoutManager(new LinearLayoutManager(BookmarkActivity.this));

        // Each swiped row shows one red "Delete" button whose click hands the row position to
        // removePos; the helper object itself is not kept in a field.
        new SwipeHelper(this, markListView) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        "Delete",
                        0,
                        Color.parseColor("#FF0000"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                removePos(pos);
                            }
                        }
                ));

            }
        };


        // The theme item's action view is a Switch. Its checked state is restored before the
        // listener is attached, so restoring it does not call change_theme, which would otherwise
        // run while bookMarkAdapter is still null.
        MenuItem navItem = navigationView.getMenu().findItem(R.id.nav_theme);
        Switch sw = (Switch) navItem.getActionView();
        if(sharedPreferences.getInt("light_mode",0)==0) {
            sw.setChecked(false);
        }
        else
        {
            sw.setChecked(true);
        }
        // Fires for a tap on the switch itself and also when onNavigationItemSelected toggles it,
        // flipping the mode once per change.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                change_theme();
            }
        });

        // Maps the stored index to an accent list, e.g. index 3 picks ic_colorthree; a value
        // outside 0..5 matches no case and leaves AppData's current selectedColor as it is.
        int color_index = sharedPreferences.getInt("color_index",0);
        switch (color_index)
        {
            case 0:
                AppData.getInstance().selectedColor =getResources().getColorStateList(R.color.ic_colorfour);
                break;
            case 1:
                AppData.getInstance().selectedColor =getResources().getColorStateList(R.color.ic_colorone);
                break;
            case 2:
                AppData.getInstance().selectedColor =getResources().getColorStateList(R.color.ic_colortwo);
                break;
            case 3:
                AppData.getInstance().selectedColor =getResources().getColorStateList(R.color.ic_colorthree);
                break;
            case 4:
                AppData.getInstance().selectedColor =getResources().getColorStateList(R.color.ic_colorfour);
                break;
            case 5:
                AppData.getInstance().selectedColor =getResources().getColorStateList(R.color.ic_colorfive);
                break;
        }

        // Applies the accent to the title, drawer icons and toolbar images; in dark mode
        // setUpMenu, run later, turns the title white again.
        titleTextView.setTextColor(AppData.getInstance().selectedColor);
        navigationView.setItemIconTintList(AppData.getInstance().selectedColor);
        capsImgView.setImageTintList(AppData.getInstance().selectedColor);
        thumbImgView.setImageTintList(AppData.getInstance().selectedColor);
        toogleBtn.setImageTintList(AppData.getInstance().selectedColor);

        // The palette item's action view holds five swatch image views; each listener below does
        // the same steps with its own colour and stores its own index from 1 to 5.
        MenuItem colorItem= navigationView.getMenu().findItem(R.id.colorPalette);
        ConstraintLayout layout= (ConstraintLayout) colorItem.getActionView();

        ImageView imageView1=layout.findViewById(R.id.color_one);
        imageView1.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Posts the current mode on the default event bus so subscribers elsewhere can
                // react, then recolours this screen and stores index 1, so the next initUI picks
                // ic_colorone.
                int mode =sharedPreferences.getInt("light_mode",0);
                EventBus.getDefault().post(new DarkModeModel(mode));
                AppData.getInstance().selectedColor =getResources().getColorStateList(R.color.ic_colorone);
                navigationView.setItemIconTintList(AppData.getInstance().selectedColor);
                capsImgView.setImageTintList(AppData.getInstance().selectedColor);
                thumbImgView.setImageTintList(AppData.getInstance().selectedColor);
                toogleBtn.setImageTintList(AppData.getInstance().selectedColor);
                titleTextView.setTextColor(AppData.getInstance().selectedColor);
                editor.putInt("color_index",1);
                editor.commit();
            }
        });
        ImageView imageView2=layout.findViewById(R.id.color_two);
        imageView2.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Same steps as the first swatch, storing index 2 for ic_colortwo.
                int mode =sharedPreferences.getInt("light_mode",0);
                EventBus.getDefault().post(new DarkModeModel(mode));
                AppData.getInstance().selectedColor =getResources().getColorStateList(R.color.ic_colortwo);
                navigationView.setItemIconTintList(AppData.getInstance().selectedColor);
                capsImgView.setImageTintList(AppData.getInstance().selectedColor);
                thumbImgView.setImageTintList(AppData.getInstance().selectedColor);
                toogleBtn.setImageTintList(AppData.getInstance().selectedColor);
                titleTextView.setTextColor(AppData.getInstance().selectedColor);
                editor.putInt("color_index",2);
                editor.commit();
            }
        });
        ImageView imageView3=layout.findViewById(R.id.color_three);
        imageView3.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Same steps, storing index 3 for ic_colorthree.
                int mode =sharedPreferences.getInt("light_mode",0);
                EventBus.getDefault().post(new DarkModeModel(mode));
                AppData.getInstance().selectedColor =getResources().getColorStateList(R.color.ic_colorthree);
                navigationView.setItemIconTintList(AppData.getInstance().selectedColor);
                capsImgView.setImageTintList(AppData.getInstance().selectedColor);
                thumbImgView.setImageTintList(AppData.getInstance().selectedColor);
                toogleBtn.setImageTintList(AppData.getInstance().selectedColor);
                titleTextView.setTextColor(AppData.getInstance().selectedColor);
                editor.putInt("color_index",3);
                editor.commit();
            }
        });
        ImageView imageView4=layout.findViewById(R.id.color_four);
        imageView4.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Same steps, storing index 4 for ic_colorfour.
                int mode =sharedPreferences.getInt("light_mode",0);
                EventBus.getDefault().post(new DarkModeModel(mode));
                AppData.getInstance().selectedColor =getResources().getColorStateList(R.color.ic_colorfour);
                navigationView.setItemIconTintList(AppData.getInstance().selectedColor);
                capsImgView.setImageTintList(AppData.getInstance().selectedColor);
                thumbImgView.setImageTintList(AppData.getInstance().selectedColor);
                toogleBtn.setImageTintList(AppData.getInstance().selectedColor);
                titleTextView.setTextColor(AppData.getInstance().selectedColor);
                editor.putInt("color_index",4);
                editor.commit();
            }
        });
        ImageView imageView5=layout.findViewById(R.id.color_five);
        imageView5.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Same steps, storing index 5 for ic_colorfive.
                int mode =sharedPreferences.getInt("light_mode",0);
                EventBus.getDefault().post(new DarkModeModel(mode));
                AppData.getInstance().selectedColor =getResources().getColorStateList(R.color.ic_colorfive);
                navigationView.setItemIconTintList(AppData.getInstance().selectedColor);
                capsImgView.setImageTintList(AppData.getInstance().selectedColor);
                thumbImgView.setImageTintList(AppData.getInstance().selectedColor);
                toogleBtn.setImageTintList(AppData.getInstance().selectedColor);
                titleTextView.setTextColor(AppData.getInstance().selectedColor);
                editor.putInt("color_index",5);
                editor.commit();
            }
        });

        // Runs after the accent is applied so its dark-mode white title wins, and before load_Data
        // so color_flag is set when the adapter is built.
        setUpMenu();
    }

    /**
     * Applies the stored mode to the views without changing it; change_theme holds the same two
     * view setups but also writes the flipped mode and tells the adapter.
     */
    private void setUpMenu()
    {
        // get from the SharedPreferences
        color_flag=sharedPreferences.getInt("light_mode",0);
        // The light branch leaves the title in the accent colour that initUI just set.
        if(color_flag==0) {
            nav_headerImgView.setImageResource(R.drawable.ic_lightmode_bg);
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            navigationView.setBackgroundColor(getResources().getColor(R.color.white));
            markListView.setBackgroundColor(getResources().getColor(R.color.white));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navlightmode));
        }else{
            nav_headerImgView.setImageResource(R.drawable.ic_darkmode_navbg);
            toolbar.setBackgroundColor(getResources().getColor(R.color.black));
            titleTextView.setTextColor(getResources().getColor(R.color.white));
            markListView.setBackgroundColor(getResources().getColor(R.color.black));
            navigationView.setBackgroundColor(getResources().getColor(R.color.nav_darkbgcolor));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navdarkmode));
        }
    }
    private void change_theme()
    {
        // Reads the stored mode and flips it: 1 becomes 0, anything else becomes 1. The light
        // branch gives the title back the accent colour that dark mode turned white.
        if(sharedPreferences.getInt("light_mode",0)==1) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            titleTextView.setTextColor(AppData.getInstance().selectedColor);
            nav_headerImgView.setImageResource(R.drawable.ic_lightmode_bg);
            markListView.setBackgroundColor(getResources().getColor(R.color.white));
            navigationView.setBackgroundColor(getResources().getColor(R.color.white));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navlightmode));
            editor.putInt("light_mode",0);
            editor.commit();
            color_flag=0;
        }
        else
        {
            nav_headerImgView.setImageResource(R.drawable.ic_darkmode_navbg);
            toolbar.setBackgroundColor(getResources().getColor(R.color.black));
            titleTextView.setTextColor(getResources().getColor(R.color.white));
            markListView.setBackgroundColor(getResources().getColor(R.color.black));
            navigationView.setBackgroundColor(getResources().getColor(R.color.nav_darkbgcolor));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navdarkmode));
            editor.putInt("light_mode",1);
            editor.commit();
            color_flag=1;
        }
        // Passes the new mode to the adapter so the list rows follow the theme as well as the
        // frame.
        bookMarkAdapter.setColor_flag(color_flag);
    }
    /**
     * Returns this activity as the Context given to DBAdapter and BookMarkAdapter.
     */
    private Context getContext()
    {
        return this;
    }

    /**
     * Reads the verse before removing it, since removal shifts later items down. addFav is called
     * with false for that verse's book, chapter and number, then the row leaves the list and the
     * list goes back to the adapter. An index outside the list throws IndexOutOfBoundsException
     * before the database is touched.
     */
    private void removePos(int index) {
        Verse verse = verses.get(index);
        dbAdapter.addFav(verse.getIdBook(), verse.getChapter(), verse.getVerse(), false);
        verses.remove(index);
        bookMarkAdapter.setData(verses);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Closes the drawer first, so it is shut even when the choice starts another activity.
        drawer.closeDrawer(Gravity.START);
        switch (menuItem.getItemId()) {
            case R.id.nav_book:
                goto_bookPage();
                break;
            case R.id.nav_share:
                share_Action();
                break;
            case R.id.nav_notification:
                goto_notificationPage();
                break;
            case R.id.nav_message:
                message_Action();
                break;
            case R.id.nav_note:
                goto_notePage();
                break;
            case R.id.nav_search:
                goto_searchPage();
                break;
            case R.id.nav_mark:
                goto_bookmarkPage();
                break;
            // Toggling the switch fires its change listener, so tapping this row behaves like
            // tapping the switch.
            case R.id.nav_theme:
                ((Switch) menuItem.getActionView()).toggle();
                break;
        }
        // Returns true for every id, including ones no case matches, marking the item as handled.
        return true;
    }


    /**
     * The "ad_number" counter cycles 0, 1, 2, 0: at 2 it resets to 0, otherwise it is incremented,
     * e.g. 1 becomes 2. Both branches then open MainActivity with a slide animation and finish
     * this activity, so Back does not return here.
     */
    private void goto_bookPage() {
        int number = sharedPreferences.getInt("ad_number",0);
        if(number == 2)
        {
            editor.putInt("ad_number",0);
            editor.commit();
            startActivity(new Intent(BookmarkActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
        else {
            editor.putInt("ad_number",++number);
            editor.commit();
            startActivity(new Intent(BookmarkActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
    }
    /**
     * Same counter steps as goto_bookPage, opening SearchActivity.
     */
    private void goto_searchPage() {
        int number = sharedPreferences.getInt("ad_number",0);
        if(number == 2)
        {
            editor.putInt("ad_number",0);
            editor.commit();
            startActivity(new Intent(BookmarkActivity.this, SearchActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
        else {
            editor.putInt("ad_number",++number);
            editor.commit();
            startActivity(new Intent(BookmarkActivity.this, SearchActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
    }
    /**
     * Same counter steps as goto_bookPage, opening NoteActivity.
     */
    private void goto_notePage() {
        int number = sharedPreferences.getInt("ad_number",0);
        if(number == 2)
        {
            editor.putInt("ad_number",0);
            editor.commit();
            startActivity(new Intent(BookmarkActivity.this, NoteActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
        else {
            editor.putInt("ad_number",++number);
            editor.commit();
            startActivity(new Intent(BookmarkActivity.this, NoteActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
    }
    /**
     * Same counter steps as goto_bookPage, opening NotificationActivity.
     */
    private void goto_notificationPage() {
        int number = sharedPreferences.getInt("ad_number",0);
        if(number == 2)
        {
            editor.putInt("ad_number",0);
            editor.commit();
            startActivity(new Intent(BookmarkActivity.this, NotificationActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
        else {
            editor.putInt("ad_number",++number);
            editor.commit();
            startActivity(new Intent(BookmarkActivity.this, NotificationActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
    }
    private void goto_bookmarkPage() {

    }
    /**
     * Builds a plain-text send intent with an empty subject and the app's store-page link as its
     * body, and shows it in a system chooser titled "Compartir via...".
     */
    private void share_Action() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        String shareBody = "https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Compartir via..."));
    }
    /**
     * Opens the app's store page with a VIEW intent, catching ActivityNotFoundException when the
     * first start fails.
     */
    private void message_Action() {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica"));
            startActivity(marketIntent);
        } catch (ActivityNotFoundException anfe) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica"));
            startActivity(webIntent);
        }
    }

    /**
     * Creates dbAdapter, loads every favourite and binds the list. removePos and selectBook both
     * use dbAdapter and verses, so they rely on this having run; an empty result simply gives an
     * empty list.
     */
    private void load_Data() {
        dbAdapter = new DBAdapter(getContext());
        this.verses = dbAdapter.getAllFav();
        // color_flag here holds the mode that setUpMenu read during initUI.
        bookMarkAdapter = new BookMarkAdapter(getContext(), verses, this,color_flag);
        markListView.setAdapter(bookMarkAdapter);
    }

    /**
     * Stores the tapped verse's chapter, verse and book in AppData's shared instance, then opens
     * MainActivity with "gotoDetail" set to 1 and finishes this activity.
     */
    @Override
    public void selectBook(int position) {
        Verse favVerse = verses.get(position);
        AppData.getInstance().selected_chapter = favVerse.getChapter();
        // Stored one below the verse number, e.g. verse 5 gives 4.
        AppData.getInstance().select_verse = favVerse.getVerse() - 1;
        // The book record is fetched from the database by the verse's book id.
        AppData.getInstance().selectedBook = dbAdapter.getBook(favVerse.getIdBook());
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("gotoDetail",1);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        finish();
    }
}
