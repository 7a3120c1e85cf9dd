/*
 * Drives one interstitial ad: it tracks the foreground activity through activity lifecycle
 * callbacks, posts a load task on request and posts a show over that activity. loadAd is guarded
 * by loadState and ready, records the ad config and request time, and hands the load to the
 * main-thread handler; showAd either falls back to loadAd or installs a FullScreenContentCallback
 * before posting the show. The callbacks reset loadState, clear or mark the ad, and log analytics
 * events carrying device IP, region, elapsed time and config fields; a show or a click also
 * uploads a record through App.instance.serviceManager.
 */
package com.quadavan.bridalix.ad;

import util.DeviceInfo;

import app.vpn.net.AdHelper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdShowTask;
import app.ads.BaseAdManager;

import tasks.TaskRunnable;

import com.quadavan.bridalix.App;
import com.quadavan.bridalix.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class OpenZeva extends BaseAdManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    // 当前前台Activity
    public Activity currentActivity;

    /**
     * Uses the application context so no activity is held here; each construction registers again,
     * so a second instance would also receive every callback.
     */
    public OpenZeva(App app) {
        this.context = app.getApplicationContext();
        this.analytics = FirebaseAnalytics.getInstance(this.context);
        this.handler = new Handler(Looper.getMainLooper());

        // 注册Activity生命周期
        app.registerActivityLifecycleCallbacks(this);

        // 注册为生命周期观察者
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Both started and resumed set the reference, so it holds the activity most recently
        // brought forward.
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the reference; a newer one in front stays.
        if (currentActivity == activity) currentActivity = null;
    }

    /**
     * Returns early while an ad is held that has not yet been shown (ready false); once a show
     * sets ready true, a new load is allowed even though interstitialAd is still set.
     */
    public final void loadAd() {
        try {
            if (interstitialAd != null && !ready) {
                return;
            }

            // loadState 0 means idle. Any other value blocks a second concurrent load.
            if (loadState != 0) {
                return;
            }

            // Set before posting, so a call arriving before the posted task runs is rejected; the
            // show callbacks and a failed show put it back to 0.
            loadState = 1;
            // Fetched once per load and reused by every analytics event and report for the ad that
            // load produces.
            zvea = AdHelper.getAdConfig(context, 0);
            // requestTime is the base for the "time" value sent with show results, for example 1500ms
            // after the load began.
            requestTime = System.currentTimeMillis();
            ready = false;

            // 在主线程执行广告加载
            handler.post(new TaskRunnable(this, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ready true means the held ad was already shown, so it is treated like having no ad and a
     * fresh load is requested instead.
     */
    public final void showAd() {
        try {
            InterstitialAd ad = interstitialAd;
            if (ad == null || ready) {
                loadAd();
                return;
            }

            // 设置广告回调
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clears the ad and requests the next one; loadState must be 0 first or loadAd
                    // would return early.
                    loadState = 0;
                    interstitialAd = null;
                    ready = false;

                    // 查询是否需要预加载
                    loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show clears the ad without requesting a new one.
                    loadState = 0;
                    interstitialAd = null;
                    ready = false;

                    try {
                        Bundle params = new Bundle();
                        params.putString("uIP", DeviceInfo.getIpAddress(context));
                        params.putString("region", DeviceInfo.getRegion());
                        params.putString("time", System.currentTimeMillis() - requestTime + "ms");
                        params.putString("id", zvea.getLoadId());
                        params.putInt("placeId", zvea.getPlace());
                        params.putString("platForm", zvea.getPlatform());
                        params.putInt("adType", zvea.getType());
                        String errorMsg = adError.getMessage();
                        // Error text is capped at 20 characters: a 35-character message keeps only
                        // its first 20.
                        if (errorMsg.length() <= 20) {
                            params.putString("errorMsg", errorMsg);
                        } else {
                            params.putString("errorMsg", errorMsg.substring(0, 20));
                        }
                        analytics.logEvent(context.getString(R.string.ad_show_failed_event, zvea.getPlace()), params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    try {
                        loadState = 0;
                        // ready true marks this ad as used, so the next showAd loads a fresh one
                        // instead of showing it again.
                        ready = true;

                        Bundle params = new Bundle();
                        params.putString("uIP", DeviceInfo.getIpAddress(context));
                        params.putString("region", DeviceInfo.getRegion());
                        params.putString("time", System.currentTimeMillis() - requestTime + "ms");
                        params.putString("id", zvea.getLoadId());
                        params.putInt("placeId", zvea.getPlace());
                        params.putString("platForm", zvea.getPlatform());
                        params.putInt("adType", zvea.getType());

                        analytics.logEvent(context.getString(R.string.ad_impression_event, zvea.getPlace()), params);

                        String recordId = DeviceInfo.createRecordId();
                        // Report type 2 here and 3 in onAdClicked; the same recordId ties the
                        // built report to its upload.
                        String report = AdHelper.buildEncryptedAdReport(context, zvea, 2, recordId);
                        App.instance.serviceManager.uploadRecord(recordId, report);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    try {
                        loadState = 0;

                        Bundle params = new Bundle();
                        params.putString("uIP", DeviceInfo.getIpAddress(context));
                        params.putString("region", DeviceInfo.getRegion());
                        // Click time is measured from the impression (shownTime), not from the
                        // load request.
                        params.putString("time", System.currentTimeMillis() - shownTime + "ms");
                        params.putString("id", zvea.getLoadId());
                        params.putInt("placeId", zvea.getPlace());
                        params.putString("platForm", zvea.getPlatform());
                        params.putInt("adType", zvea.getType());

                        analytics.logEvent(context.getString(R.string.ad_click_event, zvea.getPlace()), params);

                        String recordId = DeviceInfo.createRecordId();
                        String report = AdHelper.buildEncryptedAdReport(context, zvea, 3, recordId);
                        App.instance.serviceManager.uploadRecord(recordId, report);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdImpression() {
                    loadState = 0;
                    // Sets the base used for the click's elapsed time.
                    shownTime = System.currentTimeMillis();
                }
            });

            // 在主线程显示广告
            handler.post(new AdShowTask(this, currentActivity, 0));
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception while preparing the show resets loadState so later loads are not
            // blocked, then a show failure is logged.
            loadState = 0;

            try {
                Bundle params = new Bundle();
                params.putString("uIP", DeviceInfo.getIpAddress(context));
                params.putString("region", DeviceInfo.getRegion());
                params.putString("time", System.currentTimeMillis() - requestTime + "ms");
                params.putString("id", zvea.getLoadId());
                params.putInt("placeId", zvea.getPlace());
                params.putString("platForm", zvea.getPlatform());
                params.putInt("adType", zvea.getType());
                String errorMsg = e.getMessage();
                // A null exception message is replaced by a fixed text.
                if (errorMsg != null) {
                    if (errorMsg.length() <= 20) {
                        params.putString("errorMsg", errorMsg);
                    } else {
                        params.putString("errorMsg", errorMsg.substring(0, 20));
                    }
                } else {
                    params.putString("errorMsg", "open_ad show failed");
                }
                analytics.logEvent(context.getString(R.string.ad_show_failed_event, zvea.getPlace()), params);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
