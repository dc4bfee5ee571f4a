/*
 * Adds swipe-to-reveal buttons to a RecyclerView. The constructor registers this object as an
 * ItemTouchHelper callback for left swipes and adds a touch listener that feeds a gesture
 * detector. While a row is drawn mid-swipe, onChildDraw asks the subclass for that row's buttons,
 * limits the row's travel to their total width and draws them from the right edge, and each button
 * remembers its rectangle. onSwiped records the open row in swipedPos. Later single taps are
 * checked against the saved rectangles, and the row is always closed, by rebinding it, before any
 * button listener runs.
 */
package com.tortaza.bibliacatolica.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swiping a row of the list to the left uncovers the buttons that instantiateUnderlayButton adds
 * for it, drawn side by side in their colours with their text. Tapping a button calls its
 * listener with the row's position; tapping anywhere else puts the row back.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {
    /**
     * Width in pixels of each button, and how far the row travels per button; the tests compare
     * translations against it.
     */
    public static final int BUTTON_WIDTH = 200;

    private final RecyclerView recyclerView;
    private final List<UnderlayButton> buttons = new ArrayList<>();
    /**
     * Adapter position of the open row, or -1 when none is open; taps are watched only while it is
     * set.
     */
    private int swipedPos = -1;

    public SwipeHelper(Context context, RecyclerView recyclerView) {
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (UnderlayButton button : buttons) {
                    if (button.clickRegion != null && button.clickRegion.contains(e.getX(), e.getY())) {
                        // The position is saved first because recoverSwipedItem resets swipedPos
                        // to -1 before the listener runs.
                        int pos = swipedPos;
                        recoverSwipedItem();
                        button.clickListener.onClick(pos);
                        return true;
                    }
                }
                // A tap outside every button still closes the open row.
                recoverSwipedItem();
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Touches reach the detector only while a row is open. Returning false never
                // intercepts, so the list and its rows still get every touch.
                if (swipedPos >= 0)
                    gestureDetector.onTouchEvent(e);
                return false;
            }
        });
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // The drag directions are 0, so rows can't be reordered.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        // Swiping a different row first closes the one already open, so at most one row is open at
        // a time.
        if (swipedPos != pos)
            recoverSwipedItem();
        swipedPos = pos;
    }

    /** A row swiped past half the buttons' width stays open. */
    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Example: with two buttons on a 1080 px row this gives 0.5 × 2 × 200 / 1080 ≈ 0.185, so a
        // swipe of about 200 px suffices. Before any button has been drawn, one button is assumed,
        // so the threshold is never zero.
        return 0.5f * Math.max(buttons.size(), 1) * BUTTON_WIDTH / viewHolder.itemView.getWidth();
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        float translationX = dX;
        // Only left swipes in progress get buttons; any other state draws the row with its plain
        // dX.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            // The shared list is refilled for each frame of the row being drawn, so taps and the
            // threshold use the buttons of the row drawn most recently.
            buttons.clear();
            instantiateUnderlayButton(viewHolder, buttons);
            // The row moves only as far as its buttons are wide.
            translationX = dX * buttons.size() * BUTTON_WIDTH / itemView.getWidth();
            // Example: a full swipe of dX = -1080 on a 1080 px row with one button gives
            // translationX = -200 and one 200 px wide button. Halfway, at dX = -540 with two
            // buttons, the translation is -200 and each button is 100 px wide. With no buttons the
            // row doesn't move and nothing is drawn.
            float right = itemView.getRight();
            float width = -translationX / buttons.size();
            // Each button is placed left of the previous one, so the first button added sits at
            // the far right.
            for (UnderlayButton button : buttons) {
                float left = right - width;
                button.draw(c, new RectF(left, itemView.getTop(), right, itemView.getBottom()));
                right = left;
            }
        }
        // The scaled offset, not dX, goes to the default drawing, and that offset is what moves
        // the row.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    private void recoverSwipedItem() {
        // notifyItemChanged rebinds the open row so it is drawn back in place. The adapter check
        // skips this when the list has no adapter.
        if (swipedPos >= 0 && recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyItemChanged(swipedPos);
        swipedPos = -1;
    }

    /** A button drawn as its colour with its text; imageResId is taken but no image is drawn. */
    public static class UnderlayButton {
        private final String text;
        private final int color;
        private final UnderlayButtonClickListener clickListener;
        private RectF clickRegion;

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.color = color;
            this.clickListener = clickListener;
        }

        void draw(Canvas c, RectF rect) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(color);
            c.drawRect(rect, p);
            p.setColor(Color.WHITE);
            p.setTextSize(40);
            p.setTextAlign(Paint.Align.CENTER);
            // Subtracting half of descent plus ascent, where ascent is negative, centres the text
            // vertically around the middle of the rectangle.
            c.drawText(text, rect.centerX(), rect.centerY() - (p.descent() + p.ascent()) / 2, p);
            // The rectangle is kept for hit-testing taps; a button that was never drawn has no
            // region and can't be tapped.
            clickRegion = rect;
        }
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }
}
