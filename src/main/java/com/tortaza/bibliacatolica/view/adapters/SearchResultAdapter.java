/*
 * Shows search hits in a RecyclerView using the bookmark row layout. Each row gives the verse text
 * and a reference label of book name, chapter and verse. setData swaps in a new result list and
 * rebinds all rows, and a tap reports the row position to the BookListener. No light or dark text
 * colour is applied, so rows keep the layout's colours.
 */
package com.tortaza.bibliacatolica.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortaza.bibliacatolica.R;
import com.tortaza.bibliacatolica.database.DBAdapter;
import com.tortaza.bibliacatolica.interfaces.BookListener;
import com.tortaza.bibliacatolica.model.Book;
import com.tortaza.bibliacatolica.model.Verse;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder>{
    ArrayList<Verse> verseArrayList;
    BookListener bookListener;
    Context context;
    public SearchResultAdapter(Context context, ArrayList<Verse> verseArrayList, BookListener bookListener) {
        this.context = context;
        this.verseArrayList = verseArrayList;
        this.bookListener = bookListener;
    }

    public void setData(ArrayList<Verse> verseArrayList){
        this.verseArrayList = verseArrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchResultAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses item_bookmark, so the holder looks up the same contentTxt and titleTxt ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark,parent, false);

        return new SearchResultAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Verse verse = verseArrayList.get(position);

        holder.contentView.setText(verse.getText());
        // Each bind opens a database helper, reads the book by id and closes the helper; the label
        // comes out like "Juan 3:16".
        DBAdapter dbAdapter = new DBAdapter(context);
        Book book = dbAdapter.getBook(verse.getIdBook());
        holder.chapterView.setText(book.getNameBook() + " " + verse.getChapter() + ":" + verse.getVerse());
        dbAdapter.close();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is the index into the results list as of this bind; setData rebinds
                // rows when it replaces the list.
                bookListener.selectBook(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return verseArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Default type only.
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        protected final TextView contentView;
        protected final TextView chapterView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.contentTxt);
            chapterView = itemView.findViewById(R.id.titleTxt);
        }
    }
}
