package app.handlers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.quadavan.bridalix.activities.WelcomeActivity;
import com.bridalix.library.dialog.DialogManager;

/**
 * OnClickListener for the button in the welcome dialog.
 * Either shows the intro dialog or stores the current version and leaves the welcome screen.
 */
public final class WelcomeDialogClickListener implements View.OnClickListener {

    public final WelcomeActivity activity;
    public final boolean skipIntro;
    public final Activity hostActivity;

    public WelcomeDialogClickListener(WelcomeActivity activity, boolean skipIntro, Activity hostActivity) {
        this.activity = activity;
        this.skipIntro = skipIntro;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onClick(View v) {
        // When skipIntro is true the intro dialog is shown and nothing is stored, so the welcome
        // screen appears again next launch.
        if (skipIntro) {
            activity.showIntroDialog(activity.context);
        } else {
            SharedPreferences.Editor editor = activity.preferences.edit();
            // Storing the current version marks the welcome as seen for this version.
            editor.putString("save_version", DialogManager.getVersionCode(activity.context));
            editor.apply();
            activity.updateDialog.destroyDialog();
            // Servers and ad units are loaded into the config store before Main opens.
            if (!activity.canContinue(hostActivity, activity.remoteConfig)) return;
            // Main is opened before the welcome screen finishes, so the app never has no activity
            // in between.
            activity.openMain(hostActivity, null);
            activity.finishWelcome(hostActivity);
        }
    }
}
