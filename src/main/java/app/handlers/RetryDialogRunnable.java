/*
 * Builds a two-button dialog on the welcome screen with the given message and the labels Retry and
 * Exit, keeps it in welcomeActivity.selectDialog and shows it. Its handlers are a RetryCallback
 * for the host activity and an ActionClickListener of kind 3. Any exception while building or
 * showing the dialog is only printed.
 */
package app.handlers;

import android.app.Activity;

import com.quadavan.bridalix.activities.WelcomeActivity;
import com.bridalix.library.dialog.DialogManager;

/**
 * Runnable that shows a retry/exit dialog
 */
public final class RetryDialogRunnable implements Runnable {

    public final WelcomeActivity welcomeActivity;
    public final String message;
    public final Activity hostActivity;

    public RetryDialogRunnable(WelcomeActivity welcomeActivity, String message, Activity hostActivity) {
        this.welcomeActivity = welcomeActivity;
        this.message = message;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void run() {
        try {
            welcomeActivity.selectDialog = DialogManager.showSelectDialog(
                welcomeActivity.context,
                message,
                null,
                null,
                "Retry",
                "Exit",
                true,
                null,
                new RetryCallback(welcomeActivity, hostActivity),
                new ActionClickListener(welcomeActivity, 3)
            );
            // Shown through the stored field, so welcomeActivity holds the same instance that is
            // on screen.
            welcomeActivity.selectDialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
