/*
 * Supplies the three pages of the home screen pager: the book list, the chapter list and the verse
 * view, with Spanish tab titles. The first two pages get the BookTabListener given to the
 * constructor, so both report back to the same listener; the verse page gets none.
 */
package com.tortaza.bibliacatolica.view.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tortaza.bibliacatolica.interfaces.BookTabListener;
import com.tortaza.bibliacatolica.view.fragments.BookFragment;
import com.tortaza.bibliacatolica.view.fragments.BookListFragment;
import com.tortaza.bibliacatolica.view.fragments.ChapterFragment;

public class HomepageAdapter extends FragmentPagerAdapter {
    BookTabListener bookTabListener;
    public HomepageAdapter(FragmentManager fm, BookTabListener bookTabListener){
        super(fm);
        this.bookTabListener = bookTabListener;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position past 1 yields the verse fragment.
        return position == 0 ? new BookListFragment(bookTabListener) : position == 1 ? new ChapterFragment(bookTabListener): new BookFragment();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Libros" : position == 1 ? "Capítulos": "Versos";
    }
}
