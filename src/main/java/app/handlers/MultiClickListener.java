/*
 * Dispatches a view click to one of five behaviours picked by the action index. Action 0 opens a
 * store page from a MainActivity, 1 shows a WelcomeActivity's intro dialog, and 2 toggles the home
 * drawer. Action 3 selects point type 0 in a ProtocolPopup, and any other index forwards the click
 * to a MyDialog's first-button handler. The target given at construction must be of the type its
 * action casts to, or the click throws ClassCastException.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.home.HomePresenter;
import app.home.ProtocolPopup;
import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.activities.WelcomeActivity;
import com.bridalix.library.dialog.MyDialog;

/**
 * Click listener whose behaviour is chosen by the action index given at construction.
 */
public final class MultiClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public MultiClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                // Open the store page in the store app, falling back to any viewer
                try {
                    Context context = mainActivity.context;
                    // Both URIs come from format string resources filled with this app's package
                    // name. The first intent is limited to the package named by another resource,
                    // so only that app may handle it.
                    Uri uri = Uri.parse(context.getString(2131755215, context.getPackageName()));
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setPackage(mainActivity.context.getString(2131755242));
                    mainActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Context context = mainActivity.context;
                    // The fallback intent has no package set, so any activity able to view the URI
                    // can open it.
                    Uri uri = Uri.parse(context.getString(2131755302, context.getPackageName()));
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
                }
                break;
            }
            case 1: {
                WelcomeActivity welcomeActivity = (WelcomeActivity) target;
                welcomeActivity.showIntroDialog(welcomeActivity.context);
                break;
            }
            case 2: {
                HomePresenter presenter = (HomePresenter) target;
                // A failure while toggling the drawer is printed and does not escape the click.
                try {
                    presenter.mainActivity.toggleDrawer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3:
                ((ProtocolPopup) target).controller.selectPointType(0);
                break;
            default:
                MyDialog.onFirstButtonClick((MyDialog) target, view);
                break;
        }
    }
}
