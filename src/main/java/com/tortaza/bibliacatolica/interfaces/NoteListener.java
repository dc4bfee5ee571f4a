/*
 * Two callbacks that each receive an int position from a list.
 */
package com.tortaza.bibliacatolica.interfaces;

public interface NoteListener {
    void selectBook(int pos);

    void selectItem(int adapterPosition);
}
