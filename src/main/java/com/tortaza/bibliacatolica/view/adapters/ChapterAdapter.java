/*
 * Fills a grid of chapter numbers from a list of Integers, one TextView cell per entry, coloured
 * for light or dark mode. getView reuses a recycled cell when it is given one, and it resets the
 * text, colours and click listener every time, so a reused cell never keeps an old position.
 * setLight_mode stores the new mode and asks the grid to redraw its cells.
 */
package com.tortaza.bibliacatolica.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortaza.bibliacatolica.R;
import com.tortaza.bibliacatolica.interfaces.ChapterListener;

import java.util.ArrayList;

/**
 * The chapter numbers of a book for the chapter grid; tapping one reports its position.
 */
public class ChapterAdapter extends BaseAdapter {
    ArrayList<Integer> chapters;
    Context context;
    ChapterListener chapterListener;
    /**
     * 0 gives black text on the gray button background; any other value gives white text on the
     * dark nav colour.
     */
    int light_mode;

    public ChapterAdapter(ArrayList<Integer> chapters, Context context, ChapterListener chapterListener, int light_mode) {
        this.chapters = chapters;
        this.context = context;
        this.chapterListener = chapterListener;
        this.light_mode = light_mode;
    }

    public void setLight_mode(int light_mode) {
        this.light_mode = light_mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; the list has no other stable key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to TextView, which relies on item_chapter inflating to
        // a TextView at its root.
        TextView numberTxt = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false));
        numberTxt.setText(String.valueOf(chapters.get(position)));
        numberTxt.setTextColor(context.getResources().getColor(light_mode == 0 ? R.color.black : R.color.white));
        numberTxt.setBackgroundResource(light_mode == 0 ? R.drawable.bg_graybtn : R.color.nav_darkbgcolor);
        numberTxt.setOnClickListener(v -> chapterListener.onChapterClick(position));
        return numberTxt;
    }
}
