/*
 * Shows a grid of chapter numbers 1 to N for the book stored in AppData.selectedBook and reports a
 * tapped chapter to the host activity. The list is built when the view is created and again each
 * time the fragment becomes visible, so it follows a book chosen after the view exists. A tap
 * writes the one-based chapter number into AppData and calls BookTabListener.selectedBook(2). The
 * background and adapter follow light_mode from the app_mode preferences and from DarkModeModel
 * events received while the fragment is started.
 */
package com.tortaza.bibliacatolica.view.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tortaza.bibliacatolica.R;
import com.tortaza.bibliacatolica.constants.AppData;
import com.tortaza.bibliacatolica.interfaces.BookTabListener;
import com.tortaza.bibliacatolica.interfaces.ChapterListener;
import com.tortaza.bibliacatolica.model.DarkModeModel;
import com.tortaza.bibliacatolica.view.adapters.ChapterAdapter;
import com.tortaza.bibliacatolica.view.customwidget.MyGridView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ChapterListener and passes itself to each ChapterAdapter it builds.
 */
public class ChapterFragment extends Fragment  implements ChapterListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    MyGridView chapterView;
    ChapterAdapter chapterAdapter;
    /**
     * Holds 1 to getNumChapter() in order: a book with 3 chapters gives [1, 2, 3], and 0 chapters
     * gives an empty grid.
     */
    ArrayList<Integer> chapterLists;

    BookTabListener bookTabListener;

    View rootView;
    SharedPreferences sharedPreferences;
    int light_mode;

    /**
     * The listener is passed through the constructor rather than through arguments. It is the
     * activity that hosts the tabs, so onAttach takes it from there too, and a fragment recreated
     * by the system through the no-argument constructor gets it as well.
     */
    public ChapterFragment(BookTabListener bookTabListener) {
        this.bookTabListener = bookTabListener;
    }

    public ChapterFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // BookTabListener.
        bookTabListener = (BookTabListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_chapter, container, false);
        sharedPreferences=getActivity().getSharedPreferences("app_mode", Context.MODE_PRIVATE);
        // A missing key reads as 0, the white style.
        light_mode=sharedPreferences.getInt("light_mode",0);
        if(light_mode==0){
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
        }else {
            rootView.setBackgroundColor(getResources().getColor(R.color.black));
        }
        initUI(rootView);
        chapterLists=new ArrayList<>();
        // AppData.selectedBook must already be set when the view is built, because its chapter
        // count sizes the grid.
        for(int i=0;i<AppData.getInstance().selectedBook.getNumChapter();i++){
            chapterLists.add(i+1);
        }
        chapterAdapter=new ChapterAdapter(chapterLists,getActivity(),this,light_mode);
        chapterView.setAdapter(chapterAdapter);
        return rootView;
    }

    private void initUI(View view) {
        chapterView=view.findViewById(R.id.chapterView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebuilds the grid each time the fragment is shown, because the selected book may have
        // changed since onCreateView. The getActivity check skips calls made before the fragment
        // is attached. The new adapter uses the light_mode last stored in this fragment.
        if (isVisibleToUser && getActivity() != null){
            Log.e("selectedBook",AppData.getInstance().selectedBook.getNameBook());
            chapterLists=new ArrayList<>();
            for(int i=0;i<AppData.getInstance().selectedBook.getNumChapter();i++){
                chapterLists.add(i+1);
            }
            chapterAdapter=new ChapterAdapter(chapterLists,getActivity(),this,light_mode);
            chapterView.setAdapter(chapterAdapter);
            // Sets AppData.select_verse back to 0 each time this tab is shown.
            AppData.getInstance().select_verse=0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onChapterClick(int position) {
        // chapter numbers start at 1

        AppData.getInstance().selected_chapter=position+1;
        // Example: position 4 stores chapter 5, then the host is passed 2, where
        // BookListFragment's book tap passes 1.
        bookTabListener.selectedBook(2);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDarkEvent(DarkModeModel darkModeModel) {
        light_mode=darkModeModel.lightmode;
        // Unlike BookListFragment, the adapter is not set on the grid again here; only its mode
        // and the background change.
        chapterAdapter.setLight_mode(light_mode);
        if(light_mode==0){
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
        }else {
            rootView.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so dark-mode events posted while the fragment is stopped
        // are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
