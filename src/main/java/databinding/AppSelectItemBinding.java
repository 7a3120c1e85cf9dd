package databinding;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of layout view_app_select_item: app icon, app name and selection icon.
 */
public final class AppSelectItemBinding {

    public final ImageView appIcon;
    public final TextView appName;
    public final ImageView stateIcon;

    public AppSelectItemBinding(ImageView appIcon, TextView appName, ImageView stateIcon) {
        this.appIcon = appIcon;
        this.appName = appName;
        this.stateIcon = stateIcon;
    }
}
