// Stand-in for Google Mobile Ads' NativeAd: a blank native ad. It has an empty headline, no body,
// call to action, icon or rating, and media content without video. Once shown in a NativeAdView
// it reports its impression and a paid event of value 0.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoController;

public class NativeAd {

    private final AdListener adListener;
    private final VideoController videoController = new VideoController(false);
    private final MediaContent mediaContent = () -> videoController;
    private OnPaidEventListener paidListener;
    private boolean impressionRecorded;
    private boolean destroyed;

    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "";
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Called by NativeAdView when the ad is put on screen: one impression per ad. */
    void recordImpression() {
        if (impressionRecorded || destroyed) {
            return;
        }
        impressionRecorded = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            adListener.onAdImpression();
            if (paidListener != null) {
                paidListener.onPaidEvent(new AdValue(0, "USD", 0L));
            }
        });
    }

    /** Called by NativeAdView when the user taps one of the ad's views. */
    void recordClick() {
        if (!destroyed) {
            adListener.onAdClicked();
        }
    }

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
