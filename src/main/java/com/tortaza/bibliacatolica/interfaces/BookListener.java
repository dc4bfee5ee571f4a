/*
 * A single callback that receives the int position of a selection.
 */
package com.tortaza.bibliacatolica.interfaces;

public interface BookListener {
    void selectBook(int position);
}
