// Stand-in for Google Mobile Ads' OnPaidEventListener: told when an ad is estimated to have earned money.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
