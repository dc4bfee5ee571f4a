/*
 * Callbacks that each receive the position of the item acted on.
 */
package com.tortaza.bibliacatolica.interfaces;

public interface ActionListener {
    void addVerse(int pos);

    void itemClickVerse(int pos);

    void playVerse(int pos);

    void showEditNote(int pos);
}
