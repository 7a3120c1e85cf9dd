// Stand-in for one ExoPlayer extractor as repackaged in Google Mobile Ads (zzavi) (not served).
package com.google.android.gms.internal.ads;

public final class zzavi implements zzatv {
}
