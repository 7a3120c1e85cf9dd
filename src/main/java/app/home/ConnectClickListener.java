/*
 * Handles two taps on the home page, chosen by the action value: action 0 starts a connect attempt
 * or reflects an already running session, and any other action stops the VPN and resets the page.
 * Both branches read or reset MainActivity's static sessionCounter, and the disconnect branch also
 * reads and resets exitRequested. Both act on HomePresenter through its handler, binding, popup
 * and report methods.
 */
package app.home;

import android.view.View;

import tasks.TaskRunnable;

import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnCoreController;

public final class ConnectClickListener implements View.OnClickListener
{
    public final int action;
    public final HomePresenter controller;

    @Override
    public final void onClick(final View view)
    {
        switch (this.action)
        {
            case 0:
            {
                final HomePresenter controller = this.controller;
                // The state is set to 3 before branching, so every path, including the popup one,
                // starts from it.
                controller.connectState = 3;
                // A sessionCounter of 2 posts a connection-state update and 1 only refreshes the
                // button; any other value, such as 0 after a disconnect, opens the protocol
                // chooser.
                if (MainActivity.sessionCounter == 2)
                {
                    controller.mainHandler.post(new ConnectionStateRunnable(controller, 2));
                }
                else if (MainActivity.sessionCounter == 1)
                {
                    controller.updateConnectButton();
                }
                else
                {
                    try
                    {
                        controller.mainHandler.post(new TaskRunnable(controller, 5));
                        // The flag view is measured first and its width is passed as the popup
                        // width, so the dropdown can line up under the flag.
                        controller.binding.flagView.measure(0, 0);
                        controller.popup = new ProtocolPopup(controller.context, controller.pointTypeFilter, controller.rootFragment, controller.binding.flagView.getWidth());
                        controller.popup.showAsDropDown(controller.binding.flagView, 0, 0);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                return;
            }
            default:
            {
                final HomePresenter controller = this.controller;
                try
                {
                    // The counter is cleared before the VPN is stopped, so the next tap on action
                    // 0 falls through to the protocol chooser.
                    MainActivity.sessionCounter = 0;
                    VpnCoreController.stopVpn();
                    controller.resetConnectionUi();
                    // A failed result is reported only when an exit was requested; the flag is
                    // then cleared whatever its value was.
                    if (MainActivity.exitRequested)
                    {
                        controller.notifyConnectResult(false);
                    }
                    MainActivity.exitRequested = false;
                    controller.reportDisconnect();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public ConnectClickListener(final HomePresenter controller, final int action) {
        this.action = action;
        this.controller = controller;
    }
}
