/*
 * One class serves three unrelated callbacks, and each one reads its two constructor arguments as
 * different types. execute runs a lookup on a worker's executor. onNativeAdLoaded swaps a freshly
 * loaded native ad into a fragment. then records the outcome of a remote config fetch in the
 * handler's metadata preferences. Only the callback that matches how the object was built may be
 * invoked, since the others cast the fields to the wrong types and throw ClassCastException.
 */
package app.home;

import android.app.Activity;

import com.quadavan.bridalix.R;
import com.quadavan.bridalix.pojo.LoadRecord;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.sync.SyncGuard;
import remoteconfig.ThrottledFetchException;
import transport.ConnectionConfig;
import app.tasks.TaskHolder;

import java.util.Date;

public final class AdLoadHandler implements NativeAd.OnNativeAdLoadedListener, SyncGuard.ResultCallback, Continuation {
    /**
     * Holds a TaskHolder, LocationFragment or ConfigFetchHandler, depending on which callback the
     * instance is built for.
     */
    public final Object primary;
    /**
     * Pairs with primary: a ConnectionConfig, LoadRecord or fetch Date in the same order.
     */
    public final Object secondary;

    /**
     * Returns whatever the worker's executor yields for the config.
     */
    public Object execute() {
        TaskHolder worker = (TaskHolder) primary;
        ConnectionConfig config = (ConnectionConfig) secondary;
        return worker.executor.lookup(config);
    }

    public void onNativeAdLoaded(NativeAd ad) {
        LocationFragment fragment = (LocationFragment) primary;
        LoadRecord record = (LoadRecord) secondary;

        // Any failure while inflating or attaching is printed and swallowed, so the callback never
        // throws back into the ad loader, though the old ad may already be destroyed.
        try {
            Activity activity = fragment.activity;
            // When the activity is gone, finishing or recreating, the older ad is released and the
            // incoming one is released without being shown. The load guard is released.
            if (activity == null || fragment.activity.isDestroyed() || fragment.activity.isFinishing() || fragment.activity.isChangingConfigurations()) {
                NativeAd oldAd = fragment.nativeAd;
                if (oldAd != null) {
                    oldAd.destroy();
                }
                ad.destroy();

                // Resetting canLoadAd lets a later load start after this abandoned one.
                fragment.canLoadAd = true;
                return;
            }

            // The previous ad is destroyed before the reference is replaced, so the fragment holds
            // only one ad at a time.
            NativeAd oldAd = fragment.nativeAd;
            if (oldAd != null) {
                oldAd.destroy();
            }

            fragment.nativeAd = ad;
            // The view is inflated with a null parent and then added to the cleared container, so
            // only the new ad is shown.
            NativeAdView adView = (NativeAdView) fragment.activity.getLayoutInflater().inflate(R.layout.native_ad, null);
            fragment.populateNativeAd(ad, adView);
            fragment.binding.adContainer.removeAllViews();
            fragment.binding.adContainer.addView(adView);
            // The paid-event listener gets the same load record, which ties later paid events to
            // this load.
            fragment.nativeAd.setOnPaidEventListener(new PaidEventCallback(fragment, record));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the original task, so the chain sees the fetch result unchanged.
     */
    public Object then(Task task) {
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler handler = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler) primary;
        Date fetchTime = (Date) secondary;
        // last_fetch_status: -1 on success, 2 when throttled, 1 on any other failure
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.ConfigMetadataClient metadata = handler.frcMetadata;
            // The write happens under frcInfoLock, so it does not interleave with other metadata
            // edits that use the same lock.
            synchronized (metadata.frcInfoLock) {
                metadata.frcMetadata.edit().putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
            }
        } else {
            // A failed task whose exception is null writes nothing and leaves the previous status.
            Exception exception = task.getException();
            if (exception != null) {
                if (exception instanceof ThrottledFetchException) {
                    com.google.firebase.remoteconfig.internal.ConfigMetadataClient metadata = handler.frcMetadata;
                    synchronized (metadata.frcInfoLock) {
                        metadata.frcMetadata.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    com.google.firebase.remoteconfig.internal.ConfigMetadataClient metadata = handler.frcMetadata;
                    synchronized (metadata.frcInfoLock) {
                        metadata.frcMetadata.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        return task;
    }

    public AdLoadHandler(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
