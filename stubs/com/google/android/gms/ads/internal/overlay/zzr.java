// Stand-in for Google Mobile Ads' internal overlay close frame (ads.internal.overlay.zzr; not served): a frame
// holding its close button.
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class zzr extends FrameLayout {
    public final ImageButton closeButton;

    public zzr(Context context) {
        super(context);
        closeButton = new ImageButton(context);
        addView(closeButton);
    }
}
