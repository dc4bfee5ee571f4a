/*
 * Fills a list with one item_book row per book, showing the book's name and an arrow tinted with
 * the shared AppData selected colour. Taps are reported to the BookListener by position. Rows
 * recycled through convertView are reused and fully restyled on each call.
 */
package com.tortaza.bibliacatolica.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortaza.bibliacatolica.R;
import com.tortaza.bibliacatolica.constants.AppData;
import com.tortaza.bibliacatolica.interfaces.BookListener;
import com.tortaza.bibliacatolica.model.Book;

import java.util.ArrayList;

public class BookListAdapter extends ArrayAdapter<Book> {
    ArrayList<Book> books;
    Context context;
    BookListener bookListener;
    /**
     * 1 gives white book names; any other value gives black.
     */
    int lightmode;

    public BookListAdapter(Context context, int resource, ArrayList<Book> objects, BookListener bookListener, int lightmode) {
        super(context, resource, resource, objects);
        this.books = objects;
        this.context = context;
        this.bookListener = bookListener;
        this.lightmode =lightmode;
    }

    /**
     * Only stores the value; a row takes the new colour the next time getView runs for it.
     */
    public void setLightMode(int lightmode) {
        this.lightmode = lightmode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // convertView is null for a fresh row; otherwise its views and click listener are
        // overwritten below.
        if(row == null){
            row = LayoutInflater.from(context).inflate(R.layout.item_book, parent, false);
        }

        Book book = books.get(position);

        TextView nameLabel = row.findViewById(R.id.bookNameTxt);
        ImageView rightArrImgView = row.findViewById(R.id.rightArrImgView);

        rightArrImgView.setImageTintList(AppData.getInstance().selectedColor);

        nameLabel.setText(book.getNameBook());

        if(lightmode == 1)
            nameLabel.setTextColor(context.getResources().getColor(R.color.white));
        else
            nameLabel.setTextColor(context.getResources().getColor(R.color.black));

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookListener.selectBook(position);
            }
        });
        return row;
    }
}
