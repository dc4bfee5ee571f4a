/*
 * Shows one chapter as a list of verses read from the database for the book and chapter held in
 * the AppData singleton, and lets the user move between chapters, select verses and act on the
 * selection. onCreateView and loadData both read the chapter and build a fresh BookAdapter, and
 * prev_Action and next_Action change the shared chapter number before reloading. Taps on verses
 * come back through the ActionListener methods: itemClickVerse toggles positions in selectItems,
 * and addVerse opens an action dialog. In that dialog, share, copy and bookmark work on the whole
 * selection, while the note editor works on the tapped verse. Font-size and theme changes arrive
 * as EventBus events, received only between onStart and onStop.
 */
package com.tortaza.bibliacatolica.view.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortaza.bibliacatolica.R;
import com.tortaza.bibliacatolica.constants.AppData;
import com.tortaza.bibliacatolica.database.DBAdapter;
import com.tortaza.bibliacatolica.interfaces.ActionListener;
import com.tortaza.bibliacatolica.model.AudioMessage;
import com.tortaza.bibliacatolica.model.DarkModeModel;
import com.tortaza.bibliacatolica.model.MessageEvent;
import com.tortaza.bibliacatolica.model.Verse;
import com.tortaza.bibliacatolica.view.adapters.BookAdapter;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.flag.BubbleFlag;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the chapter navigation and color-bar views, and as the
 * ActionListener handed to each BookAdapter it builds.
 */
public class BookFragment extends Fragment implements View.OnClickListener, ActionListener {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    RecyclerView chapterListView;

    BookAdapter bookAdapter;

    private String mParam1;
    private String mParam2;
    /**
     * Verses of the chapter on screen, in cursor order. Positions in selectItems, selected_pos and
     * the adapter callbacks all index this list, and each load replaces it with a new list.
     */
    ArrayList<Verse> verses;

    /**
     * Replaced by a new instance in onCreateView, loadData and bookmark_Action. setLayoutColor,
     * the note dialogs and saveNote use whichever instance was assigned last.
     */
    DBAdapter dbAdapter;

    /**
     * Holds adapter positions into verses, in verse order, with no duplicates. This same list is
     * handed to every BookAdapter that gets built, so the adapter sees changes to it.
     */
    ArrayList<Integer> selectItems;
    /**
     * Position of the verse whose dialog addVerse or showEditNote opened last. saveNote updates
     * the in-memory note at this index.
     */
    private int selected_pos;

    TextView chapterNumberTxt;
    LinearLayout lyt_color;

    LinearLayout lyt_controlview;
    ImageView prevImgView;
    ImageView nextImgView;
    TextView prevTxt, nextTxt;

    SharedPreferences sharedPreferences;
    /**
     * 0 means the white background, and any other value means black. It starts from the app_mode
     * preference and is replaced by each DarkModeModel event.
     */
    int light_mode;
    View rootView;


    public BookFragment() {
        // Required empty public constructor
    }


    /**
     * Storing the strings as arguments keeps them across re-creation, since the system rebuilds
     * fragments through the empty constructor and restores the bundle.
     */
    public static BookFragment newInstance(String param1, String param2) {
        BookFragment fragment = new BookFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the constructor directly instead
        // of newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_book, container, false);
        // Must run before the background colors and setListener below, because both use the views
        // it looks up.
        initUI(rootView);

        sharedPreferences = getActivity().getSharedPreferences("app_mode", Context.MODE_PRIVATE);
        // Falls back to 0, the light theme, when the preference has never been written.
        light_mode = sharedPreferences.getInt("light_mode", 0);

        if (light_mode == 0) {
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
            lyt_controlview.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            rootView.setBackgroundColor(getResources().getColor(R.color.black));
            lyt_controlview.setBackgroundColor(getResources().getColor(R.color.black));
        }

        // Created once, before any adapter, so every BookAdapter receives the same list object.
        // loadData later clears it rather than replacing it.
        selectItems = new ArrayList<>();
        setListener();

        // This adapter is closed once the verses are read and is still the one used later by
        // setLayoutColor and the note dialogs.
        dbAdapter = new DBAdapter(getActivity());
        dbAdapter.open();
        // Selects the rows for AppData's current book and chapter, and each row becomes one Verse
        // in cursor order.
        Cursor cursor = dbAdapter.getCapitulo(AppData.getInstance().selectedBook.getIdBook(), AppData.getInstance().selected_chapter);
        verses = new ArrayList<>();
        while (cursor.moveToNext()) {
            verses.add(Verse.fromCursor(cursor));
        }
        // Passing this fragment as the listener routes verse taps to the ActionListener methods
        // further down.
        bookAdapter = new BookAdapter(getActivity(), verses, selectItems, this, light_mode);
        chapterListView.setAdapter(bookAdapter);

        cursor.close();
        dbAdapter.close();

        chapterNumberTxt.setText(String.valueOf(AppData.getInstance().selected_chapter));
        // select_verse is used directly as an adapter position into verses. Only this first load
        // scrolls to it, because loadData does not.
        chapterListView.scrollToPosition(AppData.getInstance().select_verse);

        return rootView;
    }

    private void initUI(View view) {
        chapterListView = view.findViewById(R.id.chapterListView);
        chapterListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        chapterNumberTxt = view.findViewById(R.id.chapterNumberTxt);
        lyt_color = view.findViewById(R.id.lyt_color);
        lyt_controlview = view.findViewById(R.id.lyt_controlview);
        prevImgView = view.findViewById(R.id.prevImgView);
        nextImgView = view.findViewById(R.id.nextImgView);
        prevTxt = view.findViewById(R.id.prevTxt);
        nextTxt = view.findViewById(R.id.nextTxt);
        // Hidden until itemClickVerse finds at least one verse selected.
        lyt_color.setVisibility(View.GONE);

        // Arrows and labels take the accent color from AppData here, and onDarkEvent applies it
        // again after a theme change.
        prevImgView.setImageTintList(AppData.getInstance().selectedColor);
        nextImgView.setImageTintList(AppData.getInstance().selectedColor);
        prevTxt.setTextColor(AppData.getInstance().selectedColor);
        nextTxt.setTextColor(AppData.getInstance().selectedColor);
        chapterNumberTxt.setTextColor(AppData.getInstance().selectedColor);
    }


    /**
     * Any view left out here never reaches onClick.
     */
    private void setListener() {
        prevImgView.setOnClickListener(this);
        nextImgView.setOnClickListener(this);
        prevTxt.setOnClickListener(this);
        nextTxt.setOnClickListener(this);
        lyt_color.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Previous and next each have an image and a text control, and both controls of a pair run
        // the same action.
        switch (v.getId()) {
            case R.id.prevImgView:
                prev_Action();
                break;
            case R.id.prevTxt:
                prev_Action();
                break;
            case R.id.nextImgView:
                next_Action();
                break;
            case R.id.nextTxt:
                next_Action();
                break;
            case R.id.lyt_color:
                color_Action();
                break;
        }

    }


    private void prev_Action() {
        // Chapters are numbered from 1, so the lowest chapter ends the move rather than stepping
        // into another book.
        if (AppData.getInstance().selected_chapter <= 1)
            return;
        AppData.getInstance().selected_chapter = AppData.getInstance().selected_chapter - 1;
        // Subscribers hear of the chapter change before the new chapter is loaded.
        EventBus.getDefault().post(new AudioMessage(1));
        loadData();
    }

    private void next_Action() {
        // Chapters run from 1 to the book's getNumChapter(), so the last chapter blocks further
        // moves.
        if (AppData.getInstance().selected_chapter >= AppData.getInstance().selectedBook.getNumChapter())
            return;
        AppData.getInstance().selected_chapter = AppData.getInstance().selected_chapter + 1;
        EventBus.getDefault().post(new AudioMessage(1));
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            loadData();
        }
    }

    /**
     * Builds a new adapter on every reload. The selection is cleared, since its positions belong to
     * the chapter shown before.
     */
    private void loadData() {
        // Cleared in place so the fragment and the new adapter keep sharing one list object.
        selectItems.clear();
        // Nothing is selected after the clear, so the color bar goes away as well.
        lyt_color.setVisibility(View.GONE);
        chapterNumberTxt.setText(String.valueOf(AppData.getInstance().selected_chapter));
        dbAdapter = new DBAdapter(getActivity());
        dbAdapter.open();
        Cursor cursor = dbAdapter.getCapitulo(AppData.getInstance().selectedBook.getIdBook(), AppData.getInstance().selected_chapter);
        verses = new ArrayList<>();
        while (cursor.moveToNext()) {
            verses.add(Verse.fromCursor(cursor));
        }
        bookAdapter = new BookAdapter(getActivity(), verses, selectItems, this, light_mode);
        chapterListView.setAdapter(bookAdapter);
        cursor.close();
        dbAdapter.close();
    }

    private void color_Action() {
        // Nothing changes until Ok, which passes the picked color to setLayoutColor, while Cancel
        // only dismisses.
        ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(getActivity())
                .setTitle("")
                .setPreferenceName("")
                .setPositiveButton("Ok",
                        (ColorEnvelopeListener) (envelope, fromUser) -> setLayoutColor(envelope))
                .setNegativeButton("Cancel",
                        (dialogInterface, i) -> dialogInterface.dismiss());
        builder.getColorPickerView().setFlagView(new BubbleFlag(getActivity()));
        builder.show();
    }

    /**
     * For each selected position, stores the picked hex code on the Verse in memory and writes it
     * through dbAdapter keyed by book, chapter and verse number. The selection stays in place
     * afterwards, so the color bar remains visible.
     */
    private void setLayoutColor(ColorEnvelope envelope) {
        for (int i = 0; i < selectItems.size(); i++) {
            int pos = selectItems.get(i);
            Verse verse = verses.get(pos);
            Log.e("hexCode", envelope.getHexCode());
            verses.get(pos).setText_color(envelope.getHexCode());
            long result = dbAdapter.addTextColor(verse.getIdBook(), verse.getChapter(), verse.getVerse(), envelope.getHexCode());
            Log.e("result", String.valueOf(result));
        }

        // Hands the adapter the same list object it already holds, now carrying the new colors.
        bookAdapter.setData(verses);
    }


    @Override
    public void addVerse(int pos) {
        selected_pos = pos;
        // Declared final so the anonymous listeners below can capture it.
        final Verse verse = verses.get(pos);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_actoin);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout lyt_cancel = dialog.findViewById(R.id.lyt_cancel);
        LinearLayout lyt_share = dialog.findViewById(R.id.lyt_share);
        LinearLayout lyt_copy = dialog.findViewById(R.id.lyt_copy);
        LinearLayout lyt_note = dialog.findViewById(R.id.lyt_note);
        LinearLayout lyt_bookmark = dialog.findViewById(R.id.lyt_bookmark);

        lyt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        lyt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                share_Action(verse);
            }
        });

        lyt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                copy_Action(verse);
            }
        });

        lyt_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                note_Action(verse);
            }
        });

        lyt_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                bookmark_Action(verse);
            }
        });
        dialog.show();

    }

    @Override
    public void itemClickVerse(int pos) {
        boolean is_exist = false;
        int index = -1;
        for (int i = 0; i < selectItems.size(); i++) {
            // The int comparison unboxes each Integer, so values are compared, not object
            // identity.
            if (pos == selectItems.get(i)) {
                is_exist = true;
                index = i;
            }
        }
        if (!is_exist) {
            selectItems.add(pos);
            Collections.sort(selectItems);
        } else {
            // remove(int) removes by index, which is why the loop records the index rather than
            // relying on the value.
            selectItems.remove(index);
        }
        if (selectItems.size() > 0) {
            lyt_color.setVisibility(View.VISIBLE);
        } else {
            lyt_color.setVisibility(View.GONE);
        }

        bookAdapter.setSelectionItems(selectItems);
    }

    @Override
    public void playVerse(int pos) {

    }

    private void share_Action(Verse verse) {
        // Joins the text of the selected verses in ascending position order, each followed by one
        // space, and the reference is then appended right after it.
        String text = "";
        for (int i = 0; i < selectItems.size(); i++) {
            int pos = selectItems.get(i);
            Verse verse1 = verses.get(pos);
            text = text + verse1.getText() + " ";
        }
        // The reference range runs from the first to the last selected item, each plus one to get
        // verse numbers. For example, picking positions 2, then 4, then 3 gives "Book 5:3-5" after
        // the text of verses 3, 4 and 5. This line throws if the selection is empty.
        String start_verse = String.valueOf(selectItems.get(0) + 1);
        String end_verse = "";
        if (selectItems.size() > 1) {
            end_verse = String.valueOf(selectItems.get(selectItems.size() - 1) + 1);
        }

        if (!end_verse.isEmpty()) {
            start_verse = start_verse + "-" + end_verse;
        }
        String quote = AppData.getInstance().selectedBook.getNameBook() + " " + AppData.getInstance().selected_chapter + ":" + start_verse;

        String share_text = text + quote;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
        // The chooser lets the user pick which app receives the plain text.
        getActivity().startActivity(Intent.createChooser(sendIntent, "Compartir via..."));
    }


    private void copy_Action(Verse verse) {
        // Builds the same text and reference as share_Action, so it likewise needs a non-empty
        // selection.
        String text = "";
        for (int i = 0; i < selectItems.size(); i++) {
            int pos = selectItems.get(i);
            Verse verse1 = verses.get(pos);
            text = text + verse1.getText() + " ";
        }
        String start_verse = String.valueOf(selectItems.get(0) + 1);
        String end_verse = "";
        if (selectItems.size() > 1) {
            end_verse = String.valueOf(selectItems.get(selectItems.size() - 1) + 1);
        }

        if (!end_verse.isEmpty()) {
            start_verse = start_verse + "-" + end_verse;
        }
        String quote = AppData.getInstance().selectedBook.getNameBook() + " " + AppData.getInstance().selected_chapter + ":" + start_verse;

        String copytext = text + quote;
        // Before Honeycomb only the text-only clipboard exists, and later versions get a ClipData
        // with the label Biblia.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(copytext);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Biblia", copytext);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(getActivity(), " Copiada", Toast.LENGTH_SHORT).show();
    }

    private void note_Action(Verse verse) {
        // Opens an empty note editor for one verse. Save does nothing until both title and content
        // are filled in, then stores them as one string joined by five dashes, which showEditNote
        // and the spinners split apart again.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_note);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Spinner spinner = dialog.findViewById(R.id.titleSpinner);
        LinearLayout lyt_cancel = dialog.findViewById(R.id.lyt_cancel);
        LinearLayout lyt_save = dialog.findViewById(R.id.lyt_save);
        EditText titleEdt = dialog.findViewById(R.id.titleEdt);
        EditText contentEdt = dialog.findViewById(R.id.contentEdt);
        lyt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        lyt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleEdt.getText().toString();
                String content = contentEdt.getText().toString();
                if (content.isEmpty() || title.isEmpty())
                    return;

                String newNote = title + "-----" + content;
                saveNote(verse, newNote);
                dialog.dismiss();
            }
        });

        // The spinner lists Defecto first, followed by the title part of every stored note so an
        // existing title can be reused. Choosing position 0 leaves the title field as typed.
        ArrayList<String> titlelists = new ArrayList<>();
        // This local list of all notes hides the field verses within the method, but saveNote
        // still works on the field.
        ArrayList<Verse> verses = dbAdapter.getAllNotes();
        titlelists.add("Defecto");
        for (int i = 0; i < verses.size(); i++) {
            Verse verse1 = verses.get(i);
            String titleContent = verse1.getTextNote();

            // The title is the text before the first separator, and a note with no separator
            // yields its whole text.
            String[] str = titleContent.split("-----");
            String spinner_content = str[0];
            titlelists.add(spinner_content);
        }
        ArrayAdapter<String> titleAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, titlelists);
        titleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(titleAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("pos", String.valueOf(position));
                if (position == 0)
                    return;
                String title = titlelists.get(position);

                titleEdt.setText(title);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dialog.show();
    }

    private void bookmark_Action(Verse verse) {
        // Replaces the dbAdapter field with a freshly opened instance, then marks each selected
        // verse as a favorite. It uses AppData's book and chapter and the verse number stored on
        // each Verse.
        dbAdapter = new DBAdapter(getActivity());
        dbAdapter.open();

        for (int i = 0; i < selectItems.size(); i++) {
            int pos = selectItems.get(i);
            Verse verse1 = verses.get(pos);
            dbAdapter.addFav(AppData.getInstance().selectedBook.getIdBook(), AppData.getInstance().selected_chapter, verse1.getVerse(), true);
        }
        dbAdapter.close();
    }


    @Override
    public void showEditNote(int pos) {
        selected_pos = pos;
        final Verse verse = verses.get(pos);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_note);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Spinner spinner = dialog.findViewById(R.id.titleSpinner);
        LinearLayout lyt_cancel = dialog.findViewById(R.id.lyt_cancel);
        LinearLayout lyt_save = dialog.findViewById(R.id.lyt_save);
        EditText titleEdt = dialog.findViewById(R.id.titleEdt);
        EditText contentEdt = dialog.findViewById(R.id.contentEdt);

        String titlecontent = verse.getTextNote();
        String[] strtitlecontent = titlecontent.split("-----", 2);
        String title = strtitlecontent[0];
        String content = strtitlecontent[1];
        titleEdt.setText(title);
        contentEdt.setText(content);

        lyt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        lyt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleEdt.getText().toString();
                String content = contentEdt.getText().toString();
                if (content.isEmpty() || title.isEmpty())
                    return;

                String newContent = title + "-----" + content;
                saveNote(verse, newContent);

                dialog.dismiss();
            }
        });

        ArrayList<String> titlelists = new ArrayList<>();
        ArrayList<Verse> verses = dbAdapter.getAllNotes();
        titlelists.add("Defecto");
        for (int i = 0; i < verses.size(); i++) {
            Verse verse1 = verses.get(i);
            String titleContent = verse1.getTextNote();
            String[] tc = titleContent.split("-----");
            String spinner_content = tc[0];
            titlelists.add(spinner_content);
        }
        ArrayAdapter<String> titleAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, titlelists);
        titleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(titleAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("pos", String.valueOf(position));
                if (position == 0)
                    return;
                String title = titlelists.get(position);

                titleEdt.setText(title);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dialog.show();


    }


    private void saveNote(Verse verse, String content) {
        // The database write uses the Verse passed in, stamped with the current time. The
        // in-memory copy is updated at selected_pos, which addVerse or showEditNote set to that
        // same verse before the adapter refresh.
        long time = System.currentTimeMillis();
        dbAdapter.addNote(verse.getIdBook(), verse.getChapter(), verse.getVerse(), content, time);
        verses.get(selected_pos).setTextNote(content);
        bookAdapter.setData(verses);
    }


    // Called on the main thread when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.e("font", String.valueOf(event.fontSize));
        // The new size is stored in the shared AppData before the list is handed back to the
        // adapter for redrawing.
        AppData.getInstance().fontSize = event.fontSize;
        bookAdapter.setData(verses);
    }

    // Called on the main thread when a DarkModeModel is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDarkEvent(DarkModeModel event) {
        // The accent color is read again from AppData, so a poster must set selectedColor before
        // posting the event for a new color to appear.
        prevImgView.setImageTintList(AppData.getInstance().selectedColor);
        nextImgView.setImageTintList(AppData.getInstance().selectedColor);
        prevTxt.setTextColor(AppData.getInstance().selectedColor);
        nextTxt.setTextColor(AppData.getInstance().selectedColor);
        chapterNumberTxt.setTextColor(AppData.getInstance().selectedColor);
        light_mode = event.lightmode;
        bookAdapter.setLight_mode(light_mode);

        // Same rule as in onCreateView: 0 is white and anything else is black.
        if (light_mode == 0) {
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
            lyt_controlview.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            rootView.setBackgroundColor(getResources().getColor(R.color.black));
            lyt_controlview.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration starts after onCreateView has run, so the event handlers always find the
        // views and adapter already set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart. Events posted while the fragment is stopped are not
        // delivered to it, and each restart registers it again.
        EventBus.getDefault().unregister(this);
    }


}
