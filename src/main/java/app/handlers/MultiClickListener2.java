/*
 * Picks one click action by kind: performAction on the main activity, a VIEW intent from the
 * welcome screen, page 1 on the home screen's pager, or, for any other kind, a location refresh
 * limited to one per 60 seconds. An accepted refresh posts ActivityTask kind 2 to show a loading
 * dialog, restyles the button, reloads the native ad and the location, and starts a
 * RefreshCountdown. A click inside the window shows a timer dialog instead.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.quadavan.bridalix.R;
import com.quadavan.bridalix.activities.BaseAppcompatActivity;
import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.activities.WelcomeActivity;
import com.bridalix.library.dialog.DialogManager;

import app.home.HomePresenter;
import app.home.LocationFragment;
import app.home.RefreshCountdown;
import resources.DrawableLoader;

public final class MultiClickListener2 implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public MultiClickListener2(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BaseAppcompatActivity activity = (MainActivity) target;
                activity.performAction(activity.context);
                break;
            } case 1: {

                WelcomeActivity activity = (WelcomeActivity) target;
                try {
                    // The first attempt restricts the intent to the package named by a string
                    // resource. If no app handles it, the catch retries with another URI template
                    // and no package restriction.
                    Uri uri = Uri.parse(activity.context.getString(2131755215, activity.context.getPackageName()));
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setPackage(activity.context.getString(2131755242));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse(activity.context.getString(2131755302, activity.context.getPackageName()));
                    // This fallback startActivity is not inside a try, so a second
                    // ActivityNotFoundException propagates out of onClick.
                    activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                }
                break;
            }

            case 2: {
                HomePresenter homeFragment = (HomePresenter) target;
                try {
                    homeFragment.mainActivity.selectPage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                LocationFragment fragment = (LocationFragment) target;
                fragment.getClass();

                try {
                    // lastTime holds the time of the last accepted refresh in milliseconds. A
                    // click more than 60000 ms later starts a new refresh and resets it.
                    if (System.currentTimeMillis() - fragment.lastTime > 60000L) {
                        fragment.lastTime = System.currentTimeMillis();
                        fragment.handler.post(new ActivityTask(fragment, 2));

                        Drawable bgDrawable = DrawableLoader.loadDrawable(fragment.context, R.drawable.refresh_btn_bg);
                        fragment.binding.refreshButton.setBackground(bgDrawable);
                        fragment.loadNativeAd();
                        fragment.refreshLocation();
                        fragment.countDownTimer = new RefreshCountdown(fragment);
                        fragment.countDownTimer.start();
                    } else {
                        try {
                            // The timer dialog is created on the first early click and reused on
                            // later ones.
                            if (fragment.refreshTimerDialog == null) {
                                fragment.refreshTimerDialog = DialogManager.getRefreshTimerDialog(fragment.context);
                            }
                            // Elapsed time is truncated to whole seconds. For example, 12400 ms
                            // elapsed gives 12 and shows 48, and exactly 60000 ms elapsed still
                            // lands here and shows 0.
                            int timeLeft = 60 - (int)((System.currentTimeMillis() - fragment.lastTime) / 1000L);
                            fragment.refreshTimerDialog.setDialogMessage(timeLeft);
                            fragment.refreshTimerDialog.showDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
