/*
 * Robolectric tests of the Búsqueda screen: the caps icon, title and back button showing or hiding
 * the search box, Enter searching within the checked scope, and the results screen. The helpers
 * open the search screen from the drawer and type a keyword, then send Enter. They then follow the
 * ResultActivity that this starts and read the reference on each row.
 */
package com.tortaza.bibliacatolica;

import static com.tortaza.bibliacatolica.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortaza.bibliacatolica.view.activities.ResultActivity;
import com.tortaza.bibliacatolica.view.activities.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static SearchActivity search() {
        return (SearchActivity) DrawerTest.open(R.id.nav_search);
    }

    static void enter(SearchActivity search, String keyword) {
        EditText box = search.findViewById(R.id.searchEdt);
        box.setText(keyword);
        // Only the key-down event is sent, so the search must start on key-down alone.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** The references of the results for keyword in the scope of radio button scope. */
    static String results(SearchActivity search, int scope, String keyword) {
        ((RadioButton) search.findViewById(scope)).setChecked(true);
        enter(search, keyword);
        RecyclerView list = next(search).findViewById(R.id.resultView);
        StringBuilder found = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            found.append(text(row(list, i).itemView, R.id.titleTxt)).append(", ");
        return found.toString();
    }

    @Test
    public void capsAndTitleToggleTheSearchBoxAndBackClosesIt() {
        SearchActivity search = search();
        View box = search.findViewById(R.id.searchEdt);
        View back = search.findViewById(R.id.backImgView);
        View title = search.findViewById(R.id.titleTextView);
        tap(search, R.id.capsImgView);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, title.getVisibility());
        tap(search, R.id.capsImgView);
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(View.VISIBLE, title.getVisibility());
        tap(title);
        assertEquals(View.VISIBLE, box.getVisibility());
        tap(back);
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.VISIBLE, title.getVisibility());
    }

    @Test
    public void enterSearchesTheCheckedScope() {
        SearchActivity search = search();
        // The book spinner holds 73 entries.
        assertEquals(73, ((Spinner) search.findViewById(R.id.bookspinner)).getAdapter().getCount());
        // "luz" is found in Génesis 1:1 and Juan 1:2–3. The new and old scopes must each keep only
        // their own side.
        assertEquals("Génesis 1:1, Juan 1:2, Juan 1:3, ", results(search, R.id.wholeTypeRdBtn, "luz"));
        assertEquals("Juan 1:2, Juan 1:3, ", results(search, R.id.newTypeRdBtn, "luz"));
        assertEquals("Génesis 1:1, ", results(search, R.id.oldTypeRdBtn, "luz"));
        ((Spinner) search.findViewById(R.id.bookspinner)).setSelection(49);
        idle();
        assertEquals("Juan 1:2, Juan 1:3, ", results(search, R.id.bookTypeRdBtn, "luz"));

        // Each earlier next() already took its own intent, so null here means the empty keyword
        // started nothing.
        enter(search, "");
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void resultShowsItsVerseOpensItAndBackCloses() {
        SearchActivity search = search();
        ((RadioButton) search.findViewById(R.id.newTypeRdBtn)).setChecked(true);
        enter(search, "estrella");
        ResultActivity results = (ResultActivity) next(search);
        RecyclerView list = results.findViewById(R.id.resultView);
        // Row 1 of the "estrella" results in the new scope is Mateo 2:2.
        View second = row(list, 1).itemView;
        assertEquals("Mateo 2:2", text(second, R.id.titleTxt));
        assertEquals("Línea de muestra: la estrella se detiene sobre la casa.", text(second, R.id.contentTxt));
        // Tapping a result closes the results screen and opens the home screen on page 2, titled
        // "Mateo 2".
        tap(second);
        assertTrue(results.isFinishing());
        MainActivity home = (MainActivity) next(results);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Mateo 2", text(home, R.id.titleTextView));

        // A fresh search screen is opened from the drawer, to check the results screen's back
        // button.
        SearchActivity searchAgain = search();
        enter(searchAgain, "estrella");
        ResultActivity again = (ResultActivity) next(searchAgain);
        tap(again, R.id.backBtnImgView);
        assertTrue(again.isFinishing());
    }
}
