/*
 * Holds the views of the server list screen. inflate builds the layout with no parent and hands it
 * to bind. bind first checks that each of the eight child ids can be found, and only then builds
 * the holder with one fresh lookup per view. getRoot returns the LinearLayout the layout was
 * inflated into.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavan.bridalix.R;

/**
 * Views of layout activity_server_list: close and refresh buttons, the fastest-server row with its
 * speed and confirm button, the loading view and the grouped server list.
 */
public final class ActivityServerListBinding {

    /**
     * The layout root must be a LinearLayout, because bind casts it and any other root type throws
     * ClassCastException.
     */
    public final LinearLayout rootView;
    public final View backButton;
    public final View refreshButton;
    public final View confirmButton;
    public final TextView speedText;
    public final View speedPlaceholder;
    public final View loadingView;
    public final View serverListView;
    public final ExpandableListView expandableList;

    public ActivityServerListBinding(LinearLayout rootView, View backButton, View refreshButton, View confirmButton,
                                     TextView speedText, View speedPlaceholder, View loadingView, View serverListView,
                                     ExpandableListView expandableList) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.refreshButton = refreshButton;
        this.confirmButton = confirmButton;
        this.speedText = speedText;
        this.speedPlaceholder = speedPlaceholder;
        this.loadingView = loadingView;
        this.serverListView = serverListView;
        this.expandableList = expandableList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent with attachToRoot false leaves the view unattached, so the caller
     * decides where it goes.
     */
    public static ActivityServerListBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_server_list, null, false));
    }

    public static ActivityServerListBinding bind(View root) {
        // This list must name the same ids that are passed to the constructor below, so a new view
        // has to be added in both places.
        int[] ids = {R.id.server_back, R.id.server_refresh, R.id.server_confirm, R.id.server_speed,
                R.id.server_speed_placeholder, R.id.server_loading, R.id.server_list_view, R.id.server_expandable_list};
        for (int id : ids) {
            if (root.findViewById(id) == null) {
                // A missing view fails at once with its full resource name, for example the name
                // of server_speed in the form package:id/entry.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            }
        }
        // server_speed must be a TextView and server_expandable_list an ExpandableListView, or
        // these casts throw.
        return new ActivityServerListBinding((LinearLayout) root, root.findViewById(R.id.server_back),
                root.findViewById(R.id.server_refresh), root.findViewById(R.id.server_confirm),
                (TextView) root.findViewById(R.id.server_speed), root.findViewById(R.id.server_speed_placeholder),
                root.findViewById(R.id.server_loading), root.findViewById(R.id.server_list_view),
                (ExpandableListView) root.findViewById(R.id.server_expandable_list));
    }
}
