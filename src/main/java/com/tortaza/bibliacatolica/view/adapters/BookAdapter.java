/*
 * Binds a list of verses to rows of the item_verse layout in a RecyclerView, styling each row from
 * the shared AppData font size and accent colour, the verse's own stored colour and a light-mode
 * flag. The caller owns the verse list and the list of selected positions, and each setter swaps a
 * reference and calls notifyDataSetChanged so every visible row is rebound. Taps on a row, its add
 * icon or its note text go to the ActionListener with the row position. The add icon appears only
 * on the last selected verse.
 */
package com.tortaza.bibliacatolica.view.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortaza.bibliacatolica.R;
import com.tortaza.bibliacatolica.constants.AppData;
import com.tortaza.bibliacatolica.interfaces.ActionListener;
import com.tortaza.bibliacatolica.model.Verse;

import java.util.ArrayList;

public class BookAdapter extends RecyclerView.Adapter<BookAdapter.ViewHolder>{
    ArrayList<Verse> verses;
    Context context;
    /**
     * Adapter positions of the selected verses, in any order; the list is read afresh on every
     * bind.
     */
    ArrayList<Integer> selectionItems;
    ActionListener actionListener;
    /**
     * 0 gives black default text for unselected verses; any other value gives white.
     */
    int light_mode;

    public BookAdapter(Context context, ArrayList<Verse> verses, ArrayList<Integer> selectionItems, ActionListener actionListener, int light_mode) {
        this.verses = verses;
        this.context = context;
        this.selectionItems = selectionItems;
        this.actionListener = actionListener;
        this.light_mode = light_mode;
    }

    public void setData(ArrayList<Verse> verses){
        this.verses = verses;
        notifyDataSetChanged();
    }

    public void setLight_mode(int light_mode) {
        this.light_mode = light_mode;
        notifyDataSetChanged();
    }

    public void setSelectionItems(ArrayList<Integer> selectionItems) {
        this.selectionItems = selectionItems;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verse,parent, false);
        return new ViewHolder(view, actionListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Verse verse = verses.get(position);
        holder.contentTxt.setTextSize(Dimension.SP, AppData.getInstance().fontSize);
        holder.contentTxt.setText(verse.getText());
        holder.verseNumberTxt.setText(String.valueOf(verse.getVerse()));
        holder.verseNumberTxt.setTextColor(AppData.getInstance().selectedColor);

        // count reaches the selection size only when this position is at or after every selected item,
        // so the add button is shown on the last selected verse
        boolean is_selection = false;
        // Example with selection 3, 5, 4: binding position 5 adds 1 three times, so count is 3 and
        // the icon shows; position 4 gives +1, -1, +1, so count is 1 and the icon stays hidden.
        int count = 0;
        for (int i = 0; i < selectionItems.size(); i++) {
            if(position == selectionItems.get(i)){
                is_selection = true;
                count ++;
            }else if(position > selectionItems.get(i)){
                count ++;
            }else{
                count --;
            }
        }
        if(is_selection){
            if(count == selectionItems.size()){
                holder.addPlusImgView.setVisibility(View.VISIBLE);
            }else{
                holder.addPlusImgView.setVisibility(View.GONE);
            }
            // A stored colour is hex without the leading '#', and Color.parseColor throws
            // IllegalArgumentException if the joined string is not a colour it recognises;
            // selected verses without one use the app colour.
            if(verse.getText_color() != null){
                holder.contentTxt.setTextColor(Color.parseColor("#" + verse.getText_color()));
            }else{
                holder.contentTxt.setTextColor(context.getResources().getColor(R.color.app_color));
            }
        }else{
            holder.addPlusImgView.setVisibility(View.GONE);
            // The verse's own colour takes precedence over the light or dark default even when the
            // verse is not selected.
            if(verse.getText_color() != null){
                holder.contentTxt.setTextColor(Color.parseColor("#" + verse.getText_color()));
            }else{
                if(light_mode == 0)
                    holder.contentTxt.setTextColor(context.getResources().getColor(R.color.black));
                else
                    holder.contentTxt.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
        // getTextNote must not be null; an empty note hides the note text and with it that click
        // target.
        if(verse.getTextNote().isEmpty()){
            holder.noteTxt.setVisibility(View.GONE);
        }else{
            holder.noteTxt.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time; every setter here calls
                // notifyDataSetChanged, so rows are rebound and the value refreshed after the data
                // changes.
                actionListener.itemClickVerse(position);
            }
        });

        // Logs the stored colour, printing "null" when none is set.
        Log.e("itemtextColor", String.valueOf(verse.getText_color()));
    }


    @Override
    public int getItemCount() {
        return verses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always the default type, so all rows share one holder layout.
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView verseNumberTxt, contentTxt, noteTxt;
        ImageView playImgView, addPlusImgView;
        ActionListener actionListener;
        /**
         * Keeps its own listener reference, passed in from onCreateViewHolder, for clicks on the
         * add icon and the note text.
         */
        public ViewHolder(@NonNull View itemView, ActionListener actionListener) {
            super(itemView);

            this.actionListener = actionListener;
            verseNumberTxt = itemView.findViewById(R.id.verseNumberTxt);
            contentTxt = itemView.findViewById(R.id.contentTxt);
            noteTxt = itemView.findViewById(R.id.noteTxt);
            addPlusImgView = itemView.findViewById(R.id.addPlusImgView);
            addPlusImgView.setOnClickListener(this);
            noteTxt.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at click time and is RecyclerView.NO_POSITION (-1) if the
            // holder is no longer bound to an item.
            switch (view.getId()){
                case R.id.addPlusImgView:
                    actionListener.addVerse(getAdapterPosition());
                    break;
                case R.id.noteTxt:
                    actionListener.showEditNote(getAdapterPosition());
                    break;
            }
        }
    }
}
