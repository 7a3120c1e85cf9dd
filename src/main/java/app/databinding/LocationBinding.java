/*
 * Holds references to the location page's views, each looked up once by id under a LinearLayout
 * root. inflate builds the layout, optionally adds it to the parent, then hands it to bind. bind
 * can also wrap a view that was already inflated.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavan.bridalix.R;

import views.ViewFinder;

/**
 * Views of layout location (the location page), found by id.
 */
public final class LocationBinding {
    public final LinearLayout rootView;
    public final View closeButton;
    public final View refreshButton;
    public final TextView countryText;
    public final TextView ipText;
    public final WebView webView;
    public final TextView countdownText;
    public final TextView downloadSpeed;
    public final TextView uploadSpeed;
    public final FrameLayout adContainer;

    /**
     * The same id lookup on the root fills every field, so the views are resolved once here and
     * not on each use.
     */
    private LocationBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.closeButton = ViewFinder.findChildViewById(R.id.close_button, rootView);
        this.refreshButton = ViewFinder.findChildViewById(R.id.refresh_button, rootView);
        this.countryText = ViewFinder.findChildViewById(R.id.country_text, rootView);
        this.ipText = ViewFinder.findChildViewById(R.id.ip_text, rootView);
        this.webView = ViewFinder.findChildViewById(R.id.web_view, rootView);
        this.countdownText = ViewFinder.findChildViewById(R.id.countdown_text, rootView);
        this.downloadSpeed = ViewFinder.findChildViewById(R.id.download_speed, rootView);
        this.uploadSpeed = ViewFinder.findChildViewById(R.id.upload_speed, rootView);
        this.adContainer = ViewFinder.findChildViewById(R.id.ad_container, rootView);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root itself rather than the
        // parent, so bind always receives the layout's LinearLayout.
        View view = inflater.inflate(R.layout.location, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    public static LocationBinding bind(View view) {
        // The view must be a LinearLayout; any other root throws ClassCastException.
        return new LocationBinding((LinearLayout) view);
    }
}
