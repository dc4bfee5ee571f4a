/*
 * ChapterAdapter calls onChapterClick with the position of the tapped grid cell.
 */
package com.tortaza.bibliacatolica.interfaces;

public interface ChapterListener {
    void onChapterClick(int position);
}
