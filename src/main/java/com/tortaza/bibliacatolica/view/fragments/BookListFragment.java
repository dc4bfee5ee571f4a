/*
 * Shows one of two lists of books in a ListView and lets the user switch between them with two
 * text tabs, drawing the chosen tab in gray and the other in an accent color. Each load queries
 * DBAdapter, puts a new BookListAdapter on the list and stores the first book in the shared
 * AppData singleton as the current book. Tapping a row stores that book and tells the host
 * activity through BookTabListener. The light_mode value from the app_mode preferences picks a
 * white or black background, and DarkModeModel events on EventBus restyle the view while the
 * fragment is started.
 */
package com.tortaza.bibliacatolica.view.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortaza.bibliacatolica.R;
import com.tortaza.bibliacatolica.constants.AppData;
import com.tortaza.bibliacatolica.database.DBAdapter;
import com.tortaza.bibliacatolica.interfaces.BookListener;
import com.tortaza.bibliacatolica.interfaces.BookTabListener;
import com.tortaza.bibliacatolica.model.Book;
import com.tortaza.bibliacatolica.model.DarkModeModel;
import com.tortaza.bibliacatolica.model.ToolbarTitle;
import com.tortaza.bibliacatolica.view.adapters.BookListAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener for the two tabs and BookListener, and passes itself to each
 * BookListAdapter it builds.
 */
public class BookListFragment extends Fragment implements View.OnClickListener, BookListener {
    /**
     * Keys for the two optional string arguments read in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    View rootView;
    ListView listView;
    TextView antiguo_typeTxt,nuevo_typetxt;
    DBAdapter dbAdapter;
    /**
     * The list on screen. It stays null until the first load, and its size (46 or not) is how
     * onCreateView and onDarkEvent tell which tab to draw as selected.
     */
    ArrayList<Book> books;
    BookListAdapter bookListAdapter;
    BookTabListener bookTabListener;
    SharedPreferences sharedPreferences;
    /**
     * 0 gives a white background and any other value gives black. It is read from preferences in
     * onCreateView and replaced by each DarkModeModel event.
     */
    int light_mode;

    /**
     * The listener is passed through the constructor rather than through arguments. It is the
     * activity that hosts the tabs, so onAttach takes it from there too, and a fragment recreated
     * by the system through the no-argument constructor gets it as well.
     */
    public BookListFragment(BookTabListener bookTabListener) {
        this.bookTabListener = bookTabListener;
    }

    public BookListFragment() {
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
        // With no argument bundle, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_book_list, container, false);
        sharedPreferences=getActivity().getSharedPreferences("app_mode", Context.MODE_PRIVATE);
        // A missing key reads as 0, so the white style is the default.
        light_mode=sharedPreferences.getInt("light_mode",0);
        if(light_mode==0){
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
        }else {
            rootView.setBackgroundColor(getResources().getColor(R.color.black));
        }
        initUI(rootView);
        setListener();

        // Created before the branch below, because antiguo_LoadData and the tab clicks both query
        // it.
        dbAdapter=new DBAdapter(rootView.getContext());

        // books is null only the first time this instance builds a view. When the view is rebuilt
        // for the same instance, the kept list is shown again without a new query.
        if(books==null){
            Log.e("create","Create");

            antiguo_LoadData();
        }else {

            Log.e("create",String.valueOf(books.size()));
            float density = getResources().getDisplayMetrics().density;
            // Converts 7dp to pixels, rounded to nearest: at density 2.0, 7*2+0.5 = 14.5 gives 14
            // px, and at 1.5, 11.0 gives 11 px. Padding is set after setBackground because a new
            // background can replace the view's padding with the drawable's.
            int dps_padding = (int) (7 * density + 0.5f);
            // 46 books means the Old Testament list is loaded
            if(books.size()==46){

                antiguo_typeTxt.setBackground(getResources().getDrawable(R.drawable.bg_selgraybtn));
                antiguo_typeTxt.setTextColor(getResources().getColor(R.color.gray));

                nuevo_typetxt.setBackground(getResources().getDrawable(R.drawable.bg_graybtn));
                nuevo_typetxt.setTextColor(getResources().getColor(R.color.app_color));

                antiguo_typeTxt.setPadding(0,dps_padding,0,dps_padding);
                nuevo_typetxt.setPadding(0,dps_padding,0,dps_padding);

            }else {

                // Any size other than 46 is treated as the second list, so the nuevo tab gets the
                // selected look.
                antiguo_typeTxt.setBackground(getResources().getDrawable(R.drawable.bg_graybtn));
                antiguo_typeTxt.setTextColor(getResources().getColor(R.color.app_color));

                nuevo_typetxt.setBackground(getResources().getDrawable(R.drawable.bg_selgraybtn));
                nuevo_typetxt.setTextColor(getResources().getColor(R.color.gray));

                antiguo_typeTxt.setPadding(0,dps_padding,0,dps_padding);
                nuevo_typetxt.setPadding(0,dps_padding,0,dps_padding);
            }



            // The new ListView starts with no adapter, so one is rebuilt from the kept list.
            bookListAdapter = new BookListAdapter(getActivity(), 0, books, this,light_mode);
            listView.setAdapter(bookListAdapter);
        }




        return rootView;
    }

    private void initUI(View view) {
        //get view
        listView = view.findViewById(R.id.listView);
        antiguo_typeTxt=view.findViewById(R.id.antiguo_typeTxt);
        nuevo_typetxt=view.findViewById(R.id.nuevo_typetxt);
    }
    private void setListener() {
        //set event

        antiguo_typeTxt.setOnClickListener(this);
        nuevo_typetxt.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Each tab first posts a ToolbarTitle carrying 0 or 1 to other subscribers, then reloads
        // its list. Tapping the tab that is already selected queries and rebuilds the list again.
        switch (view.getId()){
            case R.id.antiguo_typeTxt:
                EventBus.getDefault().post(new ToolbarTitle(0));
                antiguo_LoadData();
                break;

            case R.id.nuevo_typetxt:

                EventBus.getDefault().post(new ToolbarTitle(1));
                nuevo_LoadData();
                break;
        }
    }

    /**
     * Marks the antiguo tab as selected, loads the getInitialRecords list and stores its first
     * book, so AppData holds a book from the list on screen.
     */
    private void antiguo_LoadData() {

        float density = getResources().getDisplayMetrics().density;
        int dps_padding = (int) (7 * density + 0.5f);

        antiguo_typeTxt.setBackground(getResources().getDrawable(R.drawable.bg_selgraybtn));
        antiguo_typeTxt.setTextColor(getResources().getColor(R.color.gray));

        nuevo_typetxt.setBackground(getResources().getDrawable(R.drawable.bg_graybtn));
        // The unselected tab's text takes the color held in AppData, not a resource color.
        nuevo_typetxt.setTextColor(AppData.getInstance().selectedColor);

        antiguo_typeTxt.setPadding(0,dps_padding,0,dps_padding);
        nuevo_typetxt.setPadding(0,dps_padding,0,dps_padding);

        books= dbAdapter.getInitialRecords();
        bookListAdapter = new BookListAdapter(getActivity(), 0, books, this,light_mode);
        listView.setAdapter(bookListAdapter);

        // Expects the query to return at least one row; on an empty list, get(0) throws
        // IndexOutOfBoundsException.
        AppData.getInstance().selectedBook=books.get(0);
    }

    /**
     * Same steps as antiguo_LoadData, with the tab styles swapped and getLastRecords as the
     * source.
     */
    private void nuevo_LoadData() {

        float density = getResources().getDisplayMetrics().density;
        int dps_padding = (int) (7 * density + 0.5f);

        antiguo_typeTxt.setBackground(getResources().getDrawable(R.drawable.bg_graybtn));
        antiguo_typeTxt.setTextColor(AppData.getInstance().selectedColor);

        nuevo_typetxt.setBackground(getResources().getDrawable(R.drawable.bg_selgraybtn));
        nuevo_typetxt.setTextColor(getResources().getColor(R.color.gray));

        antiguo_typeTxt.setPadding(0,dps_padding,0,dps_padding);
        nuevo_typetxt.setPadding(0,dps_padding,0,dps_padding);

        books= dbAdapter.getLastRecords();
        bookListAdapter = new BookListAdapter(getActivity(), 0, books, this,light_mode);
        listView.setAdapter(bookListAdapter);

        AppData.getInstance().selectedBook=books.get(0);
    }

    @Override
    public void selectBook(int position) {
        // position indexes the same books list the current adapter was built from. The host is
        // passed 1 here, while ChapterFragment passes 2 after a chapter tap.
        AppData.getInstance().selectedBook=books.get(position);
        bookTabListener.selectedBook(1);
    }

    /**
     * MAIN delivers on the UI thread, so views can be changed here. Events arrive only while the
     * fragment is registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDarkEvent(DarkModeModel darkModeModel) {
        light_mode=darkModeModel.lightmode;
        bookListAdapter.setLightMode(light_mode);
        // Setting the same adapter again makes the ListView rebuild its rows, so they are drawn
        // with the new mode.
        listView.setAdapter(bookListAdapter);
        if(light_mode==0){
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
        }else {
            rootView.setBackgroundColor(getResources().getColor(R.color.black));
        }


        float density = getResources().getDisplayMetrics().density;
        int dps_padding = (int) (7 * density + 0.5f);
        // The same 46-size test as onCreateView decides which tab keeps the selected style.
        if(books.size()==46){

            antiguo_typeTxt.setBackground(getResources().getDrawable(R.drawable.bg_selgraybtn));
            antiguo_typeTxt.setTextColor(getResources().getColor(R.color.gray));

            nuevo_typetxt.setBackground(getResources().getDrawable(R.drawable.bg_graybtn));
            nuevo_typetxt.setTextColor(AppData.getInstance().selectedColor);

            antiguo_typeTxt.setPadding(0,dps_padding,0,dps_padding);
            nuevo_typetxt.setPadding(0,dps_padding,0,dps_padding);

        }else {

            antiguo_typeTxt.setBackground(getResources().getDrawable(R.drawable.bg_graybtn));
            antiguo_typeTxt.setTextColor(AppData.getInstance().selectedColor);

            nuevo_typetxt.setBackground(getResources().getDrawable(R.drawable.bg_selgraybtn));
            nuevo_typetxt.setTextColor(getResources().getColor(R.color.gray));

            antiguo_typeTxt.setPadding(0,dps_padding,0,dps_padding);
            nuevo_typetxt.setPadding(0,dps_padding,0,dps_padding);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows onStart and onStop, so no DarkModeModel event reaches this fragment
        // while it is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
