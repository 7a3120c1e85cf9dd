/*
 * Handles taps for several screens with one listener class, where kind picks both the action and
 * the type that target is cast to. Kind 0 closes Activity3 and kind 1 closes Activity7. Kind 2
 * opens ProxyAppsActivity through MainActivity's result launcher, and any kind above 3 sets
 * ProtocolPopup's point type to 1. Kind 3 saves the app selection made in ProxyAppsActivity to the
 * choose_total flag and the selects_apps set in preferences. It returns an OK result tagged
 * back_from=select_apps only when the stored choice changes, and then closes the screen.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.quadavan.bridalix.activities.Activity3;
import com.quadavan.bridalix.activities.Activity7;
import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.activities.ProxyAppsActivity;
import com.quadavan.bridalix.pojo.DataPojo;

import java.util.HashSet;
import java.util.Set;

import app.home.ProtocolPopup;
import tasks.TaskRunnable;

/**
 * Universal OnClickListener for activity-specific click events, selected by kind
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ActivityClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((Activity3) target).finish();
                break;
            case 1:
                ((Activity7) target).finish();
                break;
            case 2:
                MainActivity activity = (MainActivity) target;
                activity.resultLauncher.launch(new Intent(activity.mainActivity, ProxyAppsActivity.class));
                break;
            case 3:
                ProxyAppsActivity act = (ProxyAppsActivity) target;
                try {
                    HashSet<String> pkgSet = new HashSet<>();
                    // Only items whose state is 1 count as chosen, and their package names go into
                    // a set, so duplicates collapse.
                    for (DataPojo pojo : act.displayedPojos) {
                        if (pojo.getPojoState() == 1) {
                            pkgSet.add(pojo.getPojoPkg());
                        }
                    }

                    // An empty pick without select-all is refused: TaskRunnable kind 2 is posted
                    // to the UI thread, nothing is saved and the screen stays open.
                    if (!act.selectAll && pkgSet.isEmpty()) {
                        act.runOnUiThread(new TaskRunnable(act, 2));
                        return;
                    }

                    // choose_total defaults to true when absent, so a first visit behaves as if
                    // all apps were already stored.
                    if (act.prefs.getBoolean("choose_total", true)) {
                        // Moving from all apps to a specific list saves false plus the set;
                        // staying on select-all needs no write and sets no result before
                        // finishing.
                        if (!act.selectAll) {
                            SharedPreferences.Editor editor = act.prefs.edit();
                            editor.putBoolean("choose_total", false);
                            editor.putStringSet("selects_apps", pkgSet);
                            editor.apply();
                            Intent intent = new Intent(act.context, MainActivity.class);
                            intent.putExtra("back_from", "select_apps");
                            act.setResult(Activity.RESULT_OK, intent);
                        }
                        act.finish();
                    } else {
                        if (act.selectAll) {
                            SharedPreferences.Editor editor = act.prefs.edit();
                            editor.putBoolean("choose_total", true);
                            // With select-all, the set of state-1 items is still stored next to
                            // true, even when it is empty.
                            editor.putStringSet("selects_apps", pkgSet);
                            editor.apply();
                            Intent intent = new Intent(act.context, MainActivity.class);
                            intent.putExtra("back_from", "select_apps");
                            act.setResult(Activity.RESULT_OK, intent);
                        } else {
                            // Compares by size and containment, so an unchanged pick in any order
                            // skips the write and the result. For example, stored {a,b} against
                            // picked {b,a} changes nothing.
                            Set<String> currentSet = act.prefs.getStringSet("selects_apps", new HashSet<>());
                            if (!(currentSet.size() == pkgSet.size() && currentSet.containsAll(pkgSet))) {
                                SharedPreferences.Editor editor = act.prefs.edit();
                                editor.putBoolean("choose_total", false);
                                editor.putStringSet("selects_apps", pkgSet);
                                editor.apply();
                                Intent intent = new Intent(act.context, MainActivity.class);
                                intent.putExtra("back_from", "select_apps");
                                act.setResult(Activity.RESULT_OK, intent);
                            }
                        }
                        act.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                ((ProtocolPopup) target).controller.selectPointType(1);
        }
    }
}
