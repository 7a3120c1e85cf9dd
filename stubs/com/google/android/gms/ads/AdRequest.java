// Stand-in for Google Mobile Ads' AdRequest: the (empty) request passed to ad loads.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
