package app.handlers;

import android.content.Intent;
import android.view.View;

import com.quadavan.bridalix.activities.Activity4;
import com.quadavan.bridalix.activities.Activity7;
import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.activities.ProxyAppsActivity;

import app.home.ProtocolPopup;

/**
 * Universal OnClickListener for view-specific click events, selected by kind
 */
public final class ViewClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // The meaning of target depends on kind: 0 is Activity7, 1 is MainActivity, 2 is
        // ProxyAppsActivity, 3 is ProtocolPopup and any other value does nothing.
        switch (kind) {
            case 0:
                ((Activity7) target).confirmSelection();
                break;
            case 1:
                ((MainActivity) target).startActivity(
                    new Intent(((MainActivity) target).mainActivity, Activity4.class));
                break;
            case 2:
                ((ProxyAppsActivity) target).toggleSelectAll();
                break;
            case 3:
                ((ProtocolPopup) target).controller.selectPointType(0);
                break;
            default:
                break;
        }
    }
}
