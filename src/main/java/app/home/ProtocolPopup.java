/*
 * Dropdown window that offers two protocol choices under the home page flag view. The mode picks
 * the labels and listeners: 0 shows TCP and UDP, 1 shows AUTO MODE and UDP, 2 shows AUTO MODE and
 * TCP. Any other mode keeps the layout's own labels and sets no listeners here. Each button's
 * listener receives this popup and an action number, and reaches the presenter through the
 * controller field.
 */
package app.home;

import app.databinding.PopupLayoutBinding;
import app.handlers.ActionClickListener;
import app.handlers.ActivityClickListener;
import app.handlers.MultiClickListener;
import app.handlers.ClickActionListener;
import app.handlers.ClickRouter;
import app.handlers.ViewClickListener;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public final class ProtocolPopup extends PopupWindow
{
    public static final int DEFAULT_MODE;
    public HomePresenter controller;

    public ProtocolPopup(final Context context, final int mode, final HomePresenter controller, final int width) {
        this.controller = controller;
        try {
            final View view = LayoutInflater.from(context).inflate(2131493004, null);
            final PopupLayoutBinding bind = PopupLayoutBinding.bind(view);
            // The labeled block lets an unknown mode skip the label setup and go straight to the
            // shared window setup below.
            modeSetup: {
                if (mode != ProtocolPopup.DEFAULT_MODE) {
                    if (mode != 1) {
                        if (mode != 2) {
                            break modeSetup;
                        }
                        bind.firstLabel.setText("AUTO MODE");
                        bind.firstButton.setOnClickListener(new MultiClickListener(this, 3));
                        bind.secondLabel.setText("TCP");
                        bind.secondButton.setOnClickListener(new ActionClickListener(this, 6));
                    }
                    else {
                        bind.firstLabel.setText("AUTO MODE");
                        bind.firstButton.setOnClickListener(new ViewClickListener(this, 3));
                        bind.secondLabel.setText("UDP");
                        bind.secondButton.setOnClickListener(new ClickRouter(this, 2));
                    }
                }
                else {
                    bind.firstLabel.setText("TCP");
                    bind.firstButton.setOnClickListener(new ActivityClickListener(this, 4));
                    bind.secondLabel.setText("UDP");
                    bind.secondButton.setOnClickListener(new ClickActionListener(this, 5));
                }
            }
            // A transparent background together with outside-touchable and focusable lets a tap
            // outside the popup dismiss it.
            this.setBackgroundDrawable(new ColorDrawable(0));
            this.setOutsideTouchable(true);
            this.setFocusable(true);
            this.setContentView(view);
            // -2 is the wrap-content height; the width comes from the caller's measured anchor.
            this.setHeight(-2);
            this.setWidth(width);
            this.setAnimationStyle(2131820853);
            this.setOnDismissListener(new PopupDismissListener(this));
        }
        catch (Exception ex) {
            // An exception during setup leaves the window partly configured, possibly with no
            // content, rather than failing the caller.
            ex.printStackTrace();
        }
    }

    static {
        DEFAULT_MODE = 0;
    }
}
