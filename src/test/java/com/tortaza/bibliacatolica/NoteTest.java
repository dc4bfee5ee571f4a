/*
 * Robolectric tests of the Notas screen: the list of notes, filtering by title with the spinner,
 * the row actions, editing, share and copy, opening a note's verse, and deleting with a swipe.
 * Most tests begin with notes(), which saves two notes through the home screen's verse dialog and
 * then opens Notas from the drawer. That leaves "Luz" on Génesis 1:1 as row 0 and "Semilla" on
 * Génesis 1:3 as row 1. The checks read the views and also query DBAdapter directly, where a note
 * is stored as its title, then "-----", then its content.
 */
package com.tortaza.bibliacatolica;

import static com.tortaza.bibliacatolica.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortaza.bibliacatolica.database.DBAdapter;
import com.tortaza.bibliacatolica.utils.SwipeHelper;
import com.tortaza.bibliacatolica.view.activities.NoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {
    /**
     * Text of Génesis 1:1 as the test database holds it. The share and copy checks expect the
     * reference followed by this text.
     */
    static final String GEN_1_1 = "Línea de muestra: en el comienzo aparece la luz sobre las aguas.";

    /** Notes Génesis 1:1 and 1:3 on the Versos tab, then opens Notas from the drawer. */
    static NoteActivity notes() {
        DrawerTest.grantNotifications();
        MainActivity home = HomeTest.read(0, 1);
        VersesTest.tapVerses(home, 0);
        VersesTest.act(home, 0, R.id.lyt_note);
        VersesTest.saveNote("Luz", "Primera");
        // Verse positions start at 0, so position 2 is Génesis 1:3, the verse the second note goes
        // to.
        VersesTest.tapVerses(home, 0, 2);
        VersesTest.act(home, 2, R.id.lyt_note);
        VersesTest.saveNote("Semilla", "Segunda");
        DrawerTest.pick(home, R.id.nav_note);
        return (NoteActivity) next(home);
    }

    static RecyclerView list(NoteActivity notes) {
        return notes.findViewById(R.id.noteListView);
    }

    /**
     * The idle call lets the spinner's selection listener run and refresh the list before anything
     * is read.
     */
    static void pickTitle(NoteActivity notes, int position) {
        ((Spinner) notes.findViewById(R.id.noteTitleSpinner)).setSelection(position);
        idle();
    }

    /**
     * Joins the titles of all rows in list order with single spaces, for example "Luz Semilla". An
     * empty list gives "".
     */
    static String shownTitles(NoteActivity notes) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list(notes).getAdapter().getItemCount(); i++)
            titles.append(text(row(list(notes), i).itemView, R.id.noteTitleTxt)).append(' ');
        return titles.toString().trim();
    }

    /**
     * Swipes the row, fetches it again, then taps the middle of the strip SwipeHelper.BUTTON_WIDTH
     * wide at the row's right edge. That point is x = right − BUTTON_WIDTH/2, level with the row's
     * centre. The tests show this tap deletes the note.
     */
    static void swipeDelete(NoteActivity notes, int position) {
        swipeLeft(list(notes), position);
        View row = row(list(notes), position).itemView;
        touch(list(notes), row.getRight() - SwipeHelper.BUTTON_WIDTH / 2f, (row.getTop() + row.getBottom()) / 2f);
    }

    @Test
    public void listsNotesAndTheSpinnerFiltersThem() {
        NoteActivity notes = notes();
        View first = row(list(notes), 0).itemView;
        assertEquals("Génesis 1:1", text(first, R.id.bookNameTxt));
        assertEquals("Luz", text(first, R.id.noteTitleTxt));
        assertEquals("Primera", text(first, R.id.contentNoteTxt));
        Spinner spinner = notes.findViewById(R.id.noteTitleSpinner);
        // Entry 0, "Defecto", lists every note. Entry 1 keeps only "Luz" and entry 2 only
        // "Semilla".
        assertEquals("Defecto", spinner.getAdapter().getItem(0));
        assertEquals("Luz Semilla", shownTitles(notes));
        pickTitle(notes, 2);
        assertEquals("Semilla", shownTitles(notes));
        pickTitle(notes, 0);
        assertEquals("Luz Semilla", shownTitles(notes));
    }

    @Test
    public void tappingARowShowsAndHidesItsActions() {
        NoteActivity notes = notes();
        // The edit, share and copy icons are looked up on the whole screen. A second tap on the
        // same row hides them again.
        tap(row(list(notes), 1).itemView);
        for (int id : new int[]{R.id.editImgView, R.id.shareImgView, R.id.copyImgView})
            assertEquals(View.VISIBLE, notes.findViewById(id).getVisibility());
        tap(row(list(notes), 1).itemView);
        for (int id : new int[]{R.id.editImgView, R.id.shareImgView, R.id.copyImgView})
            assertEquals(View.GONE, notes.findViewById(id).getVisibility());
    }

    @Test
    public void aSpinnerPickOrADeleteClearsTheSelection() {
        int[] actions = {R.id.editImgView, R.id.shareImgView, R.id.copyImgView};
        NoteActivity notes = notes();
        tap(row(list(notes), 1).itemView);
        // A spinner pick must hide the actions. The row 0 tapped next is still Génesis 1:1,
        // because entry 1 keeps "Luz".
        pickTitle(notes, 1);
        for (int id : actions)
            assertEquals(View.GONE, notes.findViewById(id).getVisibility());
        tap(row(list(notes), 0).itemView);
        tap(notes, R.id.shareImgView);
        assertEquals("Génesis 1:1 " + GEN_1_1, VersesTest.sent(notes));

        pickTitle(notes, 0);
        tap(row(list(notes), 1).itemView);
        // The delete must also clear row 1's selection. The remaining row 0 is then Génesis 1:3,
        // which the copy below checks.
        swipeDelete(notes, 0);
        for (int id : actions)
            assertEquals(View.GONE, notes.findViewById(id).getVisibility());
        tap(row(list(notes), 0).itemView);
        tap(notes, R.id.copyImgView);
        ClipboardManager clipboard = (ClipboardManager) notes.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Génesis 1:3 " + VersesTest.GEN_1_3, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void editSavesTheChangeAndIgnoresAnEmptyField() {
        NoteActivity notes = notes();
        tap(row(list(notes), 0).itemView);
        tap(notes, R.id.editImgView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Luz", ((EditText) dialog.findViewById(R.id.titleEdt)).getText().toString());
        assertEquals("Primera", ((EditText) dialog.findViewById(R.id.contentEdt)).getText().toString());
        // An empty title keeps the dialog open and leaves the stored note as it was.
        VersesTest.saveNote("", "Cambiada");
        assertTrue(dialog.isShowing());
        assertEquals("Luz-----Primera", new DBAdapter(notes).getAllNotes().get(0).getTextNote());
        VersesTest.saveNote("Luz", "Cambiada");
        assertEquals("Luz-----Cambiada", new DBAdapter(notes).getAllNotes().get(0).getTextNote());
        assertEquals("Cambiada", text(row(list(notes), 0).itemView, R.id.contentNoteTxt));
    }

    @Test
    public void aBodyOfDashesIsListedAndEdited() {
        DrawerTest.grantNotifications();
        MainActivity home = HomeTest.read(0, 1);
        VersesTest.tapVerses(home, 0);
        VersesTest.act(home, 0, R.id.lyt_note);
        VersesTest.saveNote("Luz", "-----");
        tap(VersesTest.verse(home, 0).itemView.findViewById(R.id.noteTxt));
        assertEquals("-----", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.contentEdt)).getText().toString());
        DrawerTest.pick(home, R.id.nav_note);
        NoteActivity notes = (NoteActivity) next(home);
        assertEquals("-----", text(row(list(notes), 0).itemView, R.id.contentNoteTxt));
        tap(row(list(notes), 0).itemView);
        tap(notes, R.id.editImgView);
        assertEquals("-----", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.contentEdt)).getText().toString());
    }

    @Test
    public void shareAndCopySendTheReferenceAndVerse() {
        NoteActivity notes = notes();
        tap(row(list(notes), 0).itemView);
        tap(notes, R.id.shareImgView);
        assertEquals("Génesis 1:1 " + GEN_1_1, VersesTest.sent(notes));
        tap(notes, R.id.copyImgView);
        ClipboardManager clipboard = (ClipboardManager) notes.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Génesis 1:1 " + GEN_1_1, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text begins with a space.
        assertEquals(" Copiada", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoOpensTheVerse() {
        NoteActivity notes = notes();
        // The info icon on row 1 (Génesis 1:3) closes Notas and opens the home screen on page 2,
        // titled "Génesis 1".
        tap(row(list(notes), 1).itemView.findViewById(R.id.infoImgView));
        assertTrue(notes.isFinishing());
        MainActivity home = (MainActivity) next(notes);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Génesis 1", text(home, R.id.titleTextView));
    }

    @Test
    public void swipeDeleteClearsTheNoteAndTheSpinnerFollows() {
        NoteActivity notes = notes();
        // After the first delete, one note is left in the database. The spinner then holds
        // "Defecto" plus that one title, and picking the title shows just that note.
        swipeDelete(notes, 0);
        assertEquals("Semilla", shownTitles(notes));
        assertEquals(1, new DBAdapter(notes).getAllNotes().size());
        Spinner spinner = notes.findViewById(R.id.noteTitleSpinner);
        assertEquals(2, spinner.getAdapter().getCount());
        pickTitle(notes, 1);
        assertEquals(spinner.getAdapter().getItem(1), shownTitles(notes));

        // The second delete empties both the database and the list, even under "Defecto".
        swipeDelete(notes, 0);
        pickTitle(notes, 0);
        assertEquals(0, list(notes).getAdapter().getItemCount());
        assertTrue(new DBAdapter(notes).getAllNotes().isEmpty());
    }
}
