/*
 * Tests the home screen's three pages: the book list, the chapter grid and a chapter's verses.
 * read() taps a book row and then a chapter cell. verses() joins the verse numbers shown in the
 * verses list with spaces. The tests cover switching testament, opening a book's chapter grid,
 * working after the activity is recreated, and stepping between chapters at both ends. They also
 * cover starting directly on the verses page from AppData when the intent carries gotoDetail.
 */
package com.tortaza.bibliacatolica;

import static com.tortaza.bibliacatolica.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortaza.bibliacatolica.constants.AppData;
import com.tortaza.bibliacatolica.database.DBAdapter;
import com.tortaza.bibliacatolica.view.activities.BookmarkActivity;
import com.tortaza.bibliacatolica.view.activities.NoteActivity;
import com.tortaza.bibliacatolica.view.activities.NotificationActivity;
import com.tortaza.bibliacatolica.view.activities.ResultActivity;
import com.tortaza.bibliacatolica.view.activities.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Opens book (0-based row of the Old Testament list) and its chapter. */
    static MainActivity read(int book, int chapter) {
        MainActivity home = launch();
        tapRow((ListView) home.findViewById(R.id.listView), book);
        // Chapters count from 1 while grid cells count from 0, hence chapter - 1.
        tapRow((GridView) home.findViewById(R.id.chapterView), chapter - 1);
        return home;
    }

    static String verses(MainActivity home) {
        RecyclerView list = home.findViewById(R.id.chapterListView);
        StringBuilder shown = new StringBuilder();
        // Each row's verse-number field is read in order, so "1 2 3 4 5" means five verses listed
        // in sequence.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            shown.append(text(row(list, i).itemView, R.id.verseNumberTxt)).append(' ');
        return shown.toString().trim();
    }

    @Test
    public void everyScreenOpens() {
        // This only checks that each screen starts without throwing; nothing is asserted.
        for (Class<?> screen : new Class<?>[]{BookmarkActivity.class, NoteActivity.class,
                NotificationActivity.class, SearchActivity.class, ResultActivity.class})
            start(screen.asSubclass(android.app.Activity.class));
    }

    @Test
    public void testamentTogglesSwitchListAndTitle() {
        MainActivity home = launch();
        ListView books = home.findViewById(R.id.listView);
        assertEquals("ANTIGUO TESTAMENTO", text(home, R.id.titleTextView));
        // The 46 Old Testament books here and the 27 New Testament books below match DBAdapter's
        // split at id 46.
        assertEquals(46, books.getAdapter().getCount());
        assertEquals("Génesis", text(books.getAdapter().getView(0, null, books), R.id.bookNameTxt));

        tap(home, R.id.nuevo_typetxt);
        assertEquals("NUEVO TESTAMENTO", text(home, R.id.titleTextView));
        assertEquals(27, books.getAdapter().getCount());
        assertEquals("Mateo", text(books.getAdapter().getView(0, null, books), R.id.bookNameTxt));

        tap(home, R.id.antiguo_typeTxt);
        assertEquals("ANTIGUO TESTAMENTO", text(home, R.id.titleTextView));
        assertEquals(46, books.getAdapter().getCount());
    }

    @Test
    public void bookOpensItsChapterGrid() {
        MainActivity home = launch();
        // Row 7 is the eighth Old Testament book, Rut, which has 4 chapters.
        tapRow((ListView) home.findViewById(R.id.listView), 7);
        // Page 1 of the view pager is the chapter grid.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Rut", text(home, R.id.titleTextView));
        GridView grid = home.findViewById(R.id.chapterView);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("4", ((android.widget.TextView) grid.getAdapter().getView(3, null, grid)).getText().toString());
    }

    @Test
    public void aRecreatedHomeStillOpensBooksAndChapters() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate builds a new instance as a configuration change would, so the activity is
        // fetched from the controller only afterwards.
        controller.recreate();
        idle();
        MainActivity home = controller.get();
        tapRow((ListView) home.findViewById(R.id.listView), 7);
        assertEquals("Rut", text(home, R.id.titleTextView));
        tapRow((GridView) home.findViewById(R.id.chapterView), 0);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Rut 1", text(home, R.id.titleTextView));
    }

    @Test
    public void chapterOpensItsVersesAndArrowsStopAtTheEnds() {
        MainActivity home = read(0, 1);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Génesis 1", text(home, R.id.titleTextView));
        assertEquals("1", text(home, R.id.chapterNumberTxt));
        assertEquals("1 2 3 4 5", verses(home));

        // At chapter 1 the previous arrow leaves the chapter unchanged.
        tap(home, R.id.prevImgView);
        assertEquals("1", text(home, R.id.chapterNumberTxt));
        tap(home, R.id.nextTxt);
        assertEquals("2", text(home, R.id.chapterNumberTxt));
        assertEquals("1 2 3 4", verses(home));
        tap(home, R.id.prevTxt);
        assertEquals("1 2 3 4 5", verses(home));

        // With chapter 50 set directly, the next arrow must leave it unchanged, which shows 50 is
        // the upper end for Génesis.
        AppData.getInstance().selected_chapter = 50;
        tap(home, R.id.nextImgView);
        assertEquals(50, AppData.getInstance().selected_chapter);
    }

    @Test
    public void gotoDetailOpensTheVersesTab() {
        // AppData is filled before the start because the gotoDetail path reads the book, chapter
        // and verse from it; book 47 is Mateo, the first New Testament book.
        AppData.getInstance().selectedBook = new DBAdapter(RuntimeEnvironment.getApplication()).getBook(47);
        AppData.getInstance().selected_chapter = 2;
        // Because select_verse is zero-based, 1 points at the second verse.
        AppData.getInstance().select_verse = 1;
        MainActivity home = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("gotoDetail", 1));
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Mateo 2", text(home, R.id.titleTextView));
        assertEquals("1 2 3", verses(home));
    }
}
