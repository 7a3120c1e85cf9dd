/*
 * Picks one click action from the integer kind given at construction, casting the stored target to
 * the type that kind expects. Kinds 0 to 5 each act on one screen or component, and any other
 * value treats the target as a protocol popup. Every cast sits outside the try blocks, so a target
 * of the wrong type for its kind throws ClassCastException on click.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quadavan.bridalix.activities.Activity5;
import com.quadavan.bridalix.activities.Activity6;
import com.quadavan.bridalix.activities.BaseAppcompatActivity;
import com.quadavan.bridalix.activities.DisconnectVPN;
import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.activities.WelcomeActivity;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnConnection;

import app.home.HomePresenter;
import app.home.LocationFragment;
import app.home.ProtocolPopup;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * kind selects the branch in onClick, and target is the object that branch casts and acts on.
     */
    private final int kind;
    private final Object target;

    public ActionClickListener(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Finishing the target activity closes that screen.
                Activity activity = (Activity6) target;
                activity.finish();
                break;
            }
            case 1: {
                DisconnectVPN disconnectVPN = (DisconnectVPN) target;
                disconnectVPN.getClass();
                try {
                    // Nothing is stopped here directly; this branch only sets the connection's
                    // stopRequested flag, and only when a service and its connection exist.
                    if (disconnectVPN.vpnService != null) try {
                        VpnConnection connection = disconnectVPN.vpnService.connection;
                        if (connection != null) {
                            // isActive is called on the class, not on this connection, so the
                            // check does not depend on which connection instance is held.
                            boolean active = VpnConnection.isActive();
                            if (active) connection.stopRequested = true;
                        }
                    } catch (Exception ignored) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 2: {
                MainActivity activity = (MainActivity) target;
                activity.getClass();
                // The Intent is built from the activity's mainActivity field, while the activity
                // itself starts it.
                Intent intent = new Intent(activity.mainActivity, Activity5.class);
                activity.startActivity(intent);
                break;
            }
            case 3: {
                BaseAppcompatActivity activity = (WelcomeActivity) target;
                activity.performAction(activity.context);
                break;
            }
            case 4: {
                HomePresenter homeFragment = (HomePresenter) target;
                try {
                    // A failure in shareApp is printed and swallowed, so the click then has no
                    // effect.
                    homeFragment.mainActivity.shareApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 5: {
                LocationFragment fragment = (LocationFragment) target;
                fragment.getClass();
                try {
                    fragment.activity.selectPage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {

                ((ProtocolPopup) target).controller.selectPointType(1);
                break;
            }
        }
    }


}
