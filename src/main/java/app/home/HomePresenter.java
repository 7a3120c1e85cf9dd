/*
 * Drives the home screen of a VPN client: it builds the server list from the app's config store,
 * starts one PointSpeedTask per server on a thread pool, picks a server, and on a connect request
 * turns an encrypted tunnel config into a VpnProfile and starts the VPN service. A one-minute
 * give-up timer and a progress timer run during each attempt. VpnStateNotifier callbacks move the
 * shared MainActivity.sessionCounter to 2 on CONNECTED and back to 0 on NOPROCESS, and failures
 * also return it to 0. Work from timer, executor and callback threads reaches the views only
 * through runnables posted to the main-thread handler. A native ad is reloaded after each close,
 * and connect stages, ad events and ping rounds are logged to Firebase Analytics and uploaded as
 * records. onCreateView must run first, because it sets the context and view binding that the
 * other methods read.
 */
package app.home;

import app.vpn.net.AdHelper;
import app.handlers.ActionClickListener;
import app.handlers.AdEventListener;
import app.handlers.AdLoadTask;
import app.handlers.ClickActionListener;
import app.handlers.DelayedTask;
import app.handlers.MultiClickListener;
import app.handlers.MultiClickListener2;
import app.ads.InterstitialAdManager;
import codec.Base64Helper;
import databinding.HomeFragmentBinding;
import util.DeviceInfo;
import profile.VpnProfile;
import sorting.UdouaComparator;
import views.ViewFinder;
import vpnutil.VpnProfileStore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.quadavan.bridalix.App;
import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.conservicefile.epiphancore.ConfigParser;
import com.quadavan.bridalix.conservicefile.epiphancore.EpiphanConStatus;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnCoreController;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnStateNotifier;
import com.quadavan.bridalix.pojo.Ctyl;
import com.quadavan.bridalix.pojo.Udoua;
import com.quadavan.bridalix.pojo.UdouaParent;
import com.quadavan.bridalix.pojo.LoadRecord;
import com.quadavan.bridalix.utils.DecryptNativeUtil;
import com.bridalix.library.dialog.MyDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fragment for the home page that also receives VPN state and byte-count updates. It registers
 * with VpnStateNotifier in onResume and is removed in onDestroy, so it also gets callbacks while
 * paused.
 */
public final class HomePresenter
extends Fragment
implements VpnStateNotifier.StateListener, VpnStateNotifier.ByteCountListener {
    /**
     * Shared by every instance. The report methods read it without a null check, and their try
     * blocks swallow the resulting exception, so no event is logged while no server is selected.
     */
    public static Udoua selectedPoint;
    /**
     * reportPings logs this minus pingStartTime as the round's time value. pingStartTime is
     * stamped when a ping round starts.
     */
    public long pingEndTime;
    public long pingStartTime;
    /**
     * Set when an attempt starts with VPN permission already granted. Connect reports measure
     * their time value from here.
     */
    public long connectStartTime;
    public HomePresenter rootFragment;
    /**
     * Main-looper handler. Timer, executor and VPN callbacks post their UI work through it, and
     * onDestroy clears every pending post.
     */
    public Handler mainHandler;
    public MainActivity mainActivity;
    /**
     * Cached pool that runs one speed task per server. After shutdown in onDestroy, further
     * execute calls throw, and pingAllPoints swallows the exception.
     */
    public ExecutorService executor;
    /**
     * Runs from 0 to 100 and rises by one on each progress-timer tick. Reaching 100 ends that
     * timer.
     */
    public int pingProgress = 0;
    public Timer pingTimer;
    /**
     * Created lazily by startVpnNotifier. While it is null, notifyConnectResult switches pages
     * directly instead of handing the result to it.
     */
    public InterstitialAdManager vpnNotifier;
    public CountDownTimer connectTimer;
    public NativeAd nativeAd;
    /**
     * True when no native ad load is in flight. loadNativeAd clears it and the ad callbacks set it
     * again, so calls from both onCreateView and onResume start only one load.
     */
    public boolean adReady = true;
    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;
    /**
     * 0 accepts any server type. Any other value makes selectBestPoint pick only servers of that
     * type.
     */
    public int pointTypeFilter = 0;
    public ArrayList<Udoua> pointList = new ArrayList<>();
    public Context context;
    public long adLoadStartTime;
    public long adImpressionTime;

    /**
     * Set by the progress timer when it reaches 100 before the tunnel is up, which tells
     * updateState to post the success UI itself. connectVpn clears it for each attempt.
     */
    public boolean timeoutReached = false;
    /**
     * Connect mode passed to connectVpn and written into each stats record. Being volatile, reads
     * on timer and callback threads see the latest write.
     */
    public volatile int connectState = 0;
    /**
     * Moment the first CONNECTED state arrived. reportDisconnect derives the session length from
     * it.
     */
    public long connectedTime;
    public ProtocolPopup popup;

    /**
     * Latest non-zero cumulative byte counts from updateByteCount.
     */
    public long upTotal;
    public long downTotal;

    /**
     * Largest per-update byte difference seen in each direction. reportDisconnect resets both to 0
     * after logging them.
     */
    public long maxUpRate;
    public long maxDownRate;
    public MyDialog progressDialog;
    /**
     * Null until onCreateView has found every required view.
     */
    public HomeFragmentBinding binding;

    /**
     * Needs the activity at construction for its preferences file and for page switching. context
     * and binding stay null until onCreateView. The pool creates threads on demand and reuses idle
     * ones.
     */
    public HomePresenter(MainActivity mainActivity, FirebaseAnalytics analytics) {
        this.mainActivity = mainActivity;
        this.analytics = analytics;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newCachedThreadPool(Executors.defaultThreadFactory());
        this.prefs = mainActivity.getSharedPreferences("app_spf", Context.MODE_PRIVATE);
    }

    /**
     * Static so the give-up timer can call it with the fragment. The type value folds point type 2
     * into 0: type 1 stays 1, type 2 becomes 0, and any other type is kept as is.
     */
    public static void reportConnectTimeout(HomePresenter fragment) {
        try {
            String recordId = DeviceInfo.createRecordId();
            // Elapsed time counts from connectStartTime, so a start at 1000 ms and a report at
            // 61000 ms gives 60000. Across this class's connect reports, the fourth argument is 0
            // for start, 1 success, 2 failure, 3 timeout and 4 cancel.
            String report = AdHelper.buildSimpleStats(fragment.context, recordId, fragment.connectState, 3, System.currentTimeMillis() - fragment.connectStartTime);
            App.instance.serviceManager.uploadRecord(recordId, report);
            Bundle bundle = new Bundle();
            bundle.putString("uIP", DeviceInfo.getIpAddress(fragment.context));
            bundle.putString("region", DeviceInfo.getRegion());
            bundle.putString("time", System.currentTimeMillis() - fragment.connectStartTime + "ms");
            bundle.putString("ip", selectedPoint.getPointIp());
            bundle.putInt("type", selectedPoint.getPointType() == 2 ? 0 : selectedPoint.getPointType());
            fragment.analytics.logEvent("server_connect_timeout", bundle);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds a VpnProfile for selectedPoint and starts the VPN service with it. It returns null on
     * success and a short error text otherwise, and every exception is caught inside, so callers
     * must test the result for null rather than wait for an exception.
     */
    public final String prepareVpnProfile() {
        try {
            if (selectedPoint == null) {
                return "no file.";
            }
            // Lookup key made of the file name and version joined by an underscore; a name
            // "a.ovpn" at version 1 gives "a.ovpn_1".
            String fileKey = selectedPoint.getPointFileName() + "_" + selectedPoint.getPointFileVersion();
            // index of the tunnel file bundled in the native library, 0 for any other file
            int fileIndex = 0;
            if (fileKey.equals("whooshvpn.ovpn_1")) {
                fileIndex = 1;
            } else if (fileKey.equals("chestnutvpn.ovpn_1")) {
                fileIndex = 2;
            } else if (fileKey.equals("rubikvpn.ovpn_1")) {
                fileIndex = 3;
            }
            // Sources are tried in order: the native library, then the preferences cache, then
            // Remote Config. A later source is used only when the earlier result is null or empty.
            String tunnelFile = DecryptNativeUtil.getTunnelFile(fileIndex);
            if (tunnelFile == null || tunnelFile.length() == 0) {
                // A cached value is used directly and skips the Remote Config fetch; only a
                // missing entry reaches the fetch.
                tunnelFile = this.prefs.getString(fileKey, null);
                if (tunnelFile == null) {
                    try {
                        // Remote Config keys use underscores for dots, so "a.ovpn_1" is fetched as
                        // "a_ovpn_1". A non-empty value is cached under the dotted key, so later
                        // attempts skip the fetch; apply writes in the background.
                        tunnelFile = FirebaseRemoteConfig.getInstance().getString(fileKey.replaceAll("\\.", "_"));
                        if (tunnelFile.length() > 0) {
                            SharedPreferences.Editor editor = this.prefs.edit();
                            editor.putString(fileKey, tunnelFile);
                            editor.apply();
                        } else {
                            tunnelFile = null;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        tunnelFile = null;
                    }
                    if (tunnelFile == null || tunnelFile.length() == 0) {
                        return "no certificate file.";
                    }
                }
            }
            // The stored text is Base64; its decoded bytes go through decryptFile, and the result
            // is used as the config text.
            String config = DecryptNativeUtil.decryptFile(Base64Helper.decode(tunnelFile));
            // point type 1 connects over TCP, the others over UDP
            String profileText = (selectedPoint.getPointType() == 1 ? config.replaceAll("udp", "tcp") : config.replaceAll("tcp", "udp"))
                    .replaceAll("\\d+\\.\\d+\\.\\d+\\.\\d+ \\d+", selectedPoint.getPointIp() + " " + selectedPoint.getPointPort());
            // profileText replaces every occurrence of the protocol text and every "four
            // dot-separated numbers, space, port" pattern with the selected server's address and
            // port, so a config naming several remotes points them all at one server. An empty
            // result is reported rather than parsed.
            if (TextUtils.isEmpty(profileText)) {
                return "file is empty;";
            }
            // The parser reads the whole text before convertProfile turns it into a profile.
            ConfigParser configParser = new ConfigParser();
            configParser.parseConfig(new StringReader(profileText));
            VpnProfile vpnProfile = configParser.convertProfile();
            // Any checkProfile result other than that resource id is treated as a string resource
            // describing the problem and returned as the error text. checkProfile runs a second
            // time to fetch it.
            if (vpnProfile.checkProfile(this.context) != 2131755219) {
                return this.context.getString(vpnProfile.checkProfile(this.context));
            }
            // With choose_total (default true), the config store's package set becomes the allowed
            // list. If that set is null or empty, the list flips to a disallow list that stays
            // empty here. Otherwise the user's saved selects_apps set is allowed.
            vpnProfile.mAllowedAppsVpnAreDisallowed = false;
            if (this.prefs.getBoolean("choose_total", true)) {
                HashSet<String> defaultApps = App.instance.configStore.packageNames;
                if (defaultApps != null && !defaultApps.isEmpty()) {
                    vpnProfile.mAllowedAppsVpn.addAll(defaultApps);
                } else {
                    vpnProfile.mAllowedAppsVpnAreDisallowed = true;
                }
            } else {
                // getStringSet returns the stored set, which must not be modified, so it is only
                // read and copied into the profile's list.
                HashSet<String> selectedApps = (HashSet<String>) this.prefs.getStringSet("selects_apps", new HashSet<>());
                vpnProfile.mAllowedAppsVpn.addAll(selectedApps);
            }
            // With settings whose net number is 1, the app's own package and two fixed packages
            // are added. With no settings, only the two fixed packages are added. Any other net
            // number adds none.
            Ctyl netConfig = App.instance.configStore.settings;
            if (netConfig != null) {
                if (netConfig.getNetNum() == 1) {
                    vpnProfile.mAllowedAppsVpn.add(this.context.getPackageName());
                }
                if (netConfig.getNetNum() == 1) {
                    vpnProfile.mAllowedAppsVpn.add("com.google.android.gms");
                    vpnProfile.mAllowedAppsVpn.add("com.android.vending");
                }
            } else {
                vpnProfile.mAllowedAppsVpn.add("com.google.android.gms");
                vpnProfile.mAllowedAppsVpn.add("com.android.vending");
            }
            vpnProfile.mProfileCreator = this.context.getPackageName();
            VpnProfileStore.saveTemporaryProfile(this.context, vpnProfile);
            Context context = this.context;
            try {
                Intent intent = vpnProfile.prepareStartService(context);
                if (intent != null) {
                    // From Android O, a start from a possibly backgrounded app must go through
                    // startForegroundService. A null intent starts nothing, yet the method still
                    // returns null as success.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(context, intent);
                    } else {
                        context.startService(intent);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // Joins message and cause, so an exception with message "x" and no cause gives
                // "xnull".
                return exception.getMessage() + exception.getCause();
            }
            return null;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return exception.getMessage() + exception.getCause();
        }
    }

    /**
     * Starts one native ad load for placement config 2 when none is in flight. AdEventListener
     * receives the loaded ad. The AdListener below logs load, impression, click and failure events
     * and uploads records coded 1 for loaded, 2 impression and 3 clicked.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void loadNativeAd() {
        try {
            if (this.adReady) {
                this.adReady = false;
                final LoadRecord adConfig = AdHelper.getAdConfig(this.context, 2);
                // Start of this load; the loaded, impression and failed events report their time
                // from here.
                this.adLoadStartTime = System.currentTimeMillis();
                AdLoader.Builder builder = new AdLoader.Builder(this.context, adConfig.getLoadId());
                builder.forNativeAd(new AdEventListener(this, adConfig));
                // Video ads start muted.
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
                builder.withAdListener(new AdListener(){

                    @Override
                    public final void onAdClicked() {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("uIP", DeviceInfo.getIpAddress(HomePresenter.this.context));
                            bundle.putString("region", DeviceInfo.getRegion());
                            // Click time is measured from the last impression.
                            bundle.putString("time", System.currentTimeMillis() - HomePresenter.this.adImpressionTime + "ms");
                            bundle.putString("id", adConfig.getLoadId());
                            bundle.putInt("placeId", adConfig.getPlace());
                            bundle.putString("platForm", adConfig.getPlatform());
                            bundle.putInt("adType", adConfig.getType());
                            // The event name is a string resource formatted with the placement id,
                            // so each placement logs under its own name.
                            HomePresenter.this.analytics.logEvent(HomePresenter.this.context.getString(2131755052, Integer.valueOf(adConfig.getPlace())), bundle);
                            String recordId = DeviceInfo.createRecordId();
                            String report = AdHelper.buildEncryptedAdReport(HomePresenter.this.context, adConfig, 3, recordId);
                            App.instance.serviceManager.uploadRecord(recordId, report);
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public final void onAdClosed() {
                        // Closing frees the slot, destroys the current ad and immediately loads a
                        // fresh one.
                        HomePresenter.this.adReady = true;
                        if (HomePresenter.this.nativeAd != null) {
                            HomePresenter.this.nativeAd.destroy();
                        }
                        HomePresenter.this.loadNativeAd();
                    }

                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Cleared before logging, so a later onResume can retry even if the
                        // logging below throws.
                        HomePresenter.this.adReady = true;
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("uIP", DeviceInfo.getIpAddress(HomePresenter.this.context));
                            bundle.putString("region", DeviceInfo.getRegion());
                            bundle.putString("time", System.currentTimeMillis() - HomePresenter.this.adLoadStartTime + "ms");
                            bundle.putString("id", adConfig.getLoadId());
                            bundle.putInt("placeId", adConfig.getPlace());
                            bundle.putString("platForm", adConfig.getPlatform());
                            bundle.putInt("adType", adConfig.getType());
                            bundle.putString("errorMsg", loadAdError.getMessage());
                            HomePresenter.this.analytics.logEvent(HomePresenter.this.context.getString(2131755124, Integer.valueOf(adConfig.getPlace())), bundle);
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public final void onAdImpression() {
                        // Stored before logging so a later click can measure the time since
                        // impression.
                        HomePresenter.this.adImpressionTime = System.currentTimeMillis();
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("uIP", DeviceInfo.getIpAddress(HomePresenter.this.context));
                            bundle.putString("region", DeviceInfo.getRegion());
                            bundle.putString("time", System.currentTimeMillis() - HomePresenter.this.adLoadStartTime + "ms");
                            bundle.putString("id", adConfig.getLoadId());
                            bundle.putInt("placeId", adConfig.getPlace());
                            bundle.putString("platForm", adConfig.getPlatform());
                            bundle.putInt("adType", adConfig.getType());
                            HomePresenter.this.analytics.logEvent(HomePresenter.this.context.getString(2131755266, Integer.valueOf(adConfig.getPlace())), bundle);
                            String recordId = DeviceInfo.createRecordId();
                            String report = AdHelper.buildEncryptedAdReport(HomePresenter.this.context, adConfig, 2, recordId);
                            App.instance.serviceManager.uploadRecord(recordId, report);
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public final void onAdLoaded() {
                        // Ready again as soon as the ad loads, so a new load can start before this
                        // ad is shown.
                        HomePresenter.this.adReady = true;
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("uIP", DeviceInfo.getIpAddress(HomePresenter.this.context));
                            bundle.putString("region", DeviceInfo.getRegion());
                            bundle.putString("time", System.currentTimeMillis() - HomePresenter.this.adLoadStartTime + "ms");
                            bundle.putString("id", adConfig.getLoadId());
                            bundle.putInt("placeId", adConfig.getPlace());
                            bundle.putString("platForm", adConfig.getPlatform());
                            bundle.putInt("adType", adConfig.getType());
                            HomePresenter.this.analytics.logEvent(HomePresenter.this.context.getString(2131755125, Integer.valueOf(adConfig.getPlace())), bundle);
                            String recordId = DeviceInfo.createRecordId();
                            String report = AdHelper.buildEncryptedAdReport(HomePresenter.this.context, adConfig, 1, recordId);
                            App.instance.serviceManager.uploadRecord(recordId, report);
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public final void onAdOpened() {
                    }
                });
                // Plain request; the ad unit id comes from the placement config above.
                builder.build().loadAd(new AdRequest.Builder().build());
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Only two states have an effect. CONNECTED, if exitRequested is not already set, marks the
     * session connected. NOPROCESS, if exitRequested is set, tears the session down. Every other
     * state is ignored.
     */
    @Override
    public final void updateState(String state, String logMessage, int localizedResId, EpiphanConStatus connectStatus, Intent intent) {
        try {
            int stateCase;
            // The hash is a quick pre-check and equals confirms it, so another string with the
            // same hash still falls to -1.
            int stateHash = state.hashCode();
            if (stateHash != -2087582999) {
                if (stateHash == 1403999598 && state.equals("NOPROCESS")) {
                    stateCase = 0;
                } else {
                    stateCase = -1;
                }
            } else if (state.equals("CONNECTED")) {
                stateCase = 1;
            } else {
                stateCase = -1;
            }
            if (stateCase != 0) {
                // exitRequested stays true from the first CONNECTED until teardown, so later
                // CONNECTED updates neither reset connectedTime nor log a second success.
                if (stateCase == 1 && !MainActivity.exitRequested) {
                    this.connectedTime = System.currentTimeMillis();
                    // Under the same lock as the ping timer's check, so exactly one side sees the
                    // other's flag.
                    synchronized (this) {
                        // 2 marks the session connected; the progress timer and the give-up timer
                        // both check for it.
                        MainActivity.sessionCounter = 2;
                        MainActivity.exitRequested = true;
                        // If the progress bar has already finished, this side posts the success
                        // UI; otherwise the progress timer does so when it reaches 100.
                        if (this.timeoutReached) {
                            try {
                                this.mainHandler.post(new ConnectionStateRunnable(this, 1));
                            }
                            catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            // runs on the main thread: it switches pages and shows the interstitial
                            this.mainHandler.post(() -> this.notifyConnectResult(true));
                        }
                    }
                    // Outside the lock, since it only uploads and logs.
                    this.reportConnectSuccess();
                }
            } else if (MainActivity.exitRequested) {
                // NOPROCESS after a connected session returns to idle, stops the core and posts
                // the UI reset. A NOPROCESS while still connecting changes nothing, so the give-up
                // timer ends that attempt at 60 s.
                MainActivity.sessionCounter = 0;
                MainActivity.exitRequested = false;
                VpnCoreController.stopVpn();
                this.resetConnectionUi();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads a record with code 1 and logs server_connect_success, both timed from
     * connectStartTime.
     */
    public final void reportConnectSuccess() {
        try {
            String recordId = DeviceInfo.createRecordId();
            String report = AdHelper.buildSimpleStats(this.context, recordId, this.connectState, 1, System.currentTimeMillis() - this.connectStartTime);
            App.instance.serviceManager.uploadRecord(recordId, report);
            Bundle bundle = new Bundle();
            bundle.putString("uIP", DeviceInfo.getIpAddress(this.context));
            bundle.putString("region", DeviceInfo.getRegion());
            bundle.putString("time", System.currentTimeMillis() - this.connectStartTime + "ms");
            bundle.putString("ip", selectedPoint.getPointIp());
            bundle.putInt("type", selectedPoint.getPointType() == 2 ? 0 : selectedPoint.getPointType());
            this.analytics.logEvent("server_connect_success", bundle);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void updateByteCount(long inBytes, long outBytes, long diffIn, long diffOut) {
        try {
            if (outBytes != 0L) {
                this.upTotal = outBytes;
            }
            if (inBytes != 0L) {
                this.downTotal = inBytes;
            }
            if (diffIn > this.maxDownRate) {
                this.maxDownRate = diffIn;
            }
            if (diffOut > this.maxUpRate) {
                this.maxUpRate = diffOut;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uploads a record with code 2, then logs a failure event with at most the first 20 characters
     * of the message. A 25-character message is cut to 20, and a null message adds no errorMsg. If
     * a step up to building the bundle throws, the record may already be uploaded but no event is
     * logged.
     */
    public final void reportConnectFailed(String errorMessage) {
        Bundle bundle;
        try {
            String recordId = DeviceInfo.createRecordId();
            String report = AdHelper.buildSimpleStats(this.context, recordId, this.connectState, 2, System.currentTimeMillis() - this.connectStartTime);
            App.instance.serviceManager.uploadRecord(recordId, report);
            bundle = new Bundle();
            bundle.putString("uIP", DeviceInfo.getIpAddress(this.context));
            bundle.putString("region", DeviceInfo.getRegion());
            bundle.putString("time", System.currentTimeMillis() - this.connectStartTime + "ms");
            bundle.putString("ip", selectedPoint.getPointIp());
            bundle.putInt("type", selectedPoint.getPointType() == 2 ? 0 : selectedPoint.getPointType());
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        try {
            if (errorMessage != null) {
                if (errorMessage.length() >= 20) {
                    bundle.putString("errorMsg", errorMessage.substring(0, 20));
                } else {
                    bundle.putString("errorMsg", errorMessage);
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // Separate try, so a failure while adding the message still lets the event be logged.
            this.analytics.logEvent("server_connect_failed", bundle);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Restarts the progress timer: any running one is cancelled, progress returns to 0, and each
     * tick adds one and posts a text update until 100. The period is the configured connect number
     * divided by 130, or 15000 / 130 = 115 ms when unset or 0, so 100 ticks take about 11.5 s
     * after the 100 ms delay.
     */
    public final void startPingTimer() {
        try {
            if (this.pingTimer != null) {
                this.pingTimer.cancel();
            }
            this.pingTimer = new Timer();
            Ctyl netConfig = App.instance.configStore.settings;
            // A configured value must be at least 130 for the period to be positive.
            // Timer.schedule rejects a period of 0 with an exception that the outer catch
            // swallows, leaving no task scheduled.
            int n = netConfig == null ? 0 : netConfig.getConNum();
            int n2 = n == 0 ? 15000 : n;
            this.pingProgress = 0;
            this.pingTimer.schedule(new TimerTask(){
                @Override
                public final void run() {
                    try {
                        int progress = HomePresenter.this.pingProgress;
                        if (progress < 100) {
                            HomePresenter.this.pingProgress = progress + 1;
                            try {
                                HomePresenter.this.mainHandler.post(new ProgressTextUpdater(HomePresenter.this, 0));
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Checked even on the tick that reaches 100, so the finish step runs on
                        // that same tick.
                        if (HomePresenter.this.pingProgress >= 100) {
                            // Cancelled first so no later tick repeats the finish step.
                            HomePresenter.this.pingTimer.cancel();
                            synchronized (HomePresenter.this) {
                                // If CONNECTED has already arrived, this side posts the success
                                // UI. Otherwise timeoutReached tells updateState to post it when
                                // the tunnel comes up.
                                if (MainActivity.sessionCounter == 2) {
                                    try {
                                        HomePresenter.this.mainHandler.post(new ConnectionStateRunnable(HomePresenter.this, 1));
                                    }
                                    catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    HomePresenter.this.mainHandler.post(() -> HomePresenter.this.notifyConnectResult(true));
                                } else {
                                    HomePresenter.this.timeoutReached = true;
                                }
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100L, n2 / 130);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * With no ad manager yet, a true result switches straight to page 1, and the manager is
     * created and loaded for later use. With a manager, showAd receives the result and the
     * activity.
     */
    public final void notifyConnectResult(boolean bl) {
        try {
            InterstitialAdManager manager = this.vpnNotifier;
            if (manager == null) {
                if (bl) {
                    this.mainActivity.selectPage(1);
                }
                this.startVpnNotifier();
                return;
            }
            manager.showAd(bl, this.mainActivity);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131492919, viewGroup, false);
        int n = 2131296493;
        LinearLayout linearLayout = (LinearLayout)ViewFinder.findChildViewById(2131296493, view);
        if (linearLayout != null) {
            n = 2131296494;
            ImageView imageView = (ImageView)ViewFinder.findChildViewById(2131296494, view);
            if (imageView != null) {
                n = 2131296495;
                LottieAnimationView lottieAnimationView = (LottieAnimationView)ViewFinder.findChildViewById(2131296495, view);
                if (lottieAnimationView != null) {
                    n = 2131296496;
                    ImageView imageView2 = (ImageView)ViewFinder.findChildViewById(2131296496, view);
                    if (imageView2 != null) {
                        n = 2131296497;
                        LinearLayout linearLayout2 = (LinearLayout)ViewFinder.findChildViewById(2131296497, view);
                        if (linearLayout2 != null) {
                            n = 2131296498;
                            TextView textView = (TextView)ViewFinder.findChildViewById(2131296498, view);
                            if (textView != null) {
                                n = 2131296499;
                                FrameLayout frameLayout = (FrameLayout)ViewFinder.findChildViewById(2131296499, view);
                                if (frameLayout != null) {
                                    n = 2131296500;
                                    LinearLayout linearLayout3 = (LinearLayout)ViewFinder.findChildViewById(2131296500, view);
                                    if (linearLayout3 != null) {
                                        n = 2131296501;
                                        TextView textView2 = (TextView)ViewFinder.findChildViewById(2131296501, view);
                                        if (textView2 != null) {
                                            n = 2131296502;
                                            LinearLayout linearLayout4 = (LinearLayout)ViewFinder.findChildViewById(2131296502, view);
                                            if (linearLayout4 != null) {
                                                n = 2131296503;
                                                ImageView imageView3 = (ImageView)ViewFinder.findChildViewById(2131296503, view);
                                                if (imageView3 != null) {
                                                    n = 2131296504;
                                                    ImageView imageView4 = (ImageView)ViewFinder.findChildViewById(2131296504, view);
                                                    if (imageView4 != null) {
                                                        n = 2131296505;
                                                        TextView textView3 = (TextView)ViewFinder.findChildViewById(2131296505, view);
                                                        if (textView3 != null) {
                                                            this.binding = new HomeFragmentBinding((LinearLayout)view, linearLayout, imageView, lottieAnimationView, imageView2, linearLayout2, textView, frameLayout, linearLayout3, textView2, linearLayout4, imageView3, imageView4, textView3);
                                                            this.rootFragment = this;
                                                            // While attached, this is the host activity's
                                                            // context.
                                                            this.context = this.getContext();
                                                            // A failure while wiring listeners is logged and
                                                            // skipped, so the view is still returned.
                                                            try {
                                                                this.binding.connectButton.setOnClickListener(new MultiClickListener(this, 2));
                                                                this.binding.connectAnimation.setOnClickListener(new ActionClickListener(this, 4));
                                                                this.binding.connectLayout.setOnClickListener(new MultiClickListener2(this, 2));
                                                                this.binding.statusText.setOnClickListener(new app.home.ClickActionListener(this, 0));
                                                                this.binding.flagView.setOnClickListener(new ConnectClickListener(this, 0));
                                                                this.binding.selectLayout.setOnClickListener(new ClickActionListener(this, 4));
                                                            }
                                                            catch (Exception exception) {
                                                                exception.printStackTrace();
                                                            }
                                                            // Loading the list also starts the ping round.
                                                            this.loadPointList();
                                                            this.loadNativeAd();
                                                            return this.binding.rootView;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns n into the view's
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    @Override
    public final void onDestroy() {
        try {
            if (this.connectTimer != null) {
                this.connectTimer.cancel();
            }
            PopupWindow popupWindow = this.popup;
            if (popupWindow != null) {
                try {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            if (this.pingTimer != null) {
                this.pingTimer.cancel();
            }
            if (this.executor != null) {
                // shutdown lets queued speed tasks finish but accepts no new ones.
                this.executor.shutdown();
            }
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
            if (this.progressDialog != null) {
                MyDialog myDialog = this.progressDialog;
                myDialog.destroyDialog();
            }
            if (this.mainHandler != null) {
                // Passing null removes every pending callback and message, so no posted runnable
                // touches the views after destruction.
                this.mainHandler.removeCallbacksAndMessages(null);
            }
            VpnStateNotifier.removeStateListener(this);
            VpnStateNotifier.removeByteCountListener(this);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            this.loadNativeAd();
            this.analytics.logEvent(this.getString(2131755259, "HomeFragment"), new Bundle());
            VpnStateNotifier.addStateListener(this);
            VpnStateNotifier.addByteCountListener(this);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds pointList from the config store's parent list, then fills in a missing side. If no
     * type-1 point was found, every type-1 point from the grouped list is added; if every point
     * was type 1, every type-2 point is added. For example, a parent list of only type-1 points
     * gets all grouped type-2 points appended. An empty parent list takes the whole grouped list.
     */
    public final void loadPointList() {
        try {
            ArrayList<UdouaParent> arrayList = App.instance.configStore.parentList;
            // Replaced before the list is read, so a null parent list leaves pointList empty and
            // starts no ping round.
            this.pointList = new ArrayList<>();
            if (!arrayList.isEmpty()) {
                boolean hasUdpPoint = false;
                boolean hasTcpPoint = false;
                for (UdouaParent udouaParent : arrayList) {
                    for (Udoua udoua : udouaParent.getUdouaList()) {
                        // Any type other than 1 counts toward hasUdpPoint.
                        if (udoua.getPointType() == 1) {
                            hasTcpPoint = true;
                        } else {
                            hasUdpPoint = true;
                        }
                        this.pointList.add(udoua);
                    }
                }
                // fill in the missing protocol from the full server list
                if (!hasTcpPoint) {
                    for (UdouaParent udouaParent : App.instance.configStore.groupedList) {
                        for (Udoua udoua : udouaParent.getUdouaList()) {
                            if (udoua.getPointType() != 1) continue;
                            this.pointList.add(udoua);
                        }
                    }
                }
                if (!hasUdpPoint) {
                    for (UdouaParent udouaParent : App.instance.configStore.groupedList) {
                        for (Udoua udoua : udouaParent.getUdouaList()) {
                            if (udoua.getPointType() != 2) continue;
                            this.pointList.add(udoua);
                        }
                    }
                }
            } else {
                for (UdouaParent udouaParent : App.instance.configStore.groupedList) {
                    this.pointList.addAll(udouaParent.getUdouaList());
                }
            }
            this.pingAllPoints();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Starts one PointSpeedTask per point on the pool, all sharing one counter array.
     * pingStartTime is stamped first so reportPings can time the round. An empty list starts
     * nothing.
     */
    public final void pingAllPoints() {
        try {
            if (this.pointList.isEmpty()) return;
            // shared count of finished pings
            int[] finishedCount = new int[]{0};
            this.pingStartTime = System.currentTimeMillis();
            for (Udoua udoua : this.pointList) {
                this.executor.execute(new PointSpeedTask(this, udoua, finishedCount));
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Logs one server_pings event with the round's timings, the selected server and the per-point
     * results, built as entries named pingList0, pingList1 and so on.
     */
    public final void reportPings(ArrayList<Udoua> arrayList) {
        try {
            if (!arrayList.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("uIP", DeviceInfo.getIpAddress(this.context));
                bundle.putString("region", DeviceInfo.getRegion());
                bundle.putString("time", this.pingEndTime - this.pingStartTime + "ms");
                // Needs a selected server; without one the exception is caught and no event is
                // logged.
                bundle.putString("ip", selectedPoint.getPointIp());
                bundle.putInt("type", selectedPoint.getPointType() == 2 ? 0 : selectedPoint.getPointType());
                bundle.putString("totalTime", System.currentTimeMillis() - this.pingStartTime + "ms");
                // Up to 4 points: each entry holds a growing prefix, so pingList2 has the first
                // three. Above 4: one entry per group of 4 and one for the leftover points; for
                // example 10 points give 3 entries.
                if (arrayList.size() <= 4) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int n = 0; n < arrayList.size(); n++) {
                        // Each point appends its address, a dash, its speed and a bar to the same
                        // builder.
                        stringBuilder.append(arrayList.get(n).getPointIp());
                        stringBuilder.append("-");
                        stringBuilder.append(arrayList.get(n).getPointSpeed());
                        stringBuilder.append("|");
                        bundle.putString("pingList" + n, stringBuilder.toString());
                    }
                } else {
                    // groups of four points per entry
                    int groupCount = (arrayList.size() + 3) / 4;
                    // (10 + 3) / 4 = 3, so 10 points give groups of 4, 4 and 2.
                    for (int n = 0; n < groupCount; n++) {
                        StringBuilder stringBuilder = new StringBuilder();
                        int start = n * 4;
                        // The last group stops at the list end, so with 10 points the third entry
                        // holds indices 8 and 9.
                        for (int i = start; i < Math.min(start + 4, arrayList.size()); i++) {
                            stringBuilder.append(arrayList.get(i).getPointIp());
                            stringBuilder.append("-");
                            stringBuilder.append(arrayList.get(i).getPointSpeed());
                            stringBuilder.append("|");
                        }
                        // Six fixed keys are already set, so at most 19 entries are added,
                        // covering the first 76 points; later groups are built but not stored.
                        if (bundle.size() < 25) {
                            bundle.putString("pingList" + n, stringBuilder.toString());
                        }
                    }
                }
                this.analytics.logEvent("server_pings", bundle);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Posts the selected-server refresh to the main thread so callers on other threads can use it.
     */
    public final void updateSelectedPointUi() {
        try {
            this.mainHandler.post(new PointInfoUpdater(this, 0));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sorts the given list in place and picks its first entry, or with a type filter the first
     * entry of that type; if none matches, the selection stays as it was. Nothing changes while a
     * session is connecting or connected (sessionCounter not 0), or when the list is null or
     * empty.
     */
    public final void selectBestPoint(ArrayList<Udoua> arrayList) {
        try {
            if (arrayList != null && !arrayList.isEmpty()) {
                if (MainActivity.sessionCounter != 0) {
                    return;
                }
                // Reorders the caller's list; when that list is pointList, the new order persists
                // for selectPointType.
                arrayList.sort(new UdouaComparator(1));
                if (this.pointTypeFilter == 0) {
                    selectedPoint = arrayList.get(0);
                    this.updateSelectedPointUi();
                    return;
                }
                for (Udoua udoua : arrayList) {
                    if (udoua.getPointType() != this.pointTypeFilter) continue;
                    selectedPoint = udoua;
                    this.updateSelectedPointUi();
                    return;
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Type 0 clears the filter and picks the best server. Any other type selects the first server
     * of that type in the list's current order. In both cases the popup is dismissed and a
     * DelayedTask is posted with the type. If no server has the type, filter and selection stay
     * unchanged and a ProgressTextUpdater with code 1 is posted.
     */
    public final void selectPointType(int pointType) {
        try {
            ArrayList<Udoua> list = this.pointList;
            // A null list is rebuilt instead, and the requested type is not applied.
            if (list == null) {
                this.loadPointList();
                return;
            }
            if (pointType == 0) {
                // selectBestPoint still returns early during an active session, so the filter
                // changes but the server does not.
                this.pointTypeFilter = pointType;
                this.selectBestPoint(list);
                try {
                    PopupWindow popupWindow = this.popup;
                    if (popupWindow != null) {
                        try {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    this.mainHandler.post(new DelayedTask(pointType, 1, this));
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            for (Udoua udoua : list) {
                if (udoua.getPointType() != pointType) continue;
                this.pointTypeFilter = pointType;
                // Unlike type 0, this path replaces the selection even during an active session.
                selectedPoint = udoua;
                this.updateSelectedPointUi();
                try {
                    PopupWindow popupWindow = this.popup;
                    if (popupWindow != null) {
                        try {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    this.mainHandler.post(new DelayedTask(pointType, 1, this));
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            this.mainHandler.post(new ProgressTextUpdater(this, 1));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Creates the interstitial manager once and asks it to load on every call, so each connect
     * attempt loads again.
     */
    public final void startVpnNotifier() {
        try {
            if (this.vpnNotifier == null) {
                this.vpnNotifier = new InterstitialAdManager(this.context);
            }
            this.vpnNotifier.loadAd();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Posts ConnectDialogTask with code 0; resetConnectionState posts the same task with code 1.
     */
    public final void updateConnectButton() {
        try {
            this.mainHandler.post(new ConnectDialogTask(this, 0));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Posts ConnectionStateRunnable with code 0, while the success paths post it with code 1.
     * Posting lets timer and callback threads call this.
     */
    public final void resetConnectionUi() {
        try {
            this.mainHandler.post(new ConnectionStateRunnable(this, 0));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Maps the ad's assets onto the child views of the given NativeAdView. The rating and body are
     * hidden when absent, and the call-to-action becomes invisible, keeping its space, when it or
     * its view is missing. setNativeAd ties the view to the ad. adReady is set again when a video
     * ends, or at once for an ad without video.
     */
    public final void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        try {
            nativeAdView.setMediaView((MediaView)nativeAdView.findViewById(2131296672));
            nativeAdView.setHeadlineView(nativeAdView.findViewById(2131296673));
            nativeAdView.setStarRatingView(nativeAdView.findViewById(2131296674));
            nativeAdView.setBodyView(nativeAdView.findViewById(2131296676));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(2131296668));
            if (nativeAdView.getStarRatingView() != null) {
                if (nativeAd.getStarRating() == null) {
                    nativeAdView.getStarRatingView().setVisibility(View.GONE);
                } else {
                    nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                    ((RatingBar)nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                }
            }
            if (!(nativeAdView.getMediaView() == null || nativeAd.getMediaContent() == null)) {
                nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            }
            if (nativeAdView.getHeadlineView() != null) {
                ((TextView)nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            }
            if (nativeAdView.getBodyView() != null) {
                if (nativeAd.getBody() == null) {
                    nativeAdView.getBodyView().setVisibility(View.GONE);
                } else {
                    nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView)nativeAdView.getBodyView()).setText(nativeAd.getBody());
                }
            }
            if (nativeAd.getCallToAction() != null && nativeAdView.getCallToActionView() != null) {
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button)nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            } else if (nativeAdView.getCallToActionView() != null) {
                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
            }
            nativeAdView.setNativeAd(nativeAd);
            // requireNonNull throws when the ad has no media content; the catch then skips the
            // video step, and adReady is not set here.
            VideoController videoController = Objects.requireNonNull(nativeAd.getMediaContent()).getVideoController();
            if (videoController.hasVideoContent()) {
                videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks(){

                    @Override
                    public final void onVideoEnd() {
                        HomePresenter.this.adReady = true;
                        super.onVideoEnd();
                    }
                });
            } else {
                this.adReady = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void resetConnectionState() {
        try {
            this.mainHandler.post(new ConnectDialogTask(this, 1));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uploads a record with code 0 and logs server_connect_start. connectVpn calls it after
     * setting connectStartTime, so the time covers only the preparation steps.
     */
    public final void reportConnectStart() {
        try {
            String recordId = DeviceInfo.createRecordId();
            String report = AdHelper.buildSimpleStats(this.context, recordId, this.connectState, 0, System.currentTimeMillis() - this.connectStartTime);
            App.instance.serviceManager.uploadRecord(recordId, report);
            Bundle bundle = new Bundle();
            bundle.putString("uIP", DeviceInfo.getIpAddress(this.context));
            bundle.putString("region", DeviceInfo.getRegion());
            bundle.putString("time", System.currentTimeMillis() - this.connectStartTime + "ms");
            bundle.putString("ip", selectedPoint.getPointIp());
            bundle.putInt("type", selectedPoint.getPointType() == 2 ? 0 : selectedPoint.getPointType());
            this.analytics.logEvent("server_connect_start", bundle);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uploads a record with code 4 and logs server_connect_cancel, timed from connectStartTime.
     */
    public final void reportConnectCancel() {
        try {
            String recordId = DeviceInfo.createRecordId();
            String report = AdHelper.buildSimpleStats(this.context, recordId, this.connectState, 4, System.currentTimeMillis() - this.connectStartTime);
            App.instance.serviceManager.uploadRecord(recordId, report);
            Bundle bundle = new Bundle();
            bundle.putString("uIP", DeviceInfo.getIpAddress(this.context));
            bundle.putString("region", DeviceInfo.getRegion());
            bundle.putString("time", System.currentTimeMillis() - this.connectStartTime + "ms");
            bundle.putString("ip", selectedPoint.getPointIp());
            bundle.putInt("type", selectedPoint.getPointType() == 2 ? 0 : selectedPoint.getPointType());
            this.analytics.logEvent("server_connect_cancel", bundle);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Handles a connect request. Without a selected server it closes the progress dialog and posts
     * a UiUpdateTask. Without VPN permission it launches the consent intent and leaves the session
     * idle. With permission it marks the session connecting, starts the give-up and progress
     * timers, builds and starts the profile, and reports the attempt.
     */
    public final void connectVpn(int connectState) {
        // Stored before any check so every report from this attempt carries it.
        this.connectState = connectState;
        try {
            if (selectedPoint == null) {
                MyDialog dialog = this.progressDialog;
                if (dialog != null) {
                    dialog.destroyDialog();
                }
                this.mainHandler.post(new androidx.activity.UiUpdateTask(this, 5));
                return;
            }
            // prepare returns null when the app already holds VPN permission, and otherwise the
            // system consent intent.
            Intent intent = VpnService.prepare(this.context);
            if (intent == null) {
                // 1 marks connecting: selectBestPoint stops changing the server, and both timers
                // wait for updateState to set 2.
                MainActivity.sessionCounter = 1;
                // Cleared so a finished progress bar from an earlier attempt cannot trigger the
                // success UI on this attempt's CONNECTED.
                this.timeoutReached = false;
                this.startVpnNotifier();
                this.connectStartTime = System.currentTimeMillis();
                try {
                    this.mainHandler.post(new AdLoadTask(this, 2));
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                // gives up the connection attempt after one minute
                this.connectTimer = new CountDownTimer(60000L, 1000L) {

                    @Override
                    public final void onFinish() {
                        // At 60 s, unless connected, the session returns to idle, the core stops,
                        // both UI resets are posted and a timeout is reported.
                        if (MainActivity.sessionCounter != 2) {
                            try {
                                MainActivity.sessionCounter = 0;
                                MainActivity.exitRequested = false;
                                VpnCoreController.stopVpn();
                                HomePresenter.this.resetConnectionUi();
                                HomePresenter.this.resetConnectionState();
                                HomePresenter.reportConnectTimeout(HomePresenter.this);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public final void onTick(long millisUntilFinished) {
                        // Runs each second; cancelling once connected means onFinish never runs
                        // for a successful session.
                        if (MainActivity.sessionCounter == 2) {
                            HomePresenter.this.connectTimer.cancel();
                        }
                    }
                };
                this.connectTimer.start();
                this.startPingTimer();
                // Runs after both timers are started; on a failure, the idle state that
                // resetConnectionUi posts cancels both timers.
                String string = this.prepareVpnProfile();
                // A non-null string is an error from prepareVpnProfile: the session returns to
                // idle, the core stops, both UI resets are posted and the failure is logged.
                // reportConnectStart runs afterwards in either case.
                if (string != null) {
                    try {
                        MainActivity.sessionCounter = 0;
                        MainActivity.exitRequested = false;
                        VpnCoreController.stopVpn();
                        this.resetConnectionUi();
                        this.resetConnectionState();
                        this.reportConnectFailed(string);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.reportConnectStart();
            } else {
                try {
                    // The consent result goes to the activity's launcher; no timers start on this
                    // path.
                    this.mainActivity.resultLauncher.launch(intent);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        catch (Exception e) {
            // Any exception that escapes resets the connect state UI and logs a failure with its
            // message.
            e.printStackTrace();
            this.resetConnectionState();
            this.reportConnectFailed(e.getMessage());
        }
    }

    /**
     * Uploads a session record with code 4 and logs server_dis. Totals and peaks are divided by
     * 1000 with integer division, so 2,500,000 bytes log as 2500kb and 999 as 0kb. Afterwards only
     * the peaks are reset; the totals keep their values until updateByteCount overwrites them.
     */
    public final void reportDisconnect() {
        try {
            String recordId = DeviceInfo.createRecordId();
            String report = AdHelper.buildEncryptedStats(this.context, recordId, this.connectState, 4, 0L, System.currentTimeMillis() - this.connectedTime, this.maxDownRate, this.maxUpRate, this.downTotal, this.upTotal);
            App.instance.serviceManager.uploadRecord(recordId, report);
            Bundle bundle = new Bundle();
            bundle.putString("uIP", DeviceInfo.getIpAddress(this.context));
            bundle.putString("region", DeviceInfo.getRegion());
            // time counts from connectStartTime, so it includes the connect phase, while useTime
            // counts from the CONNECTED moment.
            bundle.putString("time", System.currentTimeMillis() - this.connectStartTime + "ms");
            bundle.putString("ip", selectedPoint.getPointIp());
            bundle.putInt("type", selectedPoint.getPointType() == 2 ? 0 : selectedPoint.getPointType());
            bundle.putString("useTime", System.currentTimeMillis() - this.connectedTime + "ms");
            bundle.putString("upTotal", this.upTotal / 1000L + "kb");
            bundle.putString("downTotal", this.downTotal / 1000L + "kb");
            bundle.putString("upMax", this.maxUpRate / 1000L + "kb/s");
            bundle.putString("downMax", this.maxDownRate / 1000L + "kb/s");
            this.analytics.logEvent("server_dis", bundle);
            this.maxUpRate = 0L;
            this.maxDownRate = 0L;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
