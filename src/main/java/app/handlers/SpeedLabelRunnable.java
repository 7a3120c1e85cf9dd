/*
 * Runs a UI update chosen by kind and casts activity to match. Kind 0 refreshes Activity7's speed
 * label from the selected server. Any other kind closes ProxyAppsActivity's loading dialog if one
 * exists.
 */
package app.handlers;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quadavan.bridalix.activities.Activity7;
import com.quadavan.bridalix.activities.ProxyAppsActivity;
import com.bridalix.library.dialog.LoadingDialog;

/**
 * Runnable that updates the server speed label or dismisses the loading dialog, selected by kind
 */
public final class SpeedLabelRunnable implements Runnable {

    public final int kind;
    public final AppCompatActivity activity;

    public SpeedLabelRunnable(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Activity7 serverActivity = (Activity7) activity;
                try {
                    if (serverActivity.selectedServer == null) {
                        serverActivity.viewBinding.speedText.setVisibility(View.GONE);
                        serverActivity.viewBinding.speedPlaceholder.setVisibility(View.VISIBLE);
                    } else {
                        // A placeholder replaces the number both when no server is selected and
                        // when its speed equals 9999.
                        int speed = serverActivity.selectedServer.getPointSpeed();
                        // 9999 means no measured speed
                        if (speed == 9999) {
                            serverActivity.viewBinding.speedText.setVisibility(View.GONE);
                            serverActivity.viewBinding.speedPlaceholder.setVisibility(View.VISIBLE);
                        } else {
                            serverActivity.viewBinding.speedText.setVisibility(View.VISIBLE);
                            serverActivity.viewBinding.speedPlaceholder.setVisibility(View.GONE);
                            // The text is the raw number with an ms suffix, for example 120
                            // becomes "120ms".
                            serverActivity.viewBinding.speedText.setText(speed + "ms");
                            // Colour bands are green up to 300, yellow from 301 to 500 and orange
                            // above 500. For example, 420 passes only the middle test and turns
                            // yellow. The three tests do not overlap, so exactly one colour is
                            // applied, and negative values fall into green.
                            int greenColor = Color.parseColor("#32B537");
                            int yellowColor = Color.parseColor("#D8CB56");
                            int orangeColor = Color.parseColor("#FF5722");
                            if (speed <= 300) {
                                serverActivity.viewBinding.speedText.setTextColor(greenColor);
                            }
                            if (speed > 300 && speed <= 500) {
                                serverActivity.viewBinding.speedText.setTextColor(yellowColor);
                            }
                            if (speed > 500) {
                                serverActivity.viewBinding.speedText.setTextColor(orangeColor);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception is only printed, leaving the views in whatever state they had
                    // reached.
                    e.printStackTrace();
                }
                break;
            default:
                LoadingDialog dialog = ((ProxyAppsActivity) activity).loadingDialog;
                // The null check makes this step do nothing when no loading dialog was created.
                if (dialog != null) {
                    dialog.destroyDialog();
                }
        }
    }
}
