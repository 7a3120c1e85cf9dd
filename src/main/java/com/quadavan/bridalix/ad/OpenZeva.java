package com.quadavan.bridalix.ad;

import NetworkInfoUtils.DeviceInfo;

import adutils.AdHelper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.RPsnTaluMCOiU_2;
import androidx.lifecycle.IlVzaNz_2;
import androidx.lifecycle.YrcUic_2;

import app.ads.BaseAdManager;

import runnables.ErrorToastRunnable;

import com.quadavan.bridalix.App;
import com.quadavan.bridalix.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Loads and shows one interstitial ad at a time and tracks the foreground activity through
 * lifecycle callbacks.
 */
public class OpenZeva extends BaseAdManager implements Application.ActivityLifecycleCallbacks, YrcUic_2 {

    // 当前前台Activity
    public Activity currentActivity;

    public OpenZeva(App app) {
        this.context = app.getApplicationContext();
        this.analytics = FirebaseAnalytics.getInstance(this.context);
        this.mainHandler = new Handler(Looper.getMainLooper());

        // 注册Activity生命周期
        app.registerActivityLifecycleCallbacks(this);

        // 注册为生命周期观察者
        IlVzaNz_2.RzqXxC.inVJjMzZ.BNmrVkeMN(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Both started and resumed update the tracked activity, so it follows whichever activity
        // is in front.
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
        // Any destroyed activity clears the reference, even one that was not the tracked one.
        currentActivity = null;
    }

    public final void loadAd() {
        try {
            // A loaded ad that has not been shown yet is kept, and no new load starts.
            if (interstitialAd != null && !adExpired) {
                return;
            }

            // loadingState 0 means idle. Any other value blocks a second concurrent load.
            if (loadingState != 0) {
                return;
            }

            // The state is set before posting, so repeated calls made before the load runs are
            // ignored.
            loadingState = 1;
            adConfig = AdHelper.getAdConfig(context, 0);
            // loadTime is the base for the "time" value sent with show results, for example 1500ms
            // after the load began.
            loadTime = System.currentTimeMillis();
            adExpired = false;

            // 在主线程执行广告加载
            mainHandler.post(new ErrorToastRunnable(this, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showAd() {
        try {
            InterstitialAd ad = interstitialAd;
            // With no usable ad, showing falls back to starting a load, and nothing is displayed.
            if (ad == null || adExpired) {
                loadAd();
                return;
            }

            // 设置广告回调
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the ad and resetting the state lets the loadAd call below start a
                    // fresh load.
                    loadingState = 0;
                    interstitialAd = null;
                    adExpired = false;

                    // 查询是否需要预加载
                    loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    loadingState = 0;
                    interstitialAd = null;
                    adExpired = false;

                    try {
                        Bundle params = new Bundle();
                        params.putString("uIP", DeviceInfo.getIp(context));
                        params.putString("region", DeviceInfo.getRegion());
                        params.putString("time", System.currentTimeMillis() - loadTime + "ms");
                        params.putString("id", adConfig.getZveaId());
                        params.putInt("placeId", adConfig.getZveaPlace());
                        params.putString("platForm", adConfig.getZveaPlatform());
                        params.putInt("adType", adConfig.getZveaType());
                        String errorMsg = adError.getMessage();
                        // Messages are cut to their first 20 characters. A 35-character message
                        // keeps only characters 0 to 19.
                        if (errorMsg.length() <= 20) {
                            params.putString("errorMsg", errorMsg);
                        } else {
                            params.putString("errorMsg", errorMsg.substring(0, 20));
                        }
                        analytics.BNmrVkeMN(params, context.getString(R.string.open_ad_show_failed, adConfig.getZveaPlace()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    try {
                        loadingState = 0;
                        // Marking the shown ad as expired makes the next showAd load a new one
                        // instead of reusing it.
                        adExpired = true;

                        Bundle params = new Bundle();
                        params.putString("uIP", DeviceInfo.getIp(context));
                        params.putString("region", DeviceInfo.getRegion());
                        params.putString("time", System.currentTimeMillis() - loadTime + "ms");
                        params.putString("id", adConfig.getZveaId());
                        params.putInt("placeId", adConfig.getZveaPlace());
                        params.putString("platForm", adConfig.getZveaPlatform());
                        params.putInt("adType", adConfig.getZveaType());

                        analytics.BNmrVkeMN(params, context.getString(R.string.open_ad_show_success, adConfig.getZveaPlace()));

                        String timestamp = DeviceInfo.getTimestamp();
                        String code = AdHelper.buildEventData(context, adConfig, 2, timestamp);
                        App.instance.serviceManager.sendEvent(timestamp, code);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    try {
                        loadingState = 0;

                        Bundle params = new Bundle();
                        params.putString("uIP", DeviceInfo.getIp(context));
                        params.putString("region", DeviceInfo.getRegion());
                        // Click timing counts from the impression time, not from the load time.
                        params.putString("time", System.currentTimeMillis() - showTime + "ms");
                        params.putString("id", adConfig.getZveaId());
                        params.putInt("placeId", adConfig.getZveaPlace());
                        params.putString("platForm", adConfig.getZveaPlatform());
                        params.putInt("adType", adConfig.getZveaType());

                        analytics.BNmrVkeMN(params, context.getString(R.string.open_ad_click, adConfig.getZveaPlace()));

                        String timestamp = DeviceInfo.getTimestamp();
                        String code = AdHelper.buildEventData(context, adConfig, 3, timestamp);
                        App.instance.serviceManager.sendEvent(timestamp, code);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdImpression() {
                    loadingState = 0;
                    // This timestamp is the base for the click's "time" value.
                    showTime = System.currentTimeMillis();
                }
            });

            // 在主线程显示广告
            mainHandler.post(new RPsnTaluMCOiU_2(this, 4));
        } catch (Exception e) {
            e.printStackTrace();

            // The state is reset so that a later loadAd is not blocked by this failure.
            loadingState = 0;

            try {
                Bundle params = new Bundle();
                params.putString("uIP", DeviceInfo.getIp(context));
                params.putString("region", DeviceInfo.getRegion());
                params.putString("time", System.currentTimeMillis() - loadTime + "ms");
                params.putString("id", adConfig.getZveaId());
                params.putInt("placeId", adConfig.getZveaPlace());
                params.putString("platForm", adConfig.getZveaPlatform());
                params.putInt("adType", adConfig.getZveaType());
                String errorMsg = e.getMessage();
                // A null exception message is replaced by a fixed text, so the errorMsg key is
                // always set.
                if (errorMsg != null) {
                    if (errorMsg.length() <= 20) {
                        params.putString("errorMsg", errorMsg);
                    } else {
                        params.putString("errorMsg", errorMsg.substring(0, 20));
                    }
                } else {
                    params.putString("errorMsg", "open_ad show failed");
                }
                analytics.BNmrVkeMN(params, context.getString(R.string.open_ad_show_failed, adConfig.getZveaPlace()));
            } catch (Exception e1) {
                e.printStackTrace();
            }
        }
    }
}
