/*
 * Turns a tap on a server row in Activity7's expandable list into a selection: the group index
 * picks an entry of serverList, the child index picks an item of its list, and then
 * confirmSelection runs.
 */
package app.handlers;

import android.view.View;
import android.widget.ExpandableListView;

import com.quadavan.bridalix.activities.Activity7;

/**
 * OnChildClickListener for the server list in Activity7
 */
public final class ChildClickListener implements ExpandableListView.OnChildClickListener {

    public final Activity7 activity;

    public ChildClickListener(Activity7 activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        activity.selectedServer = activity.serverList.get(groupPosition).getUdouaList().get(childPosition);
        activity.confirmSelection();
        // Returning true tells the list the click was handled.
        return true;
    }
}
