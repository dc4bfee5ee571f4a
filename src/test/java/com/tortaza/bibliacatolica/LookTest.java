/*
 * Robolectric tests of the look settings: the font size chosen with a seek bar dialog, light or
 * dark mode set from a drawer row or its switch, and the accent colour picked from a drawer
 * palette. Each test drives screens through the Screens helpers and then checks three things: the
 * views, the "app_mode" shared preferences and the AppData singleton. Stored preferences stay in
 * place across the screens started within one test, so a later launch or screen must show the
 * stored choice without any new tap.
 */
package com.tortaza.bibliacatolica;

import static com.tortaza.bibliacatolica.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.tortaza.bibliacatolica.constants.AppData;
import com.tortaza.bibliacatolica.view.activities.BookmarkActivity;
import com.tortaza.bibliacatolica.view.activities.NoteActivity;
import com.tortaza.bibliacatolica.view.activities.NotificationActivity;
import com.tortaza.bibliacatolica.view.activities.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LookTest {
    /**
     * The five screens whose drawer carries the theme row and the palette; two tests loop over
     * them and start each one fresh.
     */
    static final List<Class<? extends Activity>> DRAWER_SCREENS = Arrays.asList(MainActivity.class,
            BookmarkActivity.class, NoteActivity.class, NotificationActivity.class, SearchActivity.class);

    /**
     * The same preferences file the tests read the keys "fontsize", "light_mode" and "color_index"
     * from.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_mode", Context.MODE_PRIVATE);
    }

    /**
     * Works only for a plain colour background, since any other drawable type fails the
     * ColorDrawable cast.
     */
    static int background(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    static NavigationView drawer(Activity activity) {
        return activity.findViewById(R.id.nav_view);
    }

    /**
     * Sends down, move and up at y 5, spaced 50 ms apart, so the bar takes the touch as a drag
     * from fromX to toX. The idle call lets the bar's listeners finish before the caller reads the
     * result.
     */
    static void drag(SeekBar bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 5, 0));
        idle();
    }

    @Test
    public void draggingTheFontBarResizesTheVersesAndIsKept() {
        MainActivity home = HomeTest.read(0, 1);
        tap(home, R.id.capsImgView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.seekBar);
        // Drags from 30% to 80% of the bar's width, which must raise the stored size from its
        // default of 18 to above 25.
        drag(bar, bar.getWidth() * 0.3f, bar.getWidth() * 0.8f);
        int size = prefs().getInt("fontsize", 18);
        assertTrue("stored " + size, size > 25);
        // The verse row must already show the new size while the dialog is still open, before OK
        // is tapped.
        TextView verse = VersesTest.verse(home, 0).itemView.findViewById(R.id.contentTxt);
        assertEquals(size, verse.getTextSize(), 0.01f);
        tap(dialog.findViewById(R.id.okayBtn));
        assertFalse(dialog.isShowing());

        // Puts the in-memory value back to 18, so only the stored preference can bring the dragged
        // size back on the next launch. Without this reset, the check below would pass from memory
        // alone.
        AppData.getInstance().fontSize = 18;
        launch();
        assertEquals(size, AppData.getInstance().fontSize);
    }

    /** Checks that the switch, the stored mode and the toolbar all show the same mode. */
    static void assertMode(Activity activity, int mode) {
        String screen = activity.getClass().getSimpleName();
        // A missing key reads as 0. Mode 1 means the switch is checked and the toolbar is black;
        // mode 0 means the switch is off and the toolbar is white.
        assertEquals(screen, mode, prefs().getInt("light_mode", 0));
        assertEquals(screen, mode == 1, ((Switch) drawer(activity).getMenu().findItem(R.id.nav_theme).getActionView()).isChecked());
        assertEquals(screen, mode == 1 ? Color.BLACK : Color.WHITE, background(activity, R.id.toolbar));
    }

    @Test
    public void themeRowAndSwitchFlipEveryScreenAndAgree() {
        // Each pass flips the mode four times, going 0 to 1 to 0 to 1 and back to 0, so the next
        // screen starts in light mode again.
        for (Class<? extends Activity> screen : DRAWER_SCREENS) {
            Activity activity = start(screen);
            DrawerTest.pick(activity, R.id.nav_theme);
            assertMode(activity, 1);
            tap(drawer(activity).getMenu().findItem(R.id.nav_theme).getActionView());
            assertMode(activity, 0);
            // In light mode the title colour must not be white, so it differs from the white
            // toolbar behind it.
            assertNotEquals(screen.getSimpleName(), Color.WHITE,
                    ((TextView) activity.findViewById(R.id.titleTextView)).getCurrentTextColor());
            DrawerTest.pick(activity, R.id.nav_theme);
            assertMode(activity, 1);
            DrawerTest.pick(activity, R.id.nav_theme);
        }
    }

    @Test
    public void darkHomeRepaintsItsTabsAndTheNextScreenStartsDark() {
        MainActivity home = launch();
        tap(drawer(home).getMenu().findItem(R.id.nav_theme).getActionView());
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(Color.BLACK, background(home, R.id.tabLayout));
        assertEquals(Color.WHITE, tabs.getTabTextColors().getDefaultColor());
        // The page that holds each list is checked through the list's parent, whose background
        // must turn black.
        for (int page : new int[]{R.id.listView, R.id.chapterView})
            assertEquals(Color.BLACK, ((ColorDrawable) ((View) home.findViewById(page).getParent()).getBackground()).getColor());

        // A second launch reads only the stored mode. Its tabs, its switch and the Notas toolbar
        // must all start dark with no tap.
        MainActivity again = launch();
        TabLayout againTabs = again.findViewById(R.id.tabLayout);
        assertEquals(Color.BLACK, background(again, R.id.tabLayout));
        assertEquals(Color.WHITE, againTabs.getTabTextColors().getDefaultColor());
        assertTrue(((Switch) drawer(again).getMenu().findItem(R.id.nav_theme).getActionView()).isChecked());
        NoteActivity notes = start(NoteActivity.class);
        assertEquals(Color.BLACK, background(notes, R.id.toolbar));
    }

    @Test
    public void swatchRetintsAndIsStoredForTheNextScreen() {
        int two = RuntimeEnvironment.getApplication().getColor(R.color.ic_colortwo);
        for (Class<? extends Activity> screen : DRAWER_SCREENS) {
            // Uses commit, so the write is done before the screen starts. Resetting on every pass
            // means the stored 2 can only come from this screen's own tap.
            prefs().edit().putInt("color_index", 0).commit();
            Activity activity = start(screen);
            ConstraintLayout palette = (ConstraintLayout) drawer(activity).getMenu().findItem(R.id.colorPalette).getActionView();
            tap(palette.findViewById(R.id.color_two));
            // The second swatch stores index 2 and tints the toogleBtn image with the same colour.
            assertEquals(screen.getSimpleName(), 2, prefs().getInt("color_index", 0));
            assertEquals(screen.getSimpleName(), two,
                    ((ImageView) activity.findViewById(R.id.toogleBtn)).getImageTintList().getDefaultColor());
        }
        // The loop leaves index 2 stored, so a fresh launch must paint the selected tab text in
        // colour two.
        TabLayout tabs = launch().findViewById(R.id.tabLayout);
        assertEquals(two, tabs.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
    }
}
