package com.tortaza.bibliacatolica.constants;

import android.content.res.ColorStateList;

import com.tortaza.bibliacatolica.model.Book;

/**
 * State shared by every screen: the accent colour and tab text colours, the font size and the
 * book, chapter and verse being read.
 */
public class AppData {
    private static final AppData instance = new AppData();

    public ColorStateList selectedColor;
    /** Tab text colours, in the order of states: the selected tab, then the others. */
    public int[] colors = new int[2];
    public int[][] states = new int[][]{{android.R.attr.state_selected}, {}};
    public int fontSize = 18;
    public Book selectedBook;
    public int selected_chapter = 1;
    /** Zero-based position of the verse to show. */
    public int select_verse;

    public static AppData getInstance() {
        return instance;
    }
}
