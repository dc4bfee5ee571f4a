/*
 * A single callback that receives the int position of the chosen entry.
 */
package com.tortaza.bibliacatolica.interfaces;

public interface BookTabListener {
    void selectedBook(int position);
}
