/*
 * Shows bookmarked verses in a RecyclerView. Each row gives the verse text and a reference label
 * built from the book name, looked up in the database, plus the chapter and verse. The caller
 * supplies the verse list and a colour flag, and both setters replace the value and rebind every
 * row. A row tap reports its position to the BookListener's selectBook.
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

public class BookMarkAdapter extends RecyclerView.Adapter<BookMarkAdapter.ViewHolder>{
    ArrayList<Verse> verseArrayList;
    Context context;
    BookListener bookListener;
    /**
     * 0 gives black verse text; any other value gives white. The reference label is not
     * recoloured.
     */
    int color_flag;
    public BookMarkAdapter(Context context, ArrayList<Verse> verseArrayList, BookListener bookListener, int colorFlag) {
        this.context = context;
        this.verseArrayList = verseArrayList;
        this.bookListener = bookListener;
        this.color_flag = colorFlag;
    }

    public void setColor_flag(int color_flag) {
        this.color_flag = color_flag;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<Verse> verseArrayList){
        this.verseArrayList = verseArrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BookMarkAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark,parent, false);

        return new BookMarkAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Verse verse = verseArrayList.get(position);

        holder.contentView.setText(verse.getText());
        // A database helper is opened on each bind and closed after the lookup, so a query runs
        // every time a row is bound.
        DBAdapter dbAdapter = new DBAdapter(context);
        Book book = dbAdapter.getBook(verse.getIdBook());
        // For book name Juan, chapter 3 and verse 16 the label reads "Juan 3:16".
        holder.chapterView.setText(book.getNameBook() + " " + verse.getChapter() + ":" + verse.getVerse());
        dbAdapter.close();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value passed is the row's index in the bookmark list, not a book id.
                bookListener.selectBook(position);
            }
        });

        if(color_flag == 0)
            holder.contentView.setTextColor(context.getResources().getColor(R.color.black));
        else
            holder.contentView.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public int getItemCount() {
        return verseArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Default type only, so one layout serves all rows.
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
