/*
 * Shows a search screen with a toolbar, a side navigation drawer, a scope radio group and a book
 * spinner, and passes a typed keyword on to ResultActivity. onCreate prepares the window, opens
 * the "app_mode" preferences and calls initUI. initUI binds the views, loads all books from
 * DBAdapter into the spinner, restores the theme and accent colour, wires the listeners and ends
 * with setUpMenu. The preferences and their single editor are shared by the theme switch, the
 * colour palette and the drawer navigation methods, which also keep a rolling counter under
 * "ad_number". Pressing Enter in the search field calls searchData, which packs the keyword, a
 * book id and a scope code into an Intent.
 */
package com.tortaza.bibliacatolica.view.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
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
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Lint requires callers to check for API 23 (M) or newer before this class is used.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class SearchActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener{

    NavigationView navigationView;
    DrawerLayout drawer;
    Toolbar toolbar;
    ConstraintLayout search_container;
    /**
     * toogleBtn opens the drawer, capsImgView and titleTextView open the search field, and
     * backImgView closes it; nav_headerImgView sits in the drawer header inflated in initUI.
     */
    ImageView toogleBtn, nav_headerImgView, capsImgView, backImgView;
    TextView titleTextView, contentTxt1, contentTxt2;
    RadioGroup typeRadioGroup;
    /**
     * The checked button decides the scope code sent by searchData: whole 0, new 1, old 2, book 3.
     */
    RadioButton wholeTypeRdBtn, newTypeRdBtn, oldTypeRdBtn, bookTypeRdBtn;
    /**
     * Hidden until search_Action shows it; pressing Enter here starts a search.
     */
    EditText searchEdt;

    /**
     * Lists book names in the same order as books, so a spinner position is also an index into
     * books.
     */
    Spinner bookspinner;
    DBAdapter dbAdapter;
    ArrayList<Book> books;
    /**
     * Set to the first loaded book in initUI; searchData takes its book from the spinner position
     * through a local variable instead.
     */
    Book selectedBook;
    /**
     * Private "app_mode" preferences holding light_mode (0 light look, 1 dark look), color_index
     * (0 to 5) and the ad_number counter.
     */
    SharedPreferences sharedPreferences;
    /**
     * One editor for the whole activity; every write calls commit, which saves synchronously
     * before the handler returns.
     */
    SharedPreferences.Editor editor;
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Leaves fullscreen so the status bar shows; from Lollipop on, the window is told to draw
        // the bar background, which setStatusBarColor needs in order to take effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.apptab_color));
        }
        // Must be loaded before initUI, which reads and writes these preferences throughout.
        sharedPreferences = getSharedPreferences("app_mode",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        initUI();

    }

    /**
     * Binds every view, then wires the drawer, search field, theme switch and colour palette, and
     * ends by painting the stored light or dark colours through setUpMenu. The views must be bound
     * first because each later step uses them.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initUI() {
        drawer = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        toogleBtn = findViewById(R.id.toogleBtn);
        search_container = findViewById(R.id.search_container);
        capsImgView = findViewById(R.id.capsImgView);
        titleTextView = findViewById(R.id.titleTextView);
        contentTxt1 = findViewById(R.id.contentTxt1);
        contentTxt2 = findViewById(R.id.contentTxt2);
        bookspinner = findViewById(R.id.bookspinner);
        typeRadioGroup = findViewById(R.id.typeRadioGroup);
        searchEdt = findViewById(R.id.searchEdt);
        backImgView = findViewById(R.id.backImgView);
        wholeTypeRdBtn = findViewById(R.id.wholeTypeRdBtn);
        newTypeRdBtn = findViewById(R.id.newTypeRdBtn);
        oldTypeRdBtn = findViewById(R.id.oldTypeRdBtn);
        bookTypeRdBtn = findViewById(R.id.bookTypeRdBtn);

        // The toggle is kept only as a drawer listener: its indicator is turned off and the drawer
        // is locked closed. Swipes therefore do not open it, and toogleBtn opens it in code, which
        // a locked-closed drawer still allows.
        ActionBarDrawerToggle headerToggle = new ActionBarDrawerToggle(this, drawer, toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawer.addDrawerListener(headerToggle);
        headerToggle.syncState();
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        headerToggle.setDrawerIndicatorEnabled(false);

        toogleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });

        navigationView = findViewById(R.id.nav_view);
        // The header is inflated in code here, so its image view has to be looked up through
        // headerView rather than through the activity.
        View headerView = navigationView.inflateHeaderView(R.layout.nav_header);
        nav_headerImgView = headerView.findViewById(R.id.nav_headerImgView);
        navigationView.setNavigationItemSelectedListener(this);

        // Starts in title mode, with the title and search icon shown and the search field and back
        // arrow hidden; search_Action and back_Action switch between the two states.
        titleTextView.setText("Buscar");
        titleTextView.setVisibility(View.VISIBLE);
        searchEdt.setVisibility(View.GONE);
        backImgView.setVisibility(View.GONE);
        capsImgView.setVisibility(View.VISIBLE);
        capsImgView.setOnClickListener(this);
        backImgView.setOnClickListener(this);
        titleTextView.setOnClickListener(this);

        // Loads all books once. If the database returns none, books.get(0) below throws
        // IndexOutOfBoundsException, so this screen needs at least one book.
        dbAdapter = new DBAdapter(getContext());
        books = dbAdapter.getAllBooks();
        // Names are copied in list order, which keeps spinner positions aligned with books
        // indices.
        ArrayList<String> book_names = new ArrayList<String>();
        for(int i = 0; i < books.size(); i++) {
            book_names.add(books.get(i).getNameBook());
        }
        // The spinner also starts at position 0 once its adapter is set, which is this same book.
        selectedBook = books.get(0);

        ArrayAdapter bookNameAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, book_names);
        bookNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bookspinner.setAdapter(bookNameAdapter);

        // Only the key-down of Enter is handled. It is consumed even when the field is empty, so
        // an empty Enter does nothing. Every other key returns false and reaches the field
        // normally.
        searchEdt.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // The text is sent as typed with no trimming, so a keyword of only spaces is
                    // not empty and still starts a search.
                    String search_keyword = searchEdt.getText().toString();
                    if(!search_keyword.isEmpty()) {
                        searchData(search_keyword);
                    }
                    return true;
                }
                return false;
            }
        });

        // The theme switch is the action view of the nav_theme menu item. It is set from the
        // stored light_mode before its listener is attached, so restoring the state does not call
        // change_theme and flip the theme.
        Switch mySwitch = (Switch) navigationView.getMenu().findItem(R.id.nav_theme).getActionView();
        int app_lightmode = sharedPreferences.getInt("light_mode",0);
        if (app_lightmode == 0) {
            mySwitch.setChecked(false);
        } else {
            mySwitch.setChecked(true);
        }

        // Any change, by touch or by the toggle in onNavigationItemSelected, calls change_theme,
        // which flips the stored mode rather than reading b.
        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                change_theme();
            }
        });
        // Restores the accent colour into the shared AppData singleton. Indices 0 and 4 both map
        // to ic_colorfour, so a fresh install with no stored value shows the same colour as a tap
        // on color_four. Any other number leaves the previous AppData colour in place.
        int color_index = sharedPreferences.getInt("color_index",0);
        switch (color_index) {
            case 0:
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorfour);
                break;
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
        }

        // Applies the restored accent to the drawer icons, the search icon and the drawer button.
        navigationView.setItemIconTintList(AppData.getInstance().selectedColor);
        capsImgView.setImageTintList(AppData.getInstance().selectedColor);
        toogleBtn.setImageTintList(AppData.getInstance().selectedColor);

        // The colour palette is another menu item's action view; each of its five swatches follows
        // the same steps.
        Menu menu = navigationView.getMenu();
        MenuItem item = menu.findItem(R.id.colorPalette);
        ConstraintLayout colorPalette = (ConstraintLayout) item.getActionView();
        ImageView color_one = colorPalette.findViewById(R.id.color_one);
        // Posts the current light_mode to the default EventBus for any registered subscriber, sets
        // AppData and tints the three views with ic_colorone, then stores color_index 1 so the
        // next onCreate restores it.
        color_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current_mode = sharedPreferences.getInt("light_mode",0);
                EventBus.getDefault().post(new DarkModeModel(current_mode));
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorone);
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.ic_colorone));
                capsImgView.setImageTintList(getResources().getColorStateList(R.color.ic_colorone));
                toogleBtn.setImageTintList(getResources().getColorStateList(R.color.ic_colorone));
                editor.putInt("color_index",1);
                editor.commit();
            }
        });
        ImageView color_two = colorPalette.findViewById(R.id.color_two);
        // Same steps as color_one, using ic_colortwo and storing index 2.
        color_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current_mode = sharedPreferences.getInt("light_mode",0);
                EventBus.getDefault().post(new DarkModeModel(current_mode));
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colortwo);
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.ic_colortwo));
                capsImgView.setImageTintList(getResources().getColorStateList(R.color.ic_colortwo));
                toogleBtn.setImageTintList(getResources().getColorStateList(R.color.ic_colortwo));
                editor.putInt("color_index",2);
                editor.commit();
            }
        });
        ImageView color_three = colorPalette.findViewById(R.id.color_three);
        // Same steps as color_one, using ic_colorthree and storing index 3.
        color_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current_mode = sharedPreferences.getInt("light_mode",0);
                EventBus.getDefault().post(new DarkModeModel(current_mode));
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorthree);
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.ic_colorthree));
                capsImgView.setImageTintList(getResources().getColorStateList(R.color.ic_colorthree));
                toogleBtn.setImageTintList(getResources().getColorStateList(R.color.ic_colorthree));
                editor.putInt("color_index",3);
                editor.commit();
            }
        });
        ImageView color_four = colorPalette.findViewById(R.id.color_four);
        // Same steps as color_one, using ic_colorfour and storing index 4, which restores to the
        // same colour as index 0.
        color_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current_mode = sharedPreferences.getInt("light_mode",0);
                EventBus.getDefault().post(new DarkModeModel(current_mode));
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorfour);
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.ic_colorfour));
                capsImgView.setImageTintList(getResources().getColorStateList(R.color.ic_colorfour));
                toogleBtn.setImageTintList(getResources().getColorStateList(R.color.ic_colorfour));
                editor.putInt("color_index",4);
                editor.commit();
            }
        });
        ImageView color_five = colorPalette.findViewById(R.id.color_five);
        // Same steps as color_one, using ic_colorfive and storing index 5.
        color_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current_mode = sharedPreferences.getInt("light_mode",0);
                EventBus.getDefault().post(new DarkModeModel(current_mode));
                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorfive);
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.ic_colorfive));
                capsImgView.setImageTintList(getResources().getColorStateList(R.color.ic_colorfive));
                toogleBtn.setImageTintList(getResources().getColorStateList(R.color.ic_colorfive));
                editor.putInt("color_index",5);
                editor.commit();
            }
        });
        // Runs last, after the switch and palette are wired, to paint the screen for the stored
        // mode.
        setUpMenu();
    }

    /**
     * Paints the screen for the stored light_mode without changing it. A value of 0 gives white
     * backgrounds and black text; any other value gives black backgrounds, the dark drawer colour
     * and white text. The spinner background is white in both branches.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setUpMenu() {
        int app_lightmode = sharedPreferences.getInt("light_mode", 0);
        if (app_lightmode == 0) {
            nav_headerImgView.setImageResource(R.drawable.ic_lightmode_bg);
            search_container.setBackgroundColor(getResources().getColor(R.color.white));
            bookspinner.setBackgroundColor(getResources().getColor(R.color.white));
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            titleTextView.setTextColor(getResources().getColor(R.color.black));
            navigationView.setBackgroundColor(getResources().getColor(R.color.white));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navlightmode));
            wholeTypeRdBtn.setTextColor(getResources().getColor(R.color.black));
            newTypeRdBtn.setTextColor(getResources().getColor(R.color.black));
            oldTypeRdBtn.setTextColor(getResources().getColor(R.color.black));
            bookTypeRdBtn.setTextColor(getResources().getColor(R.color.black));
            contentTxt1.setTextColor(getResources().getColor(R.color.black));
            contentTxt2.setTextColor(getResources().getColor(R.color.black));
        } else {
            search_container.setBackgroundColor(getResources().getColor(R.color.black));
            bookspinner.setBackgroundColor(getResources().getColor(R.color.white));
            nav_headerImgView.setImageResource(R.drawable.ic_darkmode_navbg);
            toolbar.setBackgroundColor(getResources().getColor(R.color.black));
            titleTextView.setTextColor(getResources().getColor(R.color.white));
            navigationView.setBackgroundColor(getResources().getColor(R.color.nav_darkbgcolor));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navdarkmode));
            wholeTypeRdBtn.setTextColor(getResources().getColor(R.color.white));
            newTypeRdBtn.setTextColor(getResources().getColor(R.color.white));
            oldTypeRdBtn.setTextColor(getResources().getColor(R.color.white));
            bookTypeRdBtn.setTextColor(getResources().getColor(R.color.white));
            contentTxt1.setTextColor(getResources().getColor(R.color.white));
            contentTxt2.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Flips the theme by reading the stored value, painting the opposite look and saving the
     * opposite value. A stored 1 paints light and saves 0; a stored 0, or any other number, paints
     * dark and saves 1.
     */
    private void change_theme() {
        int app_lightmode = sharedPreferences.getInt("light_mode", 0);
        if(app_lightmode == 1) {
            nav_headerImgView.setImageResource(R.drawable.ic_lightmode_bg);
            search_container.setBackgroundColor(getResources().getColor(R.color.white));
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            titleTextView.setTextColor(getResources().getColor(R.color.black));
            navigationView.setBackgroundColor(getResources().getColor(R.color.white));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navlightmode));
            wholeTypeRdBtn.setTextColor(getResources().getColor(R.color.black));
            newTypeRdBtn.setTextColor(getResources().getColor(R.color.black));
            oldTypeRdBtn.setTextColor(getResources().getColor(R.color.black));
            bookTypeRdBtn.setTextColor(getResources().getColor(R.color.black));
            contentTxt1.setTextColor(getResources().getColor(R.color.black));
            contentTxt2.setTextColor(getResources().getColor(R.color.black));
            // Saved after painting, so the next toggle and the next onCreate both see light mode.
            editor.putInt("light_mode",0);
            editor.commit();
        }else {
            search_container.setBackgroundColor(getResources().getColor(R.color.black));
            nav_headerImgView.setImageResource(R.drawable.ic_darkmode_navbg);
            toolbar.setBackgroundColor(getResources().getColor(R.color.black));
            titleTextView.setTextColor(getResources().getColor(R.color.white));
            navigationView.setBackgroundColor(getResources().getColor(R.color.nav_darkbgcolor));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navdarkmode));
            wholeTypeRdBtn.setTextColor(getResources().getColor(R.color.white));
            newTypeRdBtn.setTextColor(getResources().getColor(R.color.white));
            oldTypeRdBtn.setTextColor(getResources().getColor(R.color.white));
            bookTypeRdBtn.setTextColor(getResources().getColor(R.color.white));
            contentTxt1.setTextColor(getResources().getColor(R.color.white));
            contentTxt2.setTextColor(getResources().getColor(R.color.white));
            editor.putInt("light_mode",1);
            editor.commit();
        }
    }

    /**
     * Builds the search request from three parts: the scope code of the checked radio button, the
     * book id at the spinner's current position and the keyword. It then opens ResultActivity with
     * a slide animation; this screen is not finished, so it stays on the back stack.
     */
    private void searchData(String search_keyword) {
        // Stays 0, the whole-text scope, when no button is checked.
        int type = 0;
        switch (typeRadioGroup.getCheckedRadioButtonId()) {
            case R.id.wholeTypeRdBtn:
                type = 0;
                break;
            case R.id.newTypeRdBtn:
                type = 1;
                break;
            case R.id.oldTypeRdBtn:
                type = 2;
                break;
            case R.id.bookTypeRdBtn:
                type = 3;
                break;
        }
        // The position indexes books because the spinner adapter was built from books in the same
        // order; the book id is sent for every scope, not only scope 3.
        int selectindex = bookspinner.getSelectedItemPosition();
        Book selectedBook = books.get(selectindex);

        Intent intent = new Intent(SearchActivity.this, ResultActivity.class);
        intent.putExtra("search_keyword",search_keyword);
        intent.putExtra("bookID",selectedBook.getIdBook());
        intent.putExtra("searchType",type);
        startActivity(intent);
        // The new screen slides in from the right while this one slides out to the left.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }


    /**
     * Closes the drawer first, then routes the tapped item; returning true for every item marks it
     * as handled.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(Gravity.START);
        switch (item.getItemId()) {
            case R.id.nav_note:
                goto_notePage();
                break;
            case R.id.nav_notification:
                goto_notificationPage();
                break;
            case R.id.nav_book:
                goto_bookPage();
                break;
            case R.id.nav_search:
                goto_searchPage();
                break;
            case R.id.nav_share:
                share_Action();
                break;
            case R.id.nav_mark:
                goto_bookmarkPage();
                break;
            // Tapping the row toggles the switch in code, which fires its listener and so reaches
            // change_theme by the same path as touching the switch.
            case R.id.nav_theme:
                ((Switch) item.getActionView()).toggle();
                break;
            case R.id.nav_message:
                message_Action();
                break;
        }
        return true;
    }

    /**
     * Advances the stored ad_number counter, opens NoteActivity and finishes this screen so it
     * leaves the back stack. The counter runs 0, 1, 2 and back to 0: reading 0 stores 1, reading 1
     * stores 2, and reading 2 stores 0. Either branch opens the same screen; only the stored
     * number differs.
     */
    private void goto_notePage() {
        int ad_number = sharedPreferences.getInt("ad_number",0);
        if(ad_number != 2 ) {
            ad_number ++;
            editor.putInt("ad_number",ad_number);
            editor.commit();
            Intent intent = new Intent(SearchActivity.this, NoteActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        } else {
            editor.putInt("ad_number",0);
            editor.commit();

            Intent intent = new Intent(SearchActivity.this, NoteActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
    }
    /**
     * Same counter steps as goto_notePage, then opens NotificationActivity and finishes this
     * screen.
     */
    private void goto_notificationPage() {
        int ad_number = sharedPreferences.getInt("ad_number",0);
        if(ad_number != 2 ) {
            ad_number ++;
            editor.putInt("ad_number",ad_number);
            editor.commit();
            Intent intent = new Intent(SearchActivity.this, NotificationActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        } else {
            editor.putInt("ad_number",0);
            editor.commit();

            Intent intent = new Intent(SearchActivity.this, NotificationActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
    }
    /**
     * Same counter steps as goto_notePage, then opens MainActivity and finishes this screen.
     */
    private void goto_bookPage() {
        int ad_number = sharedPreferences.getInt("ad_number",0);
        if(ad_number != 2 ) {
            ad_number ++;
            editor.putInt("ad_number",ad_number);
            editor.commit();
            Intent intent = new Intent(SearchActivity.this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        } else {
            editor.putInt("ad_number",0);
            editor.commit();

            Intent intent = new Intent(SearchActivity.this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
    }
    /**
     * Empty, so choosing the search item only closes the drawer, which onNavigationItemSelected
     * does before its switch.
     */
    private void goto_searchPage() {
    }

    /**
     * Sends a plain-text share with an empty subject and the app's store-page address as the body,
     * through a chooser titled in Spanish so the user picks the target app.
     */
    private void share_Action() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica");
        startActivity(Intent.createChooser(sendIntent, "Compartir via..."));
    }
    /**
     * Same counter steps as goto_notePage, then opens BookmarkActivity and finishes this screen.
     */
    private void goto_bookmarkPage() {
        int ad_number = sharedPreferences.getInt("ad_number",0);
        if(ad_number != 2 ) {
            ad_number ++;
            editor.putInt("ad_number",ad_number);
            editor.commit();
            Intent intent = new Intent(SearchActivity.this, BookmarkActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        } else {
            editor.putInt("ad_number",0);
            editor.commit();
            Intent intent = new Intent(SearchActivity.this, BookmarkActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
    }

    /**
     * Opens the app's store page with a view intent, letting the system pick the app that handles
     * it.
     */
    private void message_Action() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica"));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.tortaza.bibliacatolica"));
            startActivity(rateIntent);
        }
    }

    /**
     * Shared listener for the three header views registered in initUI: the search icon and the
     * title both toggle the search field, and the back arrow only closes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capsImgView:
                search_Action();
                break;
            case R.id.backImgView:
                back_Action();
                break;
            case R.id.titleTextView:
                search_Action();
                break;
        }
    }
    /**
     * Switches mode based on the field's current visibility. In search mode the field and back
     * arrow show while the title and drawer button hide; the next call reverses this.
     */
    private void search_Action(){
        if(searchEdt.getVisibility() == View.VISIBLE) {
            searchEdt.setVisibility(View.GONE);
            titleTextView.setVisibility(View.VISIBLE);
            backImgView.setVisibility(View.GONE);
            toogleBtn.setVisibility(View.VISIBLE);

        }else {
            searchEdt.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.GONE);
            backImgView.setVisibility(View.VISIBLE);
            toogleBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Forces title mode whatever the current state, the same result as the first branch of
     * search_Action.
     */
    private void back_Action(){
        searchEdt.setVisibility(View.GONE);
        titleTextView.setVisibility(View.VISIBLE);
        backImgView.setVisibility(View.GONE);
        toogleBtn.setVisibility(View.VISIBLE);

    }

    /**
     * Returns the activity itself, used as the Context for DBAdapter.
     */
    private Context getContext(){
        return this;
    }
}
