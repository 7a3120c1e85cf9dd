// Stand-in for Google Mobile Ads' AdOverlayInfoParcel (not served): the interstitial parameters the overlay reads.
package com.google.android.gms.ads.internal.overlay;

import com.google.android.gms.ads.internal.zzj;

public final class AdOverlayInfoParcel {
    public zzj zzo;
}
