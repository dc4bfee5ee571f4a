/*
 * Robolectric tests of the verse list on the home screen: selecting verses by tapping, the colour
 * bar and the + icon, clearing the selection when the chapter changes, colouring verses, share and
 * copy, bookmarks, and notes. The static helpers here are also used by NoteTest, LookTest and
 * VerseOfTheDayTest. verse() finds a row, act() opens a verse's + dialog and picks an action,
 * saveNote() fills the note dialog, and sent() reads a shared text.
 */
package com.tortaza.bibliacatolica;

import static com.tortaza.bibliacatolica.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.skydoves.colorpickerview.ColorPickerView;
import com.tortaza.bibliacatolica.database.DBAdapter;
import com.tortaza.bibliacatolica.model.Verse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VersesTest {
    /**
     * Text of Génesis 1:3 to 1:5 in the test database, which appear at verse positions 2 to 4.
     */
    static final String GEN_1_3 = "Línea de muestra: brota la hierba y cada planta da su semilla.";
    static final String GEN_1_4 = "Línea de muestra: el sol y la luna marcan los días y los años.";
    static final String GEN_1_5 = "Línea de muestra: las aves llenan el cielo y los peces el mar.";

    /**
     * Positions start at 0, so position 0 is verse 1 and position 3 is verse 4, as the bookmark
     * test checks.
     */
    static RecyclerView.ViewHolder verse(MainActivity home, int position) {
        return row((RecyclerView) home.findViewById(R.id.chapterListView), position);
    }

    static void tapVerses(MainActivity home, int... positions) {
        for (int position : positions)
            tap(verse(home, position).itemView);
    }

    /** Opens the action dialog from the + on the verse at position and taps one of its rows. */
    static void act(MainActivity home, int position, int action) {
        tap(verse(home, position).itemView.findViewById(R.id.addPlusImgView));
        tap(ShadowDialog.getLatestDialog().findViewById(action));
    }

    /**
     * The next started activity must be a chooser. This returns the EXTRA_TEXT of the intent it
     * wraps, and taking the intent removes it from Robolectric's record.
     */
    static String sent(android.app.Activity home) {
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Fills the note dialog and taps Save. */
    static Dialog saveNote(String title, String content) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.titleEdt)).setText(title);
        ((EditText) dialog.findViewById(R.id.contentEdt)).setText(content);
        tap(dialog.findViewById(R.id.lyt_save));
        return dialog;
    }

    @Test
    public void tappingSelectsAndUnselectsWithThePlusOnTheLast() {
        MainActivity home = HomeTest.read(0, 1);
        View colorBar = home.findViewById(R.id.lyt_color);
        assertEquals(View.GONE, colorBar.getVisibility());
        // Verse 3 is tapped before verse 1, yet the + shows on 3. It marks the last selected verse
        // in verse order, not in tap order.
        tapVerses(home, 3, 1);
        assertEquals(View.VISIBLE, colorBar.getVisibility());
        assertEquals(View.GONE, verse(home, 1).itemView.findViewById(R.id.addPlusImgView).getVisibility());
        assertEquals(View.VISIBLE, verse(home, 3).itemView.findViewById(R.id.addPlusImgView).getVisibility());
        // A second tap on each verse removes it from the selection, and the colour bar hides once
        // nothing is selected.
        tapVerses(home, 3, 1);
        assertEquals(View.GONE, colorBar.getVisibility());
    }

    @Test
    public void selectionIsClearedWhenTheChapterChanges() {
        MainActivity home = HomeTest.read(0, 1);
        tapVerses(home, 4);
        // Moving to the next chapter must hide the colour bar and leave no + on the first four
        // rows.
        tap(home, R.id.nextImgView);
        assertEquals(View.GONE, home.findViewById(R.id.lyt_color).getVisibility());
        for (int i = 0; i < 4; i++)
            assertEquals(View.GONE, verse(home, i).itemView.findViewById(R.id.addPlusImgView).getVisibility());
    }

    @Test
    public void pickedColourPaintsTheSelectionAndStays() {
        MainActivity home = HomeTest.read(0, 1);
        tapVerses(home, 0, 2);
        tap(home, R.id.lyt_color);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker has no id, so it is found by class. Its starting colour, read before
        // confirming, becomes the expected colour.
        int picked = ((ColorPickerView) findByClass(picker.getWindow().getDecorView(), ColorPickerView.class)).getColor();
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));

        // Leaving the chapter and coming back rebuilds the rows, so the colours must come from
        // what was saved.
        tap(home, R.id.nextTxt);
        tap(home, R.id.prevTxt);
        // Rows 0 and 2 take the picked colour, and row 1 keeps opaque black.
        int[] expected = {picked, 0xFF000000, picked};
        for (int i = 0; i < expected.length; i++)
            assertEquals(expected[i], ((TextView) verse(home, i).itemView.findViewById(R.id.contentTxt)).getCurrentTextColor());
    }

    @Test
    public void shareAndCopySendTheSelectionInVerseOrder() {
        MainActivity home = HomeTest.read(0, 1);
        // The verses are tapped as 2, 4, 3, but the shared text joins them in verse order and ends
        // with the range "Génesis 1:3-5".
        tapVerses(home, 2, 4, 3);
        act(home, 4, R.id.lyt_share);
        String expected = GEN_1_3 + " " + GEN_1_4 + " " + GEN_1_5 + " Génesis 1:3-5";
        assertEquals(expected, sent(home));

        // The selection is still in place after sharing, so copying can use the same + dialog.
        act(home, 4, R.id.lyt_copy);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(" Copiada", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarkStoresEverySelectedVerse() {
        MainActivity home = HomeTest.read(0, 1);
        tapVerses(home, 0, 3);
        act(home, 3, R.id.lyt_bookmark);
        ArrayList<Verse> favourites = new DBAdapter(home).getAllFav();
        assertEquals(2, favourites.size());
        // The favourites come back in verse order, as verses 1 and 4 for positions 0 and 3.
        assertEquals(1, favourites.get(0).getVerse());
        assertEquals(4, favourites.get(1).getVerse());
    }

    @Test
    public void noteIsSavedOfferedAsTitleAndEdited() {
        MainActivity home = HomeTest.read(0, 1);
        tapVerses(home, 1);
        act(home, 1, R.id.lyt_note);
        // Empty content keeps the dialog open and saves nothing.
        Dialog empty = saveNote("Luz", "");
        assertTrue(empty.isShowing());
        assertTrue(new DBAdapter(home).getAllNotes().isEmpty());
        saveNote("Luz", "Primera nota");
        assertEquals("Luz-----Primera nota", new DBAdapter(home).getAllNotes().get(0).getTextNote());
        View mark = verse(home, 1).itemView.findViewById(R.id.noteTxt);
        assertEquals(View.VISIBLE, mark.getVisibility());

        act(home, 1, R.id.lyt_note);
        // When the dialog opens again, it offers the saved title as entry 1 of its title spinner.
        Spinner titles = ShadowDialog.getLatestDialog().findViewById(R.id.titleSpinner);
        assertEquals("Luz", titles.getAdapter().getItem(1));

        // Tapping the note marker on the verse opens the edit dialog. Saving from it closes the
        // dialog and rewrites the same stored note.
        tap(verse(home, 1).itemView.findViewById(R.id.noteTxt));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Primera nota", ((EditText) edit.findViewById(R.id.contentEdt)).getText().toString());
        saveNote("Luz", "Cambiada");
        assertFalse(edit.isShowing());
        assertEquals("Luz-----Cambiada", new DBAdapter(home).getAllNotes().get(0).getTextNote());
    }

    /**
     * Depth-first search that returns the first view, root included, that is an instance of type,
     * or null if there is none.
     */
    static View findByClass(View root, Class<?> type) {
        if (type.isInstance(root))
            return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByClass(group.getChildAt(i), type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
