/*
 * Stand-in for Google Mobile Ads' AdRequest, which is not served here: an ad service is not
 * rebuilt. A request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
