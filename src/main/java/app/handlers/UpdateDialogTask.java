/*
 * A Runnable that builds the update dialog for a WelcomeActivity, stores it in the activity's
 * updateDialog field and shows it. The dialog offers "Update" and a dismiss button whose label
 * depends on forceUpdate. Its clicks go to MultiClickListener2 and WelcomeDialogClickListener, and
 * the second one also receives forceUpdate and the activity.
 */
package app.handlers;

import android.app.Activity;

import com.quadavan.bridalix.activities.WelcomeActivity;
import com.bridalix.library.dialog.DialogManager;

public final class UpdateDialogTask implements Runnable {

    public final WelcomeActivity welcomeActivity;

    // Chooses "Exit" over "Close" as the dismiss button label.
    public final boolean forceUpdate;

    public final Activity activity;


    public UpdateDialogTask(WelcomeActivity welcomeActivity, boolean forceUpdate, Activity activity) {
        this.welcomeActivity = welcomeActivity;
        this.forceUpdate = forceUpdate;
        this.activity = activity;
    }


    @Override
    public final void run() {
        WelcomeActivity welcomeActivity = this.welcomeActivity;
        boolean forceUpdate = this.forceUpdate;
        Activity activity = this.activity;
        try {
            welcomeActivity.updateDialog = DialogManager.showSelectDialog(welcomeActivity.context, welcomeActivity.context.getString(2131755306), null, null, "Update", forceUpdate ? "Exit" : "Close", false, null, new MultiClickListener2(welcomeActivity, 1), new WelcomeDialogClickListener(welcomeActivity, forceUpdate, activity));
            // The update flag is set before showDialog, so it is in place when the dialog appears.
            welcomeActivity.updateDialog.setUpdateFlag(true);
            welcomeActivity.updateDialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
