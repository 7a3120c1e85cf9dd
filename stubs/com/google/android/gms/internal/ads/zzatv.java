// Stand-in for ExoPlayer's Extractor as repackaged in Google Mobile Ads (zzatv): only the type the factory returns (not served).
package com.google.android.gms.internal.ads;

public interface zzatv {
}
