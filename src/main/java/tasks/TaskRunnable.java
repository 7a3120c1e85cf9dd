/*
 * Runs one of several main-thread jobs picked by taskType against an untyped target, which each
 * branch casts to the type it expects. Type 0 relaunches an activity and falls back to a plain
 * recreate() whenever the reflection path is unavailable or fails. Types 1 and 2 show info
 * dialogs, type 3 builds the list of other installed apps into the app's config store, type 4
 * starts an interstitial load and reports an immediate failure, and any other type sets a view
 * background. Branches 1 to 4 and the default catch and print their own errors, but each cast of
 * target happens before those handlers, so a mismatched taskType and target throws
 * ClassCastException.
 */
package tasks;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.ads.OpenAdLoadListener;
import app.home.HomePresenter;
import com.quadavan.bridalix.App;
import com.quadavan.bridalix.activities.Activity7;
import com.quadavan.bridalix.activities.ProxyAppsActivity;
import com.quadavan.bridalix.activities.WelcomeActivity;
import com.quadavan.bridalix.ad.OpenZeva;
import com.quadavan.bridalix.pojo.DataPojo;
import com.bridalix.library.dialog.DialogManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import resources.DrawableLoader;
import util.DeviceInfo;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run(), so it must agree with the runtime class of target.
     */
    public final int taskType;
    public final Object target;

    public TaskRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                Activity activity = (Activity) target;
                // A finishing activity is skipped entirely, including the fallback recreate below.
                if (!activity.isFinishing()) {
                    // Starts true so that API 28+ and a completed reflection path skip the
                    // fallback, and every branch that cannot finish the relaunch clears it.
                    boolean success = true;
                    final int version = Build.VERSION.SDK_INT;
                    // From API 28 the platform recreate() is used directly, with no lifecycle
                    // callbacks registered.
                    if (version >= 28) {
                        activity.recreate();
                    } else {
                        // on API 26/27 the relaunch goes through the reflected method, otherwise recreate() is used
                        final boolean isAtLeastO = version == 26 || version == 27;
                        // On 26 or 27 this path needs recreateMethod, while below 26 it goes ahead
                        // without it because activity.recreate() is the call made there.
                        if (!isAtLeastO || ActivityRelauncher.recreateMethod != null) {
                            // The reflective path is tried only if one of the fallback members
                            // resolved, and otherwise success is cleared so a plain recreate runs.
                            if (ActivityRelauncher.fallbackField != null || ActivityRelauncher.fallbackMethod != null) {
                                try {
                                    // Both the thread object and the token are read reflectively,
                                    // and a null for either clears success so the plain fallback
                                    // is used.
                                    Object mActivityThread = ActivityRelauncher.activitiesField.get(activity);
                                    if (mActivityThread == null) {
                                        success = false;
                                    } else {
                                        Object mToken = ActivityRelauncher.tokenField.get(activity);
                                        if (mToken == null) {
                                            success = false;
                                        } else {
                                            Application application = activity.getApplication();
                                            final ActivityRelauncher.LifecycleCallbacks callbacks = new ActivityRelauncher.LifecycleCallbacks(activity);
                                            // Callbacks are registered before the relaunch call,
                                            // and the RecreateRunnable queued on the main handler
                                            // gets both the callbacks and the thread object.
                                            application.registerActivityLifecycleCallbacks(callbacks);
                                            ActivityRelauncher.mainHandler.post(new RecreateRunnable(callbacks, mActivityThread));
                                            try {
                                                if (isAtLeastO) {
                                                    // Nine arguments follow the receiver, and any change
                                                    // to their count or types makes the reflective call
                                                    // fail at runtime.
                                                    ActivityRelauncher.recreateMethod.invoke(mToken, mActivityThread, null, null, 0, false, null, null, false, false);
                                                } else {
                                                    activity.recreate();
                                                }
                                            } catch (Throwable throwable) {
                                                // On failure the callbacks are still unregistered
                                                // through the handler before rethrowing, and the
                                                // outer catch then clears success so a plain
                                                // recreate runs.
                                                ActivityRelauncher.mainHandler.post(new UnregisterRunnable(application, callbacks));
                                                throw throwable;
                                            }
                                            // Unregistering is posted rather than done now, so it
                                            // runs after the RecreateRunnable queued earlier on
                                            // the same handler.
                                            ActivityRelauncher.mainHandler.post(new UnregisterRunnable(application, callbacks));
                                        }
                                    }
                                } catch (Throwable throwable) {
                                    success = false;
                                }
                            } else {
                                success = false;
                            }
                        } else {
                            success = false;
                        }
                    }
                    // Covers every failure path above, including a thrown reflective call, so the
                    // activity is still recreated once that attempt is abandoned.
                    if (!success) {
                        activity.recreate();
                    }
                }
                break;
            }
            case 1: {
                Activity7 activity7 = (Activity7) target;
                try {
                    // The dialog is stored on the activity before it is shown, so the activity
                    // keeps a reference to it after this task ends.
                    activity7.dialog = DialogManager.showInfoDialog(
                            activity7.activityContext,
                            activity7.activityContext.getString(2131755305)
                    );
                    activity7.dialog.showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                ProxyAppsActivity proxyAppsActivity = (ProxyAppsActivity) target;
                try {
                    // Unlike case 1, this dialog is built with an Ok label and extra arguments and
                    // is not kept after showing.
                    DialogManager.showInfoDialog(
                            proxyAppsActivity.appContext, proxyAppsActivity.appContext.getString(2131755056),
                            "Ok", null, true, null,
                            null
                    ).showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                WelcomeActivity welcomeActivity = (WelcomeActivity) target;
                try {
                    String[] permissions;
                    // Below Android 11 only INTERNET is queried, and from Android 11
                    // QUERY_ALL_PACKAGES is added to the permission list.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        permissions = new String[]{
                                "android.permission.INTERNET"
                        };
                    } else {
                        permissions = new String[]{
                                "android.permission.INTERNET",
                                "android.permission.QUERY_ALL_PACKAGES"
                        };
                    }
                    // Flag 0 requests no extra package details, and icon and label are loaded per
                    // package below.
                    List<PackageInfo> packageInfos = welcomeActivity.appContext.getPackageManager().getPackagesHoldingPermissions(permissions, 0);
                    HashSet<String> allPackage = new HashSet<>();
                    ArrayList<DataPojo> dataPojos = new ArrayList<>();
                    for (PackageInfo pi : packageInfos) {
                        // Each package is handled in its own try, so a failing icon or label load
                        // drops only that package and the loop goes on.
                        try {
                            // Packages with no version name, this app and the two Google packages
                            // are skipped: of packages A, this app and com.android.vending, only A
                            // is added.
                            if (!TextUtils.isEmpty(pi.versionName)) {
                                if (!pi.packageName.equals(welcomeActivity.appContext.getPackageName())) {
                                    //exclude google service
                                    if (!pi.packageName.equals("com.google.android.gms")) {
                                        if (!pi.packageName.equals("com.android.vending")) {
                                            // The set and the list are filled together, so both
                                            // hold the same package names.
                                            allPackage.add(pi.packageName);
                                            DataPojo dataPojo = new DataPojo();
                                            dataPojo.setPojoPkg(pi.packageName);
                                            dataPojo.setPojoImage(pi.applicationInfo.loadIcon(welcomeActivity.appContext.getPackageManager()));
                                            dataPojo.setPojoName(pi.applicationInfo.loadLabel(welcomeActivity.appContext.getPackageManager()).toString());
                                            dataPojos.add(dataPojo);
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Both fields are replaced only after the loop completes, so if the query
                    // throws the store keeps its earlier values.
                    App.instance.configStore.dataList = dataPojos;
                    App.instance.configStore.packageNames = allPackage;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 4: {
                OpenZeva openZeva = (OpenZeva) target;
                try {
                    // The load runs asynchronously and reports through OpenAdLoadListener, so this
                    // catch sees only exceptions thrown while starting it.
                    InterstitialAd.load(openZeva.context, openZeva.zvea.getLoadId(),
                            new AdRequest.Builder().build(),
                            new OpenAdLoadListener(openZeva));
                } catch (Exception e) {
                    e.printStackTrace();
                    // the load failed at once: a later loadAd may start again
                    openZeva.loadState = 0;

                    try {
                        Bundle extras = new Bundle();
                        extras.putString("uIP", DeviceInfo.getIpAddress(openZeva.context));
                        extras.putString("region", DeviceInfo.getRegion());
                        // Elapsed time since requestTime, written as 350ms when the request began
                        // 350 milliseconds earlier.
                        extras.putString("time", (System.currentTimeMillis() - openZeva.requestTime) + "ms");
                        extras.putString("id", openZeva.zvea.getLoadId());
                        extras.putInt("placeId", openZeva.zvea.getPlace());
                        extras.putString("platForm", openZeva.zvea.getPlatform());
                        extras.putInt("adType", openZeva.zvea.getType());
                        if (e.getMessage() != null) {
                            // Messages are capped at 20 characters, so a 35-character message
                            // keeps its first 20 and a null message gets a fixed text.
                            if (e.getMessage().length() <= 20) {
                                extras.putString("errorMsg", e.getMessage());
                            } else {
                                extras.putString("errorMsg", e.getMessage().substring(0, 20));
                            }
                        } else {
                            extras.putString("errorMsg", "open_ad show failed");
                        }
                        // The event name comes from a format string resource filled with the
                        // placement id.
                        openZeva.analytics.logEvent(openZeva.context.getString(2131755124, openZeva.zvea.getPlace()), extras);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;
            }
            // Any taskType other than 0–4 is treated as a HomePresenter target.
            default: {
                HomePresenter connectPresenter = (HomePresenter) target;
                try {
                    // Any exception from loading or setting the drawable is printed and the
                    // background stays as it was.
                    connectPresenter.binding.flagView.setBackground(DrawableLoader.loadDrawable(connectPresenter.context, 2131165329));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
