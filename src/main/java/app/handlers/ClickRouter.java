/*
 * Routes a view click to one of four actions picked by the action code. Each action casts target
 * to the type it needs, so a mismatched target throws ClassCastException only at click time.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.home.ProtocolPopup;
import com.quadavan.bridalix.activities.Activity5;
import com.quadavan.bridalix.activities.Activity6;
import com.quadavan.bridalix.activities.MainActivity;
import com.bridalix.library.dialog.FailedDialog;

public final class ClickRouter implements View.OnClickListener {

    // Selects which click action runs on the target.
    public final int action;

    public final Object target;


    public ClickRouter(Object target, int action) {
        this.action = action;
        this.target = target;
    }


    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((Activity5) this.target).finish();
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                // The intent uses the activity's mainActivity field as its context.
                mainActivity.startActivity(new Intent(mainActivity.mainActivity, Activity6.class));
                return;
            case 2:
                ((ProtocolPopup) this.target).controller.selectPointType(2);
                return;
            // Any code other than 0, 1 or 2 lands here, so the target must then be a FailedDialog.
            default:
                FailedDialog.onCloseClick((FailedDialog) this.target, view);
                return;
        }
    }
}
