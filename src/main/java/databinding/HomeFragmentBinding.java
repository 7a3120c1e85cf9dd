package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of layout home_fragment (ids home_*), found by HomePresenter.onCreateView.
 */
public final class HomeFragmentBinding {
    public final LinearLayout rootView;
    // connect / cancel / disconnect area (home_bar)
    public final LinearLayout selectLayout;
    // drawer button (home_menu)
    public final ImageView connectButton;
    // connect animation (home_connect_anim)
    public final LottieAnimationView statusView;
    // idle and connected button face, hidden while connecting (home_connect_icon)
    public final ImageView connectingIndicator;
    // progress row, shown only while connecting (home_status_row)
    public final LinearLayout disconnectedIndicator;
    // progress number (home_status)
    public final TextView progressText;
    // native ad (home_ad_container)
    public final FrameLayout adContainer;
    // selected server row, opens the server list (home_point_row)
    public final LinearLayout statusText;
    // selected server's place (home_point_name)
    public final TextView pointGeoText;
    // protocol selector, the protocol popup's anchor (home_protocol_row)
    public final LinearLayout flagView;
    // location page button (home_flag)
    public final ImageView connectLayout;
    // share button (home_arrow)
    public final ImageView connectAnimation;
    // protocol name (home_protocol)
    public final TextView protocolText;

    public HomeFragmentBinding(LinearLayout rootView, LinearLayout selectLayout, ImageView connectButton, LottieAnimationView statusView, ImageView connectingIndicator, LinearLayout disconnectedIndicator, TextView progressText, FrameLayout adContainer, LinearLayout statusText, TextView pointGeoText, LinearLayout flagView, ImageView connectLayout, ImageView connectAnimation, TextView protocolText) {
        this.rootView = rootView;
        this.selectLayout = selectLayout;
        this.connectButton = connectButton;
        this.statusView = statusView;
        this.connectingIndicator = connectingIndicator;
        this.disconnectedIndicator = disconnectedIndicator;
        this.progressText = progressText;
        this.adContainer = adContainer;
        this.statusText = statusText;
        this.pointGeoText = pointGeoText;
        this.flagView = flagView;
        this.connectLayout = connectLayout;
        this.connectAnimation = connectAnimation;
        this.protocolText = protocolText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
