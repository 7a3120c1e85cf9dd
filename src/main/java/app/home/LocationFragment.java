/*
 * Drives a location screen that shows the current country and IP address, a map page in a WebView,
 * a connection-duration counter and one native ad. Location comes from a Volley GET whose JSON
 * reply becomes a point; while MainActivity.sessionCounter is 2, the labels show
 * HomePresenter.selectedPoint instead. A java.util.Timer ticks each second on its own thread and
 * posts the time elapsed since connectedTime to the main-looper handler. VPN state and byte-count
 * callbacks come through VpnStateNotifier listeners that are added in onResume and removed in
 * onDestroy. Ad loading is gated by canLoadAd and the static adLoaded flag, and each ad event is
 * logged to Firebase Analytics.
 */
package app.home;

import app.vpn.net.AdHelper;
import app.databinding.LocationBinding;
import app.handlers.MultiClickListener2;
import util.DeviceInfo;
import resources.DrawableLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quadavan.bridalix.App;
import com.quadavan.bridalix.R;
import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.conservicefile.epiphancore.EpiphanConStatus;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnStateNotifier;
import com.quadavan.bridalix.pojo.LoadRecord;
import com.quadavan.bridalix.pojo.Udoua;
import com.bridalix.library.dialog.LoadingDialog;
import com.bridalix.library.dialog.RefreshTimerDialog;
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

import org.json.JSONObject;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public final class LocationFragment extends Fragment implements VpnStateNotifier.StateListener, VpnStateNotifier.ByteCountListener {

    public MainActivity activity;
    public LocationBinding binding;
    public NativeAd nativeAd;
    public Context context;
    public Handler handler;
    public LoadingDialog loadingDialog;
    public RefreshTimerDialog refreshTimerDialog;
    /**
     * Only one Timer ticks at a time: startRefreshTimer cancels the previous one before replacing
     * it, and both the NOPROCESS state and onDestroy cancel it.
     */
    public Timer refreshTimer;
    /**
     * connectedTime is the epoch-millisecond start of the shown duration, and 0 means it is not
     * set yet; lastTime is read before and after the refresh click handler to tell whether a
     * refresh went through.
     */
    public long connectedTime, lastTime;
    /**
     * Stays false while an ad request is in flight, and goes back to true when an ad loads, fails
     * or is closed, or when a shown ad's video ends or the ad has no video.
     */
    public boolean canLoadAd = true;
    /**
     * Static, so it is shared by every instance and outlives the fragment; once any ad has loaded,
     * onResume skips its destroy-and-reload step.
     */
    public static boolean adLoaded;
    public FirebaseAnalytics analytics;
    public RequestQueue requestQueue;

    /**
     * adRequestTime is stamped per request and gives the load, failure and impression latencies;
     * adImpressionTime gives the click latency.
     */
    public long adRequestTime, adImpressionTime;

    public RefreshCountdown countDownTimer;

    // the user's own point from the last IP lookup (the selected server's while connected)
    public static Udoua userPoint;

    public LocationFragment(MainActivity activity, FirebaseAnalytics analytics) {
        this.activity = activity;
        this.analytics = analytics;
        // Bound to the main looper, so work posted from the Timer thread or from VPN callbacks
        // updates views on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    // Formats a duration in milliseconds as "HHh MMm SSs"
    public static String formatDuration(LocationFragment fragment, long duration) {
        StringBuilder formattedString = new StringBuilder();

        // Worked example: 3,725,000 ms is 3725 s, so sec = 3725 % 60 = 5, min = 62 % 60 = 2 and
        // hour = 1, which gives "01h 02m 05s".
        int sec = (int)(duration / 1000) % 60;
        // Values under 10 get a leading zero, so each field has at least two digits.
        String second = sec < 10 ? "0" + sec : sec + "";

        int min = (int)(duration / (1000 * 60)) % 60;
        String minute = min < 10 ? "0" + min : min + "";

        // Hours are not wrapped, so a duration of 100 hours or more shows three or more hour
        // digits.
        int hour   = (int)(duration / (1000 * 60 * 60));
        String hr = hour < 10 ? "0" + hour : hour + "";

        return formattedString.append(hr).append("h ")
                .append(minute).append("m ")
                .append(second).append("s")
                .toString();
    }

    @SuppressLint("SetTextI18n")
    public final void startRefreshTimer() {
        try {
            // The counter runs only when sessionCounter is exactly 2; any other value shows a
            // zeroed counter instead.
            if(MainActivity.sessionCounter == 2) {
                // Cancelling first stops repeated calls, such as one per onResume, from stacking
                // timers that all write the same label.
                if(refreshTimer != null) {
                    refreshTimer.cancel();
                }
                refreshTimer = new Timer();
                // An existing start time is kept, so coming back to the screen continues the count
                // instead of restarting it.
                connectedTime = connectedTime == 0 ? System.currentTimeMillis() : connectedTime;
                // The first tick comes after 50 ms and the next ones every 1000 ms, all on the
                // Timer's background thread.
                refreshTimer.schedule(new TimerTask() {
                    public static final int ZERO = 0;
                    @Override
                    public void run() {
                        // run() is off the main thread, so the label update is posted to the
                        // main-looper handler.
                        handler.post(() -> {
                            long duration = System.currentTimeMillis() - connectedTime;
                            binding.countdownText.setText(formatDuration(LocationFragment.this, duration));
                        });
                    }
                }, 50, 1_000);
            }
            else {
                binding.countdownText.setText("00h 00m 00s");
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void requestIp(String pointId) {
        try {
            String baseUrl = context.getString(R.string.config_base_url);
            StringBuilder url = new StringBuilder(baseUrl);
            // pointId only decides whether "ip" is appended to the base URL, and its value is not
            // put in the URL; null or empty requests the base URL as it is.
            if(pointId != null && pointId.length() > 0) {
                url.append("ip");
            }
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url.toString(),
                    response -> {
                        try {
                            JSONObject ipObject = new JSONObject(response);
                            // The lookup result is shown first. While sessionCounter is 2 and a
                            // point is selected, it is replaced, and userPoint is switched as
                            // well, so the flag set below matches the country shown.
                            userPoint = Udoua.getPointFromIpObject(context, ipObject);
                            binding.countryText.setText(userPoint.toDisplayName(context));
                            binding.ipText.setText(userPoint.getPointIp());
                            if(MainActivity.sessionCounter == 2 && HomePresenter.selectedPoint != null) {
                                userPoint = HomePresenter.selectedPoint;
                                binding.countryText.setText(HomePresenter.selectedPoint.toDisplayName(context));
                                binding.ipText.setText(HomePresenter.selectedPoint.getPointIp());
                            }
                            binding.countryText.setCompoundDrawablesWithIntrinsicBounds(getFlagDrawable(userPoint.getPointGeo()), null, null, null);
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }, null);
            // With multiplier 1, each retry adds the current timeout to itself: attempts wait 5 s,
            // then 10 s, then 20 s, so there are three attempts at most.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                    2, 1f));

            // The tag lets onDestroy drop pending lookups with cancelAll("get_ip").
            stringRequest.setTag("get_ip");

            // The queue is created on first use and reused by later lookups.
            if(requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            requestQueue.add(stringRequest);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void populateNativeAd(final NativeAd nativeAd, NativeAdView adView) {
        try {
            // Each asset view is registered with the NativeAdView before setNativeAd, so the ads
            // SDK can tie clicks and impressions to them.
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

            // A missing icon, rating or body is set to GONE so its space collapses; each view is
            // null-checked because findViewById finds nothing when the layout lacks that id.
            if(adView.getIconView() != null) {
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    adView.getIconView().setVisibility(View.VISIBLE);
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                }
            }

            if(adView.getStarRatingView() != null) {
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.GONE);
                } else {
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                }
            }

            if(adView.getMediaView() != null && nativeAd.getMediaContent() != null) {
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            }

            if(adView.getHeadlineView() != null) {
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }

            if(adView.getBodyView() != null) {
                if (nativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.GONE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }
            }

            // The call-to-action view shows only when the ad has a call to action.
            if(nativeAd.getCallToAction() != null) {
                if(adView.getCallToActionView() != null) {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
            } else if(adView.getCallToActionView() != null) {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            }

            // Called only after every asset view is filled and registered.
            adView.setNativeAd(nativeAd);

            // requireNonNull throws when the ad has no media content; the exception goes to the
            // outer catch, and the video check below is skipped.
            VideoController vc = Objects.requireNonNull(nativeAd.getMediaContent()).getVideoController();
            // With video, canLoadAd turns true only when playback ends, so no new load starts
            // during the video; without video it turns true at once.
            if (vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        canLoadAd = true;
                        super.onVideoEnd();
                    }
                });
            }
            else {
                canLoadAd = true;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Maps a lowercase two-letter country code to a flag drawable; "uk" and "gb" share one flag,
     * and null, uppercase or unlisted codes fall back to the launcher icon.
     */
    public final Drawable getFlagDrawable(String code) {
        if(code == null) {
            return DrawableLoader.loadDrawable(context, R.mipmap.ic_launcher);
        }
        switch (code) {
            case "au": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_au);
            }
            case "us": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_us);
            }
            case "uk":
            case "gb": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_uk);
            }
            case "br": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_br);
            }
            case "ca": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_ca);
            }
            case "fi": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_fi);
            }
            case "fr": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_fr);
            }
            case "de": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_de);
            }
            case "hk": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_hk);
            }
            case "in": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_in);
            }
            case "it": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_it);
            }
            case "jp": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_jp);
            }
            case "lu": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_lu);
            }
            case "nl": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_nl);
            }
            case "pl": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_pl);
            }
            case "ru": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_ru);
            }
            case "sg": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_sg);
            }
            case "kr": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_kr);
            }
            case "es": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_es);
            }
            case "ch": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_ch);
            }
            case "se": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_se);
            }
            case "th": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_th);
            }
            case "vn": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_vn);
            }
            case "la": {
                return DrawableLoader.loadDrawable(context, R.drawable.ic_flag_la);
            }
            default: {
                return DrawableLoader.loadDrawable(context, R.mipmap.ic_launcher);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is captured here and is later used by the lookup, flag, map and ad code, so none
        // of these can run before onCreateView.
        binding = LocationBinding.inflate(inflater, container, false);
        context = getContext();
        // The refresh button re-runs the location lookup and also reloads the map page already in
        // the WebView, at most once per 60 s: MultiClickListener2 shows the loading dialog and
        // starts the cooldown, and an earlier tap only shows the seconds left.
        binding.refreshButton.setOnClickListener(view -> {
            long lastRefresh = lastTime;
            new MultiClickListener2(this, 3).onClick(view); // hit volley to get ip location
            if(lastTime == lastRefresh) {
                return; // inside the cooldown: the listener only showed the seconds left
            }
            // At sessionCounter 2 the country label keeps its text, because the lookup will show
            // the selected point there.
            if(MainActivity.sessionCounter <= 1) {
                binding.countryText.setText(context.getString(R.string.refreshing_loc_str));
            }
            binding.webView.reload(); // reload map
        });
        binding.closeButton.setOnClickListener(view -> activity.onBackPressed());

        // Wide viewport plus overview mode lays the map page out at its full width and scales it
        // down to fit the WebView.
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.setVerticalScrollBarEnabled(false);
        binding.webView.setHorizontalScrollBarEnabled(false);

        // Remote debugging of the map page only in a debuggable build.
        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        binding.webView.setAccessibilityDelegate(new View.AccessibilityDelegate());
        binding.webView.getSettings().setJavaScriptEnabled(true);

        MapBlockingWebViewClient webViewClient = new MapBlockingWebViewClient();
        binding.webView.setWebViewClient(webViewClient);
        // The map URL comes from formatting map_base_url with the stored location; with no stored
        // location the map is not loaded, and only an IP lookup on the base URL runs.
        String url = App.instance.configStore.location;
        if(url != null && url.length() > 0) {
            String mapUrl = context.getString(R.string.map_base_url, url);
            binding.webView.loadUrl(mapUrl);
        }
        else {
            requestIp(null);
        }
        // loadNativeAd is guarded by canLoadAd, so this call and the ones in onResume do not start
        // overlapping loads.
        loadNativeAd();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Each resource is null-checked because it is created only on demand; timers are cancelled
        // so no later tick writes to a destroyed view, and pending lookups are dropped by their
        // tag.
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            if(refreshTimer != null) {
                refreshTimer.cancel();
            }
            if(loadingDialog != null) {
                loadingDialog.destroyDialog();
            }
            if(refreshTimerDialog != null) {
                refreshTimerDialog.destroyDialog();
            }
            if(countDownTimer != null) {
                countDownTimer.cancel();
            }
            if(requestQueue != null) {
                requestQueue.cancelAll("get_ip");
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onDestroy();
        // Listener removal comes after super.onDestroy and pairs with the registration in
        // onResume.
        VpnStateNotifier.removeStateListener(this);
        VpnStateNotifier.removeByteCountListener(this);
    }


    @Override
    public void onResume() {
        try {
            // Runs only until some instance has loaded an ad. The posted block runs after the
            // direct loadNativeAd call below; if that call started a request, canLoadAd is false,
            // so the posted block only destroys the old ad and its load call returns at once.
            if(!adLoaded) {
                handler.post(() -> {
                    if(nativeAd != null) {
                        nativeAd.destroy();
                    }
                    loadNativeAd();
                });
            }
            refreshLocation();
            startRefreshTimer();

            try {
                if(MainActivity.sessionCounter == 2) {
                    handler.post(() -> connectedTime = connectedTime == 0 ? System.currentTimeMillis()
                            : connectedTime);
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }

            loadNativeAd();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onResume();
        try {
            // Registered after super.onResume, so state and byte-count callbacks reach a fragment
            // whose view already exists.
            VpnStateNotifier.addStateListener(this);
            VpnStateNotifier.addByteCountListener(this);
            Bundle bundle = new Bundle();
            // The event name is the screenView string formatted with the fragment's name, and the
            // bundle is empty.
            analytics.logEvent(getString(R.string.screenView,
                    "LocationFragment"), bundle);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void refreshLocation() {
        try {
            // When sessionCounter is 2 the selected point's lookup is used. Otherwise the map page
            // is shown when a location is known, and the IP lookup fills in country and IP.
            if(MainActivity.sessionCounter == 2) {
                Udoua selectedPoint = HomePresenter.selectedPoint;
                if(selectedPoint != null) {
                    // A selected point makes requestIp append "ip" to the base URL; without one,
                    // the base URL is requested.
                    requestIp(selectedPoint.getPointIp());
                }
                else {
                    requestIp(null);
                }
            }
            else {
                String url = App.instance.configStore.location;
                if(url != null && url.length() > 0) {
                    String mapUrl = context.getString(R.string.map_base_url, url);
                    binding.webView.loadUrl(mapUrl);
                }
                // Outside sessionCounter 2, the lookup runs whether or not a map URL was found.
                requestIp(null);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void updateState(String state, String logMessage, int localizedResId, EpiphanConStatus level, Intent intent) {
        try {
            switch (state) {
                case "CONNECTED": {
                    // A new connection restarts the counter from now and overrides any earlier
                    // start time.
                    connectedTime = System.currentTimeMillis();
                    break;
                }
                case "NOPROCESS": {
                    // The timer stops and the label is zeroed through the main-looper handler;
                    // connectedTime keeps its last value, and other states change nothing.
                    if(refreshTimer != null) {
                        refreshTimer.cancel();
                    }
                    handler.post(() -> binding.countdownText.setText("00h 00m 00s"));
                    break;
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void loadNativeAd() {
        try {
            // Single-flight guard: a call made while a request is pending returns at once.
            if(!canLoadAd) {
                return;
            }
            canLoadAd = false;
            // The ad unit id, placement, platform and type come from this record, and each
            // analytics event below copies them.
            LoadRecord record = AdHelper.getAdConfig(context, 3);
            // Stamped before the request is built, so the load, failure and impression events can
            // report the elapsed milliseconds.
            adRequestTime = System.currentTimeMillis();
            AdLoader.Builder builder = new AdLoader.Builder(context, record.getLoadId());
            builder.forNativeAd(new AdLoadHandler(this, record));
            // Video ads start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            AdListener adListener = new AdListener() {
                @Override
                public void onAdClicked() {
                    try {
                        Bundle bundle = new Bundle();
                        // Click latency is measured from the last impression, not from the
                        // request. Each report is built under a fresh record id, and the code
                        // passed to buildEncryptedAdReport is 1 on load, 2 on impression and 3 on
                        // click.
                        bundle.putString("uIP", DeviceInfo.getIpAddress(context));
                        bundle.putString("region", DeviceInfo.getRegion());
                        bundle.putString("time", (System.currentTimeMillis() -  adImpressionTime) + "ms");
                        bundle.putString("id",  record.getLoadId());
                        bundle.putInt("placeId",  record.getPlace());
                        bundle.putString("platForm",  record.getPlatform());
                        bundle.putInt("adType",  record.getType());
                        analytics.logEvent(context.getString(R.string.adClickLocationScreen, record.getPlace()), bundle);

                        String id = DeviceInfo.createRecordId();
                        String report = AdHelper.buildEncryptedAdReport(context, record, 3, id);
                        App.instance.serviceManager.uploadRecord(id, report);
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    // canLoadAd is set before the reload, so the single-flight guard lets the new
                    // request through right after the old ad is released.
                    canLoadAd = true;
                    if(nativeAd != null) {
                        nativeAd.destroy();
                    }
                    loadNativeAd();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // A failure makes loading possible again but does not retry; the next attempt
                    // comes from a later onResume or from another caller.
                    canLoadAd = true;
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("uIP", DeviceInfo.getIpAddress(context));
                        bundle.putString("region", DeviceInfo.getRegion());
                        bundle.putString("time", (System.currentTimeMillis() - adRequestTime) + "ms");
                        bundle.putString("id",  record.getLoadId());
                        bundle.putInt("placeId",  record.getPlace());
                        bundle.putString("platForm",  record.getPlatform());
                        bundle.putInt("adType",  record.getType());
                        bundle.putString("errorMsg", error.getMessage());
                        analytics.logEvent(context.getString(R.string.adFailedToLoadLocationScreen, record.getPlace()), bundle);
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onAdImpression() {
                    adImpressionTime = System.currentTimeMillis();
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("uIP", DeviceInfo.getIpAddress(context));
                        bundle.putString("region", DeviceInfo.getRegion());
                        bundle.putString("time", (System.currentTimeMillis() - adRequestTime) + "ms");
                        bundle.putString("id",  record.getLoadId());
                        bundle.putInt("placeId",  record.getPlace());
                        bundle.putString("platForm",  record.getPlatform());
                        bundle.putInt("adType",  record.getType());
                        analytics.logEvent(context.getString(R.string.adAviewedScreen, record.getPlace()), bundle);

                        String id = DeviceInfo.createRecordId();
                        String report = AdHelper.buildEncryptedAdReport(context, record, 2, id);
                        App.instance.serviceManager.uploadRecord(id, report);
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Because adLoaded is static, after any successful load onResume stops posting
                    // its destroy-and-reload step.
                    adLoaded = true;
                    canLoadAd = true;
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("uIP", DeviceInfo.getIpAddress(context));
                        bundle.putString("region", DeviceInfo.getRegion());
                        bundle.putString("time", (System.currentTimeMillis() - adRequestTime) + "ms");
                        bundle.putString("id",  record.getLoadId());
                        bundle.putInt("placeId",  record.getPlace());
                        bundle.putString("platForm",  record.getPlatform());
                        bundle.putInt("adType",  record.getType());
                        analytics.logEvent(context.getString(R.string.adLoadedLocationScreen, record.getPlace()), bundle);

                        String id = DeviceInfo.createRecordId();
                        String report = AdHelper.buildEncryptedAdReport(context, record, 1, id);
                        App.instance.serviceManager.uploadRecord(id, report);
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onAdOpened() {}
            };
            // The loader is built and fired in one step; results come back through the
            // AdLoadHandler given to forNativeAd and through the listener above.
            builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateByteCount(long inBytes, long outBytes, long diffIn, long diffOut) {
        // Only the per-interval differences are passed on, and the running totals go unused; the
        // work is posted to the main-looper handler.
        handler.post(new TrafficSpeedUpdater(this, diffIn, diffOut));
    }
}
