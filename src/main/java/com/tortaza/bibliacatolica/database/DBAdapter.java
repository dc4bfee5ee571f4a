package com.tortaza.bibliacatolica.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortaza.bibliacatolica.model.Book;
import com.tortaza.bibliacatolica.model.Verse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The books and verses, with each verse's favourite flag, note and text colour. The database is
 * made from assets/biblia.sql on first use. Every call opens the database if it is not open, so
 * an adapter works right after construction and again after close().
 */
public class DBAdapter {
    private static final String DATABASE_NAME = "biblia.db";
    private static final int DATABASE_VERSION = 1;
    private static final String LAST_OLD_TESTAMENT_BOOK = "46";
    private static final String VERSE_ORDER = "idBook, chapter, verse";
    private static final String VERSE_KEY = "idBook = ? AND chapter = ? AND verse = ?";

    private final DatabaseHelper helper;

    public DBAdapter(Context context) {
        helper = new DatabaseHelper(context.getApplicationContext());
    }

    public void open() {
        helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public ArrayList<Book> getAllBooks() {
        return books(null);
    }

    /** The Old Testament. */
    public ArrayList<Book> getInitialRecords() {
        return books("idBook <= ?", LAST_OLD_TESTAMENT_BOOK);
    }

    /** The New Testament. */
    public ArrayList<Book> getLastRecords() {
        return books("idBook > ?", LAST_OLD_TESTAMENT_BOOK);
    }

    public Book getBook(int idBook) {
        ArrayList<Book> found = books("idBook = ?", String.valueOf(idBook));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The verses of one chapter in order; the caller closes the cursor. */
    public Cursor getCapitulo(int idBook, int chapter) {
        return helper.getWritableDatabase().query("verses", null, "idBook = ? AND chapter = ?",
                new String[]{String.valueOf(idBook), String.valueOf(chapter)}, null, null, "verse");
    }

    public ArrayList<Verse> getAllFav() {
        return verses("favourite = 1", null, null);
    }

    public void addFav(int idBook, int chapter, int verse, boolean favourite) {
        ContentValues values = new ContentValues();
        values.put("favourite", favourite ? 1 : 0);
        update(values, idBook, chapter, verse);
    }

    /** The verses that carry a note. */
    public ArrayList<Verse> getAllNotes() {
        return verses("textNote <> ''", null, null);
    }

    /** Stores the note of a verse; an empty text clears it. */
    public void addNote(int idBook, int chapter, int verse, String text, long time) {
        ContentValues values = new ContentValues();
        values.put("textNote", text);
        values.put("timeNote", time);
        update(values, idBook, chapter, verse);
    }

    /** Stores a verse's text colour (hex digits without "#") and returns the rows changed. */
    public long addTextColor(int idBook, int chapter, int verse, String hex) {
        ContentValues values = new ContentValues();
        values.put("text_color", hex);
        return update(values, idBook, chapter, verse);
    }

    /** One verse drawn at random. */
    public ArrayList<Verse> getRandomVerse() {
        return verses(null, null, "1");
    }

    /** Verses of the whole Bible that contain text; every caller passes false for the flag. */
    public ArrayList<Verse> getSearch(String text, boolean flag) {
        return search(text, null, null);
    }

    /** Verses of one book that contain text. */
    public ArrayList<Verse> getBookSearch(String text, int idBook, boolean flag) {
        return search(text, "idBook = ?", String.valueOf(idBook));
    }

    /** Verses of the New Testament that contain text. */
    public ArrayList<Verse> getNewBookSearch(String text) {
        return search(text, "idBook > ?", LAST_OLD_TESTAMENT_BOOK);
    }

    /** Verses of the Old Testament that contain text. */
    public ArrayList<Verse> getOldBookSearch(String text) {
        return search(text, "idBook <= ?", LAST_OLD_TESTAMENT_BOOK);
    }

    private ArrayList<Verse> search(String text, String scope, String scopeArg) {
        String pattern = "%" + text + "%";
        if (scope == null)
            return verses("text LIKE ?", new String[]{pattern}, null);
        return verses(scope + " AND text LIKE ?", new String[]{scopeArg, pattern}, null);
    }

    private int update(ContentValues values, int idBook, int chapter, int verse) {
        return helper.getWritableDatabase().update("verses", values, VERSE_KEY,
                new String[]{String.valueOf(idBook), String.valueOf(chapter), String.valueOf(verse)});
    }

    private ArrayList<Book> books(String where, String... args) {
        ArrayList<Book> books = new ArrayList<>();
        try (Cursor cursor = helper.getWritableDatabase().query("books", new String[]{"idBook", "nameBook", "numChapter"},
                where, args, null, null, "idBook")) {
            while (cursor.moveToNext()) {
                books.add(new Book(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
            }
        }
        return books;
    }

    /** A limit of "1" draws one verse at random; otherwise the verses come in Bible order. */
    private ArrayList<Verse> verses(String where, String[] args, String limit) {
        ArrayList<Verse> verses = new ArrayList<>();
        try (Cursor cursor = helper.getWritableDatabase().query("verses", null, where, args, null, null,
                limit == null ? VERSE_ORDER : "RANDOM()", limit)) {
            while (cursor.moveToNext()) {
                verses.add(Verse.fromCursor(cursor));
            }
        }
        return verses;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private final Context context;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        /** Runs assets/biblia.sql, one statement per ';' at the end of a line. */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("biblia.sql"), StandardCharsets.UTF_8))) {
                StringBuilder statement = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    statement.append(line).append('\n');
                    if (line.trim().endsWith(";")) {
                        db.execSQL(statement.toString());
                        statement.setLength(0);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read assets/biblia.sql", e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
