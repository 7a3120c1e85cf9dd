/*
 * Saves the notification switch state and applies it to the VPN service the activity holds, if
 * there is one. The preference is written first, so the choice persists even when no service is
 * present. The service's flag is then updated, and its foreground notification is shown or removed
 * to match.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.quadavan.bridalix.activities.Activity5;
import com.quadavan.bridalix.conservicefile.epiphancore.EpiphanVPNService;

public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity5 activity;
    public final SharedPreferences preferences;

    public NotificationToggleListener(Activity5 activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean useNotifications) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("allow_notifi", useNotifications);
            // apply writes the preference asynchronously, so the toggle does not wait on disk.
            editor.apply();
            EpiphanVPNService service = activity.vpnService;
            if (service == null) {
                return;
            }
            service.allowNotification = useNotifications;
            // Show or remove the foreground notification to match the new setting
            try {
                if (useNotifications) {
                    // The fixed id and the service's stored notification are reused each time, so
                    // enabling again updates the same notification rather than posting another.
                    service.startForeground(-1459604047, service.notification);
                    return;
                }
                // Passing true also removes the notification from the status bar.
                service.stopForeground(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
