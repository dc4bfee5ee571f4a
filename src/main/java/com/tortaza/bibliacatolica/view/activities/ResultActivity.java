/*
 * Shows the verses that match a search whose scope and keyword arrive in the launching Intent,
 * then opens a chosen verse in MainActivity. onCreate first wires the views, then setData reads
 * the extras, runs one DBAdapter query and binds the results to the list. Tapping a row calls
 * selectBook, which stores the verse's position in the shared AppData singleton before starting
 * MainActivity.
 */
package com.tortaza.bibliacatolica.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortaza.bibliacatolica.MainActivity;
import com.tortaza.bibliacatolica.R;
import com.tortaza.bibliacatolica.constants.AppData;
import com.tortaza.bibliacatolica.database.DBAdapter;
import com.tortaza.bibliacatolica.interfaces.BookListener;
import com.tortaza.bibliacatolica.model.Verse;
import com.tortaza.bibliacatolica.view.adapters.SearchResultAdapter;

import java.util.ArrayList;

public class ResultActivity extends AppCompatActivity implements View.OnClickListener, BookListener {

    ImageView backBtnImgView;
    RecyclerView resultView;
    DBAdapter dbAdapter;
    ArrayList<Verse> result;
    SearchResultAdapter searchResultAdapter;
    int searchType, bookID;
    String search_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        initUI();
        setData();
    }

    private Context getContext(){
        return this;
    }

    private void initUI(){
        backBtnImgView = findViewById(R.id.backBtnImgView);
        resultView = findViewById(R.id.resultView);
        resultView.setLayoutManager(new LinearLayoutManager(ResultActivity.this));
        backBtnImgView.setOnClickListener(this);
    }

    private void setData(){
        // A missing extra defaults to 0, which selects the normal search below.
        searchType = getIntent().getIntExtra("searchType", 0);
        bookID = getIntent().getIntExtra("bookID", 0);
        search_text = getIntent().getStringExtra("search_keyword");
        dbAdapter = new DBAdapter(getContext());

        // Starts empty so that a searchType outside 0 to 3 still gives the adapter a list, which
        // then shows no rows.
        result = new ArrayList<>();

        switch (searchType){
            case 1:
                //newbook
                result = dbAdapter.getNewBookSearch(search_text);
                break;
            case 2:
                //old book
                result = dbAdapter.getOldBookSearch(search_text);
                break;
            case 3:
                //search within the given book
                result = dbAdapter.getBookSearch(search_text, bookID, false);
                break;
            case 0:
                //normal search
                result = dbAdapter.getSearch(search_text, false);
                break;
        }


        // The activity passes itself as the BookListener, so row taps reach selectBook with an
        // index into this same result list.
        searchResultAdapter = new SearchResultAdapter(getContext(), result, this);
        resultView.setAdapter(searchResultAdapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backBtnImgView :
                finish();
                // Called after finish so that the closing screen slides out to the right.
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
        }
    }

    @Override
    public void selectBook(int pos) {
        Verse verse = result.get(pos);
        AppData.getInstance().selected_chapter = verse.getChapter();
        // Stored zero-based, so verse 5 is kept as 4.
        AppData.getInstance().select_verse = verse.getVerse() - 1;
        // The book is looked up from the verse itself rather than from the bookID extra, because
        // normal, old and new searches span many books.
        AppData.getInstance().selectedBook = dbAdapter.getBook(verse.getIdBook());
        Intent openDetail = new Intent(ResultActivity.this, MainActivity.class);
        // All AppData fields are set before this Intent starts, so MainActivity finds them in
        // place.
        openDetail.putExtra("gotoDetail", 1);
        startActivity(openDetail);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        finish();
    }
}
