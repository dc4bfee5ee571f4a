/*
 * Holds one row of the verses table. fromCursor builds it by looking up each column by name, so
 * the column order of a query doesn't matter, but a query lacking one of the six columns throws.
 * The book, chapter, verse number and text are fixed. The setters change only this object; storing
 * a change goes through DBAdapter.addNote or addTextColor.
 */
package com.tortaza.bibliacatolica.model;

import android.database.Cursor;

/**
 * One verse with what the user added to it: a note ("title-----content", empty when there is
 * none) and a text colour (hex digits without "#", null when there is none).
 */
public class Verse {
    private final int idBook;
    private final int chapter;
    private final int verse;
    private final String text;
    private String textNote;
    private String text_color;

    public Verse(int idBook, int chapter, int verse, String text, String textNote, String text_color) {
        this.idBook = idBook;
        this.chapter = chapter;
        this.verse = verse;
        this.text = text;
        // A null note is stored as empty, so callers can test isEmpty without a null check.
        // DBAdapter.getAllNotes matches the same convention with textNote <> ''. setTextNote does
        // no such mapping.
        this.textNote = textNote == null ? "" : textNote;
        this.text_color = text_color;
    }

    public static Verse fromCursor(Cursor cursor) {
        return new Verse(cursor.getInt(cursor.getColumnIndexOrThrow("idBook")),
                cursor.getInt(cursor.getColumnIndexOrThrow("chapter")),
                cursor.getInt(cursor.getColumnIndexOrThrow("verse")),
                cursor.getString(cursor.getColumnIndexOrThrow("text")),
                cursor.getString(cursor.getColumnIndexOrThrow("textNote")),
                cursor.getString(cursor.getColumnIndexOrThrow("text_color")));
    }

    public int getIdBook() {
        return idBook;
    }

    public int getChapter() {
        return chapter;
    }

    public int getVerse() {
        return verse;
    }

    public String getText() {
        return text;
    }

    public String getTextNote() {
        return textNote;
    }

    public void setTextNote(String textNote) {
        this.textNote = textNote;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }
}
