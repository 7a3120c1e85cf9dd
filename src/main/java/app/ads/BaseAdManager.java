/*
 * Holds the load state, loaded interstitial, analytics handle, context and timing that an ad
 * manager shares with its load and paid-event callbacks, which read and write these fields
 * directly.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;

import com.quadavan.bridalix.pojo.LoadRecord;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseAdManager {
    //ad状态，0-未加载，2-加载成功
    public int loadState = 0;
    public Handler handler;
    public LoadRecord zvea;
    public InterstitialAd interstitialAd;
    public FirebaseAnalytics analytics;
    public boolean ready;
    public long shownTime;
    public long requestTime;
    public Context context;
}
