/*
 * Stand-in for Google Mobile Ads' AdView, which is not served here: an ad service is not rebuilt.
 * It sits in the layouts as an empty view; loadAd keeps the request and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
