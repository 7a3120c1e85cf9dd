/*
 * Decides, once a remote config fetch completes, whether the welcome screen shows an update dialog
 * or continues launching. On success it reads data_update_string as comma-separated flags with
 * spaces removed. A first flag of "1" shows a forced update dialog. A second flag of "1" shows an
 * optional dialog unless the saved version equals the current version code. Otherwise launch
 * continues when canContinue allows it, and a failed fetch shows a retry dialog with an error
 * message.
 */
package app.handlers;

import android.app.Activity;

import com.quadavan.bridalix.R;
import com.quadavan.bridalix.activities.WelcomeActivity;
import com.bridalix.library.dialog.DialogManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class VersionCheckListener implements OnCompleteListener {
    private final WelcomeActivity welcomeActivity;
    private final FirebaseRemoteConfig dataStore;
    private final Activity hostActivity;

    public VersionCheckListener(WelcomeActivity welcomeActivity, FirebaseRemoteConfig dataStore, Activity hostActivity) {
        super();
        this.welcomeActivity = welcomeActivity;
        this.dataStore = dataStore;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onComplete(Task task) {
        WelcomeActivity welcomeActivity = this.welcomeActivity;
        FirebaseRemoteConfig dataStore = this.dataStore;

        Activity hostActivity = this.hostActivity;


        welcomeActivity.getClass();
        if (task.isSuccessful()) {
            String dataUpdate = dataStore.getString("data_update_string");
            // With spaces removed, " 1 , 0 " compares as "1,0". A value with no comma, such as
            // "1", skips both flag checks and goes straight to canContinue.
            String forceUpdate = dataUpdate.replaceAll(" ", "");
            if (forceUpdate.length() > 0 && forceUpdate.contains(",")) {
                // The limit -1 keeps an empty trailing flag, so "0," gives two elements; the
                // force flag at index 0 is checked first.
                String[] splitString = forceUpdate.split(",", -1);
                if (splitString[0].equals("1")) {
                    welcomeActivity.runOnUiThread(new UpdateDialogTask(welcomeActivity, true, hostActivity));
                    return;
                }
                if (splitString[1].equals("1")) {
                    // When no save_version is stored, the optional update dialog is shown.
                    String savedVersion = welcomeActivity.preferences.getString("save_version", null);
                    if (savedVersion == null) {
                        welcomeActivity.runOnUiThread(new UpdateDialogTask(welcomeActivity, false, hostActivity));
                        return;
                    }
                    if (!savedVersion.equals(DialogManager.getVersionCode(welcomeActivity.context))) {
                        welcomeActivity.runOnUiThread(new UpdateDialogTask(welcomeActivity, false, hostActivity));
                        return;
                    } else if (welcomeActivity.canContinue(hostActivity, dataStore)) welcomeActivity.continueLaunch(hostActivity);
                } else if (welcomeActivity.canContinue(hostActivity, dataStore)) welcomeActivity.continueLaunch(hostActivity);
            } else if (welcomeActivity.canContinue(hostActivity, dataStore)) welcomeActivity.continueLaunch(hostActivity);

        } else {
            String getString = welcomeActivity.context.getString(R.string.error_occurred);
            welcomeActivity.runOnUiThread(new RetryDialogRunnable(welcomeActivity, getString, hostActivity));
        }
    }
}
