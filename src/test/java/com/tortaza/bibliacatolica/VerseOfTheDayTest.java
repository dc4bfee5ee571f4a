/*
 * Robolectric tests of the verse-of-the-day screen. They check that it shows today's date as "dd
 * MM yyyy" and shows the database text for the reference it displays. They also check that random
 * draws vary, and that copy and share send the reference followed by the verse.
 */
package com.tortaza.bibliacatolica;

import static com.tortaza.bibliacatolica.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;

import com.tortaza.bibliacatolica.database.DBAdapter;
import com.tortaza.bibliacatolica.model.Book;
import com.tortaza.bibliacatolica.view.activities.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VerseOfTheDayTest {

    static NotificationActivity verseOfTheDay() {
        return (NotificationActivity) DrawerTest.open(R.id.nav_notification);
    }

    @Test
    public void showsTodayAndAVerseFromTheDatabase() {
        NotificationActivity day = verseOfTheDay();
        assertEquals(new SimpleDateFormat("dd MM yyyy").format(new Date()), text(day, R.id.dateTxt));
        String reference = text(day, R.id.bookNameTxt);
        DBAdapter db = new DBAdapter(day);
        String shown = null;
        // Parses a reference of the form "Book C:V". A book matches when its name plus a space
        // starts the reference, and the rest is split at the colon. The cursor starts before its
        // first row, so move(V) lands on the V-th verse; for "Génesis 1:3", move(3) reaches row
        // index 2. If no book matches, shown stays null.
        for (Book book : db.getAllBooks()) {
            if (!reference.startsWith(book.getNameBook() + " "))
                continue;
            String[] chapterVerse = reference.substring(book.getNameBook().length() + 1).split(":");
            try (Cursor cursor = db.getCapitulo(book.getIdBook(), Integer.parseInt(chapterVerse[0]))) {
                cursor.move(Integer.parseInt(chapterVerse[1]));
                shown = cursor.getString(cursor.getColumnIndexOrThrow("text"));
            }
        }
        assertEquals(shown, text(day, R.id.contentTxt));

        Set<String> drawn = new HashSet<>();
        // Out of 20 random draws, at least two texts must differ.
        for (int i = 0; i < 20; i++)
            drawn.add(db.getRandomVerse().get(0).getText());
        assertTrue(drawn.size() > 1);
    }

    @Test
    public void copyAndShareSendReferenceAndVerse() {
        NotificationActivity day = verseOfTheDay();
        // Copy and share must both send exactly the shown reference, a space, then the shown
        // verse.
        String expected = text(day, R.id.bookNameTxt) + " " + text(day, R.id.contentTxt);
        tap(day, R.id.copyImgView);
        ClipboardManager clipboard = (ClipboardManager) day.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(" Copiada", ShadowToast.getTextOfLatestToast());
        tap(day, R.id.shareImgView);
        assertEquals(expected, VersesTest.sent(day));
    }
}
