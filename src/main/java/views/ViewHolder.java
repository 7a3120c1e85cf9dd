/*
 * from looks up the five views of one server row once, and the constructor only stores them.
 */
package views;

import android.view.View;
import android.widget.TextView;

import com.quadavan.bridalix.R;

/**
 * Views of one row of layout server_list: flag, name, selection marker, speed and the "no ping"
 * label.
 */
public final class ViewHolder {

    public final View container;
    public final TextView nameView;
    public final View selector;
    public final TextView speedView;
    public final View noPingView;

    public ViewHolder(View container, TextView nameView, View selector, TextView speedView, View noPingView) {
        this.container = container;
        this.nameView = nameView;
        this.selector = selector;
        this.speedView = speedView;
        this.noPingView = noPingView;
    }

    /**
     * The view with id server_item_flag is stored as container. The name and speed views are cast
     * to TextView. A missing id leaves its field null, since nothing is checked.
     */
    public static ViewHolder from(View row) {
        return new ViewHolder(row.findViewById(R.id.server_item_flag), (TextView) row.findViewById(R.id.server_item_name),
                row.findViewById(R.id.server_item_selector), (TextView) row.findViewById(R.id.server_item_speed),
                row.findViewById(R.id.server_item_no_ping));
    }
}
