/*
 * A relative layout that feeds every intercepted touch event to a zzas handler, built from the
 * activity and package name and set up with the version and clickUrl strings. Interception always
 * returns false, so child views still receive every touch. Setting touchDisabled stops the feed to
 * the handler without affecting the children.
 */
package ads;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.util.zzas;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Layout used for intercepting touches and passing them to the touch handler.
 */
@VisibleForTesting
public final class InterceptLayout extends RelativeLayout {
    @VisibleForTesting
    public final zzas touchHandler;
    @VisibleForTesting
    public boolean touchDisabled;

    public InterceptLayout(Activity activity, String packageName, String version, String clickUrl) {
        super(activity);
        this.touchHandler = new zzas(activity, packageName);
        touchHandler.zzo(version);
        touchHandler.zzn(clickUrl);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.touchDisabled) {
            this.touchHandler.zzm(event);
        }
        return false;
    }
}
