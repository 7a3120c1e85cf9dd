// Stand-in for Google Mobile Ads' MediaContent: the media (image or video) of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
