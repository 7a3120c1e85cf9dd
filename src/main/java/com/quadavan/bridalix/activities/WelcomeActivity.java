package com.quadavan.bridalix.activities;

import app.handlers.AdLoadRunnable;
import app.handlers.DelayedTask;
import app.handlers.IpApiResponseHandler;
import app.handlers.VersionCheckListener;
import app.handlers.WelcomeCountdown;
import app.handlers.WelcomeFailureListener;
import app.vpn.net.AdHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quadavan.bridalix.App;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.pojo.Ctyl;
import com.quadavan.bridalix.pojo.LoadRecord;
import com.bridalix.library.dialog.MyDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import sorting.UdouaRepository;
import tasks.TaskRunnable;

/**
 * Splash screen: scans the installed apps, looks up the user's IP, fetches Remote Config, checks
 * for an update, loads the servers and ad units into the config store, shows the start-up
 * interstitial (or gives up after its retries or the countdown) and then opens the home screen.
 */
public class WelcomeActivity extends BaseAppcompatActivity {
    // longest wait for the start-up interstitial before the home screen opens anyway
    public static final long AD_WAIT_MS = 8000L;

    public SharedPreferences preferences;
    public MyDialog selectDialog;
    public MyDialog updateDialog;
    public Handler handler;
    public FirebaseRemoteConfig remoteConfig;
    public WelcomeCountdown timer;

    // start-up interstitial: loads left, 2 = loaded, 3 = given up
    public int retryCount;
    public volatile int state;
    public long adRequestTime;
    public long adImpressionTime;
    public boolean paused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        preferences = getSharedPreferences("app_spf", MODE_PRIVATE);
        handler = new Handler(Looper.getMainLooper());

        // installed apps for the per-app proxy list, off the main thread
        new Thread(new TaskRunnable(this, 3)).start();

        // the user's IP and location, read by IpApiResponseHandler into the config store
        try {
            StringRequest request = new StringRequest(Request.Method.GET, getString(R.string.config_base_url), new IpApiResponseHandler(), null);
            App.instance.serviceManager.requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fetchConfig();
    }

    /**
     * Fetches Remote Config; VersionCheckListener goes on with the update check, or shows the
     * Retry/Exit dialog when the fetch failed.
     */
    public final void fetchConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetchAndActivate().addOnCompleteListener(new VersionCheckListener(this, remoteConfig, this));
    }

    /**
     * Loads servers, priorities, ad units and net settings into the config store. Unusable server
     * data or net settings show the Retry/Exit dialog and stop the launch.
     */
    public boolean canContinue(Activity host, FirebaseRemoteConfig config) {
        UdouaRepository store = App.instance.configStore;
        if (!store.loadUdouaConfig(config.getString("data_country_string"), config.getString("data_priority_string"))) {
            new WelcomeFailureListener(this, host).onFailure(new IllegalStateException("data_country_string"));
            return false;
        }
        store.loadZvea(config.getString("data_ad_string"));
        String net = config.getString("data_net_string");
        try {
            store.settings = net.isEmpty() ? new Ctyl() : JSON.parseObject(net, Ctyl.class);
        } catch (Exception e) {
            new WelcomeFailureListener(this, host).onFailure(e);
            return false;
        }
        return true;
    }

    /**
     * Starts loading the start-up interstitial (place 1) and the countdown that bounds the wait.
     */
    public void continueLaunch(Activity host) {
        LoadRecord record = AdHelper.getAdConfig(context, 1);
        retryCount = record.getLoadTimes();
        adRequestTime = System.currentTimeMillis();
        handler.post(new AdLoadRunnable(host, handler, this, record));
        handler.post(new DelayedTask((int) AD_WAIT_MS, 0, this));
    }

    /**
     * "Retry" of the Retry/Exit dialog: runs the Remote Config fetch again.
     */
    public void retryAd(Activity host) {
        if (selectDialog != null) {
            selectDialog.destroyDialog();
        }
        fetchConfig();
    }

    /**
     * "Exit" of the forced update dialog: the app cannot be used without the update.
     */
    public void showIntroDialog(Context context) {
        performAction(context);
    }

    public void openMain(Activity host, Bundle options) {
        host.startActivity(new Intent(host, MainActivity.class), options);
    }

    public void finishWelcome(Activity host) {
        host.finish();
    }

    /**
     * Leaves the splash for the home screen once; later calls (ad callback after the countdown)
     * do nothing.
     */
    public void navigateNext() {
        if (isFinishing()) {
            return;
        }
        openMain(this, null);
        finishWelcome(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // the start-up ad loaded while the splash was away and stayed unshown: go on to home
        if (state == 2) {
            navigateNext();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroy() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            if (selectDialog != null) {
                selectDialog.destroyDialog();
            }
            if (updateDialog != null) {
                updateDialog.destroyDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
