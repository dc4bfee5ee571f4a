/*
 * Lists verses that carry notes in a RecyclerView. Each row splits the note into title and body
 * and labels it with the book name read from the database plus the chapter and verse. The caller
 * owns the verse list and the colour flag, and both setters rebind every row. The info icon and
 * the row itself report the same position to two different NoteListener callbacks.
 */
package com.tortaza.bibliacatolica.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortaza.bibliacatolica.R;
import com.tortaza.bibliacatolica.database.DBAdapter;
import com.tortaza.bibliacatolica.interfaces.NoteListener;
import com.tortaza.bibliacatolica.model.Book;
import com.tortaza.bibliacatolica.model.Verse;

import java.util.ArrayList;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.ViewHolder>{
    ArrayList<Verse> verses;
    Context context;
    NoteListener noteListener;
    /**
     * 0 gives a black note title and any other value white; only the title is recoloured.
     */
    int color_flag;

    public NoteAdapter(Context context, ArrayList<Verse> verses, NoteListener noteListener, int colorflag) {
        this.verses = verses;
        this.context = context;
        this.noteListener = noteListener;
        this.color_flag = colorflag;
    }

    public void setColor_flag(int color_flag) {
        this.color_flag = color_flag;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<Verse> verses){
        this.verses = verses;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note,parent, false);

        return new NoteAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Verse verse = verses.get(position);
        // a note is stored as title and content joined by "-----"; the content is all that
        // follows the first one, so a content that is or ends with dashes is kept
        String arrText[] = verse.getTextNote().split("-----", 2);
        // The note must contain the separator: without it split returns one element and reading
        // index 1 throws ArrayIndexOutOfBoundsException. For "Fe-----Texto" the title is "Fe" and
        // the body is "Texto".
        holder.noteTitleTxt.setText(arrText[0]);
        holder.contentNoteTxt.setText(arrText[1]);

        // One database helper per bind, closed once the book is read; the label reads like "Juan
        // 3:16".
        DBAdapter dbAdapter = new DBAdapter(context);
        Book book = dbAdapter.getBook(verse.getIdBook());
        holder.bookNameTxt.setText(book.getNameBook() + " " + verse.getChapter() + ":" +verse.getVerse());
        dbAdapter.close();

        holder.infoImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The info icon goes to selectBook, while a tap elsewhere on the row goes to
                // selectItem, both with the bind-time position.
                noteListener.selectBook(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noteListener.selectItem(position);
            }
        });

        if(color_flag == 0)
            holder.noteTitleTxt.setTextColor(context.getResources().getColor(R.color.black));
        else
            holder.noteTitleTxt.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public int getItemCount() {
        return verses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always the default type, so every row uses item_note.
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView bookNameTxt, noteTitleTxt, contentNoteTxt;
        ImageView infoImgView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bookNameTxt = itemView.findViewById(R.id.bookNameTxt);
            noteTitleTxt = itemView.findViewById(R.id.noteTitleTxt);
            contentNoteTxt = itemView.findViewById(R.id.contentNoteTxt);
            infoImgView = itemView.findViewById(R.id.infoImgView);
        }
    }
}
