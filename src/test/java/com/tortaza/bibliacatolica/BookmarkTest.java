/*
 * Checks the bookmarks screen end to end. bookmarks() reads Génesis 1, bookmarks the verses at
 * positions 0 and 3, and opens the bookmark screen from the drawer. The tests check the listed
 * references and text. They check that tapping a row finishes the screen and opens that chapter on
 * the home screen. They also check that swiping a row and tapping its uncovered button removes it
 * from both the list and the database.
 */
package com.tortaza.bibliacatolica;

import static com.tortaza.bibliacatolica.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortaza.bibliacatolica.database.DBAdapter;
import com.tortaza.bibliacatolica.model.Verse;
import com.tortaza.bibliacatolica.utils.SwipeHelper;
import com.tortaza.bibliacatolica.view.activities.BookmarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    /** Bookmarks Génesis 1:1 and 1:4 on the Versos tab, then opens Marcapáginas from the drawer. */
    static BookmarkActivity bookmarks() {
        // Granting the notification permission first keeps the screens from requesting it during
        // the test, as DrawerTest shows.
        DrawerTest.grantNotifications();
        MainActivity home = HomeTest.read(0, 1);
        VersesTest.tapVerses(home, 0, 3);
        VersesTest.act(home, 3, R.id.lyt_bookmark);
        DrawerTest.pick(home, R.id.nav_mark);
        return (BookmarkActivity) next(home);
    }

    @Test
    public void listsEachFavouriteWithItsReference() {
        RecyclerView list = bookmarks().findViewById(R.id.markListView);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0).itemView;
        assertEquals("Génesis 1:1", text(first, R.id.titleTxt));
        assertEquals("Línea de muestra: en el comienzo aparece la luz sobre las aguas.", text(first, R.id.contentTxt));
        assertEquals("Génesis 1:4", text(row(list, 1).itemView, R.id.titleTxt));
    }

    @Test
    public void tappingOneOpensItsChapter() {
        BookmarkActivity bookmarks = bookmarks();
        tap(row((RecyclerView) bookmarks.findViewById(R.id.markListView), 1).itemView);
        assertTrue(bookmarks.isFinishing());
        MainActivity home = (MainActivity) next(bookmarks);
        // Page 2 of the view pager is the page reached after a chapter is picked, as HomeTest also
        // expects.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Génesis 1", text(home, R.id.titleTextView));
    }

    @Test
    public void swipeUncoversDeleteWhichRemovesTheFavourite() {
        Activity bookmarks = bookmarks();
        RecyclerView list = bookmarks.findViewById(R.id.markListView);
        swipeLeft(list, 0);
        View row = row(list, 0).itemView;
        // A full swipe settling at -200 px means one button, given SwipeHelper's scaling of dX by
        // buttons × BUTTON_WIDTH / row width.
        assertEquals(-SwipeHelper.BUTTON_WIDTH, row.getTranslationX(), 0.5f);
        // This touches the middle of the rightmost 200 px, inside that button's saved click
        // region.
        touch(list, row.getRight() - SwipeHelper.BUTTON_WIDTH / 2f, (row.getTop() + row.getBottom()) / 2f);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Génesis 1:4", text(row(list, 0).itemView, R.id.titleTxt));
        // A fresh adapter reads the database directly, so this confirms the removal was stored and
        // not only taken out of the list.
        ArrayList<Verse> favourites = new DBAdapter(bookmarks).getAllFav();
        assertEquals(1, favourites.size());
        assertEquals(4, favourites.get(0).getVerse());
    }
}
