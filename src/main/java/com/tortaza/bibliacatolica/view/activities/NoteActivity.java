/*
 * Lists the verse notes stored in the database and lets the user open a note's verse, filter the
 * list by note title, delete a note by swiping, and edit, share or copy the selected note.
 * onCreate runs initUI, which wires the views, drawer, swipe action, theme switch and accent
 * palette and then applies the stored theme, and after that runs loadData, which fills the list
 * and the title filter. The adapter reports taps back through the NoteListener methods selectBook
 * and selectItem. Most handlers share the fields verses, initverses, selected_pos and color_flag.
 * They also share the "app_mode" preferences (light_mode, color_index, ad_number) and the
 * selectedColor held in AppData.
 */
package com.tortaza.bibliacatolica.view.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortaza.bibliacatolica.MainActivity;
import com.tortaza.bibliacatolica.R;
import com.tortaza.bibliacatolica.constants.AppData;
import com.tortaza.bibliacatolica.database.DBAdapter;
import com.tortaza.bibliacatolica.interfaces.NoteListener;
import com.tortaza.bibliacatolica.model.DarkModeModel;
import com.tortaza.bibliacatolica.model.Verse;
import com.tortaza.bibliacatolica.utils.SwipeHelper;
import com.tortaza.bibliacatolica.view.adapters.NoteAdapter;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own drawer-item listener, note-row listener and click listener for the edit, share
 * and copy icons, so each of these callbacks runs on the same fields below.
 */
public class NoteActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, NoteListener, View.OnClickListener {
    DrawerLayout drawer;
    Toolbar toolbar;
    ImageView toogleBtn;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    NavigationView navigationView;
    RecyclerView noteListView;
    DBAdapter dbAdapter;
    /**
     * verses is the list currently shown and the one that row positions index into; initverses
     * holds every note from the last load. They are the same object until the spinner picks a
     * single title.
     */
    ArrayList<Verse> verses, initverses;
    NoteAdapter noteAdapter;
    Spinner noteTitleSpinner;
    ImageView editImgView, shareImgView, copyImgView;
    /**
     * Index of the selected row in verses, or -1 when none is selected; edit, share and copy read
     * verses at this index, so they rely on it not being -1.
     */
    private int selected_pos = -1;
    TextView titleTextView;
    ImageView nav_headerImgView;
    /**
     * 0 means light and 1 means dark, mirroring the stored "light_mode"; it is passed to
     * NoteAdapter when the adapter is built and again after each theme change.
     */
    int color_flag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.apptab_color));
        }
        // Holds the light_mode, color_index and ad_number keys. Changes are written through the
        // single editor with commit, which writes synchronously.
        sharedPreferences = getSharedPreferences("app_mode", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // initUI must come first: its final step, setUpMenu, loads color_flag, and loadData then
        // hands that value to the new NoteAdapter. loadData also needs noteListView, which initUI
        // finds.
        initUI();
        loadData();

        askNotificationPermission();

    }

    /**
     * On API 33 and above, the runtime prompt is shown only when the permission is not granted and
     * no rationale is due. The first two branches only log.
     */
    private void askNotificationPermission() {
        // Only needed on API level 33 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                Log.e("yessss", "1");
            } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                Log.e("yessss", "2");
            } else {
                // Directly ask for the permission
                Log.e("yessss", "3");
                // The result arrives asynchronously in the callback of requestPermissionLauncher.
                // That callback only logs the outcome, so the screen behaves the same whether the
                // permission is granted or refused.
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as
     * AndroidX requires for registerForActivityResult.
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
     * Builds the drawer, the swipe-to-delete action, the theme switch and the accent palette. It
     * then applies the stored accent color and finally the stored light or dark colors through
     * setUpMenu.
     */
    private void initUI() {
        drawer = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        toogleBtn = findViewById(R.id.toogleBtn);
        noteTitleSpinner = findViewById(R.id.noteTitleSpinner);

        editImgView = findViewById(R.id.editImgView);
        shareImgView = findViewById(R.id.shareImgView);
        copyImgView = findViewById(R.id.copyImgView);
        titleTextView = findViewById(R.id.titleTextView);

        noteListView = findViewById(R.id.noteListView);
        noteListView.setLayoutManager(new LinearLayoutManager(this));
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The drawer is locked closed, and the toggle's own indicator is hidden. As a result, the
        // custom toogleBtn below is the way to open it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toggle.setDrawerIndicatorEnabled(false);

        toogleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        navigationView = findViewById(R.id.nav_view);
        // The header is inflated here so that its image can later be swapped between the light and
        // dark backgrounds.
        View headerView = navigationView.inflateHeaderView(R.layout.nav_header);
        nav_headerImgView = headerView.findViewById(R.id.nav_headerImgView);

        navigationView.setNavigationItemSelectedListener(this);
        titleTextView.setText("Notas");
        editImgView.setVisibility(View.GONE);
        shareImgView.setVisibility(View.GONE);
        copyImgView.setVisibility(View.GONE);
        editImgView.setOnClickListener(this);
        shareImgView.setOnClickListener(this);
        copyImgView.setOnClickListener(this);

        // The swipe helper attaches itself to noteListView when built; Delete passes the row
        // position through to removePos.
        new SwipeHelper(this, noteListView) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new UnderlayButton("Delete", 0, Color.parseColor("#FF0000"), new UnderlayButtonClickListener() {
                    @Override
                    public void onClick(int pos) {
                        removePos(pos);
                    }
                }));
            }
        };

        // The theme row's action view is a Switch. Its checked state shows the stored mode: 0
        // gives unchecked, and any other value gives checked.
        Switch themeSwitch = (Switch) navigationView.getMenu().findItem(R.id.nav_theme).getActionView();
        int color_mode = sharedPreferences.getInt("light_mode", 0);
        if (color_mode == 0){
            themeSwitch.setChecked(false);
        }
        else{
            themeSwitch.setChecked(true);
        }
        // The listener is attached after setChecked so that restoring the state does not flip the
        // theme. It ignores isChecked, because change_theme toggles from the stored value instead.
        themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                change_theme();
            }
        });

        // Maps the stored color_index to an accent color. Indexes 0 and 4 both give ic_colorfour,
        // so a fresh install looks like palette choice 4. Any value outside 0 to 5 leaves the
        // current AppData color unchanged.
        int colorIndex = sharedPreferences.getInt("color_index", 0);
        switch (colorIndex){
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

        // The same accent tints the title, the drawer icons and the drawer button. In dark mode,
        // setUpMenu then overrides the title color with white.
        titleTextView.setTextColor(AppData.getInstance().selectedColor);
        navigationView.setItemIconTintList(AppData.getInstance().selectedColor);
        toogleBtn.setImageTintList(AppData.getInstance().selectedColor);

        ConstraintLayout constraintLayout = (ConstraintLayout)navigationView.getMenu().findItem(R.id.colorPalette).getActionView();

        // The five palette handlers differ only in the color resource and in the index they store,
        // which runs from 1 to 5. Index 0 is only ever the unset default.
        ImageView color1ImageView = constraintLayout.findViewById(R.id.color_one);
        color1ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int light_mode = sharedPreferences.getInt("light_mode", 0);
                // Each palette tap posts a DarkModeModel carrying the current light_mode to the
                // default EventBus. The recoloring itself is done in place here.
                EventBus.getDefault().post(new DarkModeModel(light_mode));

                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorone);
                navigationView.setItemIconTintList(AppData.getInstance().selectedColor);
                toogleBtn.setImageTintList(AppData.getInstance().selectedColor);
                titleTextView.setTextColor(AppData.getInstance().selectedColor);

                // Storing the index lets the next initUI, on this or another screen that reads
                // color_index, pick the same accent.
                editor.putInt("color_index", 1);
                editor.commit();
            }
        });
        ImageView color2ImageView = constraintLayout.findViewById(R.id.color_two);
        color2ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int light_mode = sharedPreferences.getInt("light_mode", 0);
                EventBus.getDefault().post(new DarkModeModel(light_mode));

                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colortwo);
                navigationView.setItemIconTintList(AppData.getInstance().selectedColor);
                toogleBtn.setImageTintList(AppData.getInstance().selectedColor);
                titleTextView.setTextColor(AppData.getInstance().selectedColor);

                editor.putInt("color_index", 2);
                editor.commit();
            }
        });
        ImageView color3ImageView = constraintLayout.findViewById(R.id.color_three);
        color3ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int light_mode = sharedPreferences.getInt("light_mode", 0);
                EventBus.getDefault().post(new DarkModeModel(light_mode));

                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorthree);
                navigationView.setItemIconTintList(AppData.getInstance().selectedColor);
                toogleBtn.setImageTintList(AppData.getInstance().selectedColor);
                titleTextView.setTextColor(AppData.getInstance().selectedColor);

                editor.putInt("color_index", 3);
                editor.commit();
            }
        });
        ImageView color4ImageView = constraintLayout.findViewById(R.id.color_four);
        color4ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int light_mode = sharedPreferences.getInt("light_mode", 0);
                EventBus.getDefault().post(new DarkModeModel(light_mode));

                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorfour);
                navigationView.setItemIconTintList(AppData.getInstance().selectedColor);
                toogleBtn.setImageTintList(AppData.getInstance().selectedColor);
                titleTextView.setTextColor(AppData.getInstance().selectedColor);

                editor.putInt("color_index", 4);
                editor.commit();
            }
        });
        ImageView color5ImageView = constraintLayout.findViewById(R.id.color_five);
        color5ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int light_mode = sharedPreferences.getInt("light_mode", 0);
                EventBus.getDefault().post(new DarkModeModel(light_mode));

                AppData.getInstance().selectedColor = getResources().getColorStateList(R.color.ic_colorfive);
                navigationView.setItemIconTintList(AppData.getInstance().selectedColor);
                toogleBtn.setImageTintList(AppData.getInstance().selectedColor);
                titleTextView.setTextColor(AppData.getInstance().selectedColor);

                editor.putInt("color_index", 5);
                editor.commit();
            }
        });


        // Runs last so that the dark-mode title color set there wins over the accent color applied
        // above.
        setUpMenu();
    }

    /**
     * Applies the stored theme without changing it and records it in color_flag. Any light_mode
     * value other than 0 is treated as dark.
     */
    private void setUpMenu() {
        color_flag = sharedPreferences.getInt("light_mode", 0);
        if (color_flag == 0){
            nav_headerImgView.setImageResource(R.drawable.ic_lightmode_bg);
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            navigationView.setBackgroundColor(getResources().getColor(R.color.white));
            noteListView.setBackgroundColor(getResources().getColor(R.color.white));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navlightmode));
        }
        else{
            nav_headerImgView.setImageResource(R.drawable.ic_darkmode_navbg);
            toolbar.setBackgroundColor(getResources().getColor(R.color.black));
            titleTextView.setTextColor(getResources().getColor(R.color.white));
            noteListView.setBackgroundColor(getResources().getColor(R.color.black));
            navigationView.setBackgroundColor(getResources().getColor(R.color.nav_darkbgcolor));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navdarkmode));
        }
    }

    /**
     * Flips the stored theme: a stored 1 switches every themed view to light and writes 0, and
     * anything else switches to dark and writes 1. For example, a stored 0 leads to the dark
     * branch and then to a stored 1.
     */
    private void change_theme() {
        color_flag = sharedPreferences.getInt("light_mode", 0);
        // dark mode
        if (color_flag == 1){
            // The light branch restores the title's accent color from AppData, which the dark
            // branch had replaced with white.
            nav_headerImgView.setImageResource(R.drawable.ic_lightmode_bg);
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            titleTextView.setTextColor(AppData.getInstance().selectedColor);
            navigationView.setBackgroundColor(getResources().getColor(R.color.white));
            noteListView.setBackgroundColor(getResources().getColor(R.color.white));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navlightmode));
            color_flag = 0;
            editor.putInt("light_mode", color_flag);
            editor.commit();
        }
        else{
            nav_headerImgView.setImageResource(R.drawable.ic_darkmode_navbg);
            toolbar.setBackgroundColor(getResources().getColor(R.color.black));
            // In dark mode the title is forced to white, replacing the palette color set in
            // initUI; going back to light restores the palette color.
            titleTextView.setTextColor(getResources().getColor(R.color.white));
            noteListView.setBackgroundColor(getResources().getColor(R.color.black));
            navigationView.setBackgroundColor(getResources().getColor(R.color.nav_darkbgcolor));
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.ic_navdarkmode));
            color_flag = 1;
            editor.putInt("light_mode", color_flag);
            editor.commit();
        }
        // Uses noteAdapter, so this relies on loadData having run, which onCreate guarantees
        // before the switch can be touched.
        noteAdapter.setColor_flag(color_flag);

    }

    /**
     * Called by the swipe Delete button with the row's adapter position. For example, swiping row
     * 2 while all notes are shown takes the third note.
     */
    private void removePos(int pos) {
        long time = System.currentTimeMillis();
        // pos indexes the list currently shown, which is the whole list or a one-item list from
        // the spinner filter.
        Verse verse = verses.get(pos);
        // Writes an empty note text for that verse with the current time, through the same addNote
        // call that saveNote uses for edits.
        dbAdapter.addNote(verse.getIdBook(), verse.getChapter(), verse.getVerse(), "", time);
        // The list and the spinner's titles are built again from the notes left.
        loadData();
    }

    /**
     * Closes the drawer before acting, so the drawer is shut even when the action opens another
     * screen and finishes this one.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.nav_book:
                goto_bookPage();
                break;
            case R.id.nav_search:
                goto_searchPage();
                break;
            case R.id.nav_note:
                goto_notePage();
                break;
            case R.id.nav_mark:
                goto_bookmarkPage();
                break;
            case R.id.nav_notification:
                goto_notificationPage();
                break;
            case R.id.nav_theme:
                // Tapping the theme row toggles the switch, whose listener flips the theme.
                ((Switch) item.getActionView()).toggle();
                break;
            case R.id.nav_share:
                share_Action();
                break;
            case R.id.nav_message:
                message_Action();
                break;
            default:
                break;
        }
        // Returning true marks the tapped item as handled and selected.
        return true;
    }
    /**
     * ad_number cycles 0, 1, 2, 0 across these page jumps: a value other than 2 is incremented,
     * and 2 resets to 0. For example, a stored 2 becomes 0. Both branches then open MainActivity
     * and finish this activity.
     */
    private void goto_bookPage() {
        int ad_number = sharedPreferences.getInt("ad_number", 0);
        if (ad_number != 2){
            ad_number += 1;
            editor.putInt("ad_number", ad_number);
            editor.commit();
            startActivity(new Intent(NoteActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
        else{
            ad_number = 0;
            editor.putInt("ad_number", ad_number);
            editor.commit();
            startActivity(new Intent(NoteActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
    }
    /**
     * Selecting the notes entry while on this screen does nothing.
     */
    private void goto_notePage() {

    }
    /**
     * Same ad_number cycle as goto_bookPage, but the target is BookmarkActivity.
     */
    private void goto_bookmarkPage() {
        int ad_number = sharedPreferences.getInt("ad_number", 0);
        if (ad_number != 2){
            ad_number += 1;
            editor.putInt("ad_number", ad_number);
            editor.commit();
            startActivity(new Intent(NoteActivity.this, BookmarkActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
        else{
            ad_number = 0;
            editor.putInt("ad_number", ad_number);
            editor.commit();
            startActivity(new Intent(NoteActivity.this, BookmarkActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
    }
    /**
     * Same ad_number cycle again, with SearchActivity as the target.
     */
    private void goto_searchPage() {
        int ad_number = sharedPreferences.getInt("ad_number", 0);
        if (ad_number != 2){
            ad_number += 1;
            editor.putInt("ad_number", ad_number);
            editor.commit();
            startActivity(new Intent(NoteActivity.this, SearchActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
        else{
            ad_number = 0;
            editor.putInt("ad_number", ad_number);
            editor.commit();
            startActivity(new Intent(NoteActivity.this, SearchActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            finish();
        }
    }

    /**
     * Unlike the other page jumps, this one leaves ad_number untouched.
     */
    private void goto_notificationPage() {
        startActivity(new Intent(NoteActivity.this, NotificationActivity.class));
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        finish();
    }

    /**
     * Shares a text link to this app's store page through the system chooser.
     */
    private void share_Action() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        final String appPackageName = "com.tortaza.bibliacatolica";
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(
                android.content.Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id="
                        + appPackageName);
        startActivity(Intent.createChooser(intent, "Compartir via..."));
    }
    /**
     * Opens the same store page URL with an ACTION_VIEW intent.
     */
    private void message_Action() {
        try {
            final String appPackageName = "com.tortaza.bibliacatolica";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            final String appPackageName = "com.tortaza.bibliacatolica";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Reloads every note from the database and builds a new adapter and title spinner each time,
     * which is why removePos can call it to refresh the screen.
     */
    private void loadData() {
        dbAdapter = new DBAdapter(getContext());
        // verses and initverses are the same list object returned by getAllNotes, so while "all"
        // is shown, removing from verses also removes from initverses.
        verses = initverses = dbAdapter.getAllNotes();
        noteAdapter = new NoteAdapter(getContext(), verses, this, color_flag);
        noteListView.setAdapter(noteAdapter);

        // Spinner entry 0 is "Defecto", meaning all notes. Entry p is the title of
        // initverses[p-1]. For example, with notes "Fe-----..." and "Paz-----...", the entries are
        // Defecto, Fe and Paz.
        ArrayList<String> initWordlist = new ArrayList<>();
        initWordlist.add("Defecto");
        for (int i = 0; i < verses.size(); i++){
            // Takes the text before the first "-----" as the title. A note with no separator uses
            // its whole text.
            initWordlist.add(verses.get(i).getTextNote().split("-----")[0]);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(NoteActivity.this,
                android.R.layout.simple_spinner_item, initWordlist);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting a fresh adapter resets the spinner to entry 0, so the visible list and the
        // spinner start out in step.
        noteTitleSpinner.setAdapter(dataAdapter);

        // spinner handling: 0 shows all notes, otherwise only the chosen one
        noteTitleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("pos", String.valueOf(position));
                // Position 0 restores the full list; any other position p shows only
                // initverses[p-1], so positions in the adapter after this point no longer match
                // indexes in initverses.
                // The list shown changes, so the selection is cleared: selecting the selected row
                // again clears it and hides edit, share and copy.
                selectItem(selected_pos);
                if (position == 0){
                    verses = initverses;
                    noteAdapter.setData(verses);
                }
                else{
                    verses = new ArrayList<>();
                    verses.add(initverses.get(position - 1));
                    noteAdapter.setData(verses);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Called when a note row is chosen to open its verse. It stores the chapter, the verse and the
     * book in AppData for MainActivity to read.
     */
    @Override
    public void selectBook(int pos) {
        Verse verse = verses.get(pos);
        AppData.getInstance().selected_chapter = verse.getChapter();
        // The verse is stored zero-based, so verse 5 becomes 4.
        AppData.getInstance().select_verse = verse.getVerse() - 1;
        AppData.getInstance().selectedBook=dbAdapter.getBook(verse.getIdBook());

        Intent intent = new Intent(NoteActivity.this, MainActivity.class);
        // The gotoDetail extra tells MainActivity to go straight to the chosen verse. This screen
        // then finishes, so going back does not return here.
        intent.putExtra("gotoDetail", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        finish();
    }

    /**
     * Toggles the selection. For example, starting from -1, tapping row 3 selects it; tapping 3
     * again clears it; tapping 5 while 3 is selected moves the selection to 5.
     */
    @Override
    public void selectItem(int adapterPosition) {
        if (selected_pos == adapterPosition){
            selected_pos = -1;
        }
        else{
            selected_pos = adapterPosition;
        }
        // The edit, share and copy icons are shown only while a row is selected, which keeps their
        // handlers from reading index -1.
        if (selected_pos != -1){
            editImgView.setVisibility(View.VISIBLE);
            shareImgView.setVisibility(View.VISIBLE);
            copyImgView.setVisibility(View.VISIBLE);
        }
        else{
            editImgView.setVisibility(View.GONE);
            shareImgView.setVisibility(View.GONE);
            copyImgView.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches the three action icons by view id. Any other id falls through and is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.editImgView:
                editAction();
                break;
            case R.id.shareImgView:
                shareNote_Action();
                break;
            case R.id.copyImgView:
                copyNote_Action();
                break;
        }
    }

    /**
     * Opens a dialog prefilled with the selected note's title and content. Saving writes the note
     * back for the same verse.
     */
    private void editAction() {
        Verse verse = verses.get(selected_pos);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_note);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Spinner titleSpinner = dialog.findViewById(R.id.titleSpinner);
        LinearLayout cancelBtn = dialog.findViewById(R.id.lyt_cancel);
        LinearLayout saveBtn = dialog.findViewById(R.id.lyt_save);
        EditText titleEdt = dialog.findViewById(R.id.titleEdt);
        EditText contentEdt = dialog.findViewById(R.id.contentEdt);

        // notes are stored as "title-----content"
        String[] all_title_content = verse.getTextNote().split("-----", 2);

        // The split limit of 2 keeps any later separators in the content. For example,
        // "A-----b-----c" becomes the title "A" and the content "b-----c".
        titleEdt.setText(all_title_content[0]);
        contentEdt.setText(all_title_content[1]);

        // Builds the same title list as the main spinner, but over initverses and with "Selection"
        // at position 0, so the user can reuse an existing title.
        ArrayList<String> initWordlist = new ArrayList<>();
        initWordlist.add("Selection");
        for (int i = 0; i < initverses.size(); i++){
            initWordlist.add(initverses.get(i).getTextNote().split("-----")[0]);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, initWordlist);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        titleSpinner.setAdapter(dataAdapter);
        titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("pos", String.valueOf(position));

                // Position 0 leaves the typed title alone. Position p copies initWordlist[p], the
                // title of initverses[p-1], into the title field.
                if (position != 0){
                    titleEdt.setText(initWordlist.get(position));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = titleEdt.getText().toString();
                String content = contentEdt.getText().toString();
                // With an empty title or empty content, the tap is ignored and the dialog stays
                // open.
                if (content.isEmpty() || title.isEmpty())
                    return;
                // Rebuilds the stored "title-----content" form. For example, "Fe" and "texto"
                // become "Fe-----texto".
                String newNote = String.format("%s-----%s", title, content);
                saveNote(verse, newNote);
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Persists the edited note with the current time, then updates the in-memory Verse so the list
     * changes without a reload.
     */
    private void saveNote(Verse verse, String newNote) {
        long time = System.currentTimeMillis();
        dbAdapter.addNote(verse.getIdBook(), verse.getChapter(), verse.getVerse(), newNote, time);
        // The Verse object is shared between verses and initverses, so the full list also sees the
        // new text when the filter returns to "Defecto".
        verses.get(selected_pos).setTextNote(newNote);
        noteAdapter.setData(verses);
    }

    /**
     * Shares the verse's reference and text, not the note. For example, a verse gives "BookName
     * 3:16 verse text", with the book name looked up through dbAdapter.
     */
    private void shareNote_Action() {
        Verse verse = verses.get(selected_pos);
        String text =  verse.getText();
        String reference = dbAdapter.getBook(verse.getIdBook()).getNameBook() + " " + verse.getChapter() + ":" + verse.getVerse();
        String shareText = reference + " " + text;
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(intent, "Compartir via..."));
    }

    private void copyNote_Action() {
        Verse verse = verses.get(selected_pos);
        String text = verse.getText();
        String reference = dbAdapter.getBook(verse.getIdBook()).getNameBook() + " " + verse.getChapter() + ":" + verse.getVerse();
        String copy_txt = reference + " " + text;
        // Below Honeycomb the older android.text ClipboardManager is used. From Honeycomb on, the
        // text goes in as a plain-text ClipData labelled "Biblia".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(copy_txt);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Biblia", copy_txt);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(getContext(), " Copiada", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the activity itself, so this is the context used for the database adapter, the note
     * adapter and the toast.
     */
    private Context getContext() {
        return this;
    }
}
