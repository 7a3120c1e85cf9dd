/*
 * Holds the views of the proxy-app screen exactly as they are handed in. Nothing in this class
 * inflates the layout or looks views up.
 */
package databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Views of layout proxy_apps: back, search bar and box, the app list, the select-all toggle and
 * the refresh button.
 */
public final class ProxyAppsBinding {

    public final LinearLayout rootView;
    public final ImageView backButton;
    public final LinearLayout searchBar;
    public final EditText searchInput;
    public final FrameLayout listContainer;
    public final ListView appList;
    public final ImageView toggleButton;
    public final ImageView refreshButton;

    /**
     * Each view is stored as given, with no null or type check. A null argument stays null in its
     * field, and getRoot returns whatever root was passed.
     */
    public ProxyAppsBinding(LinearLayout rootView, ImageView backButton, LinearLayout searchBar, EditText searchInput,
                            FrameLayout listContainer, ListView appList, ImageView toggleButton, ImageView refreshButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.searchBar = searchBar;
        this.searchInput = searchInput;
        this.listContainer = listContainer;
        this.appList = appList;
        this.toggleButton = toggleButton;
        this.refreshButton = refreshButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
