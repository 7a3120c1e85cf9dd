/*
 * Handles a tap on the proxy apps list by toggling the tapped item's state between 1 and 0,
 * recomputing the activity's selectAll flag, then refreshing the list and the selection state. Any
 * exception, such as a position outside displayedPojos, is printed and swallowed.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.quadavan.bridalix.activities.ProxyAppsActivity;
import com.quadavan.bridalix.pojo.DataPojo;

public final class AppSelectListener implements AdapterView.OnItemClickListener {
    private final ProxyAppsActivity activity;

    public AppSelectListener(ProxyAppsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ProxyAppsActivity activity = this.activity;
        activity.getClass();
        try {
            DataPojo dataPojo = activity.displayedPojos.get(position);
            // Any state other than 1 becomes 1, so an unknown state is treated like 0.
            if (dataPojo.getPojoState() == 1) {
                dataPojo.setPojoState(0);
            } else {
                dataPojo.setPojoState(1);
            }
            // When selectAll was set, any tap clears it. When it was clear, it becomes true only
            // if no displayed item is left at state 0.
            if (!activity.selectAll) {
                boolean isAllSelected = true;

                for (DataPojo item : activity.displayedPojos) {
                    if (item.getPojoState() == 0) {
                        isAllSelected = false;
                        break;
                    }
                }
                activity.selectAll = isAllSelected;
            } else {
                activity.selectAll = false;
            }
            activity.refreshListOnUi();
            activity.updateSelectionState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
