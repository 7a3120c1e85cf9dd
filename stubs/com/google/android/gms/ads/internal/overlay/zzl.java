// Stand-in for Google Mobile Ads' internal AdOverlay (ads.internal.overlay.zzl; not served): its activity and
// overlay info.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;

public class zzl {
    public final Activity zzb;
    public AdOverlayInfoParcel adOverlayInfo;

    public zzl(Activity activity) {
        this.zzb = activity;
    }
}
