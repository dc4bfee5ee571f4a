/*
 * A grid view that, when its layout height is wrap_content, measures itself tall enough for all
 * its rows instead of the height the parent offers.
 */
package com.tortaza.bibliacatolica.view.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }


    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Swaps in an AT_MOST spec with the largest size a MeasureSpec can hold, since its top two
        // bits carry the mode. Any other layout height keeps the parent's spec unchanged.
        heightMeasureSpec = (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
                ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec
                .AT_MOST) : heightMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
