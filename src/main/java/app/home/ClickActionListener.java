/*
 * Handles clicks on the home screen, with the behavior chosen by mode. Mode 0 drives the connect
 * button from the shared static session counter. Every other mode cancels the session: it clears
 * that counter, stops the VPN, resets the presenter's connection UI and reports the cancel.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.quadavan.bridalix.activities.Activity7;
import com.quadavan.bridalix.activities.MainActivity;
import com.quadavan.bridalix.conservicefile.epiphancore.VpnCoreController;

public final class ClickActionListener implements View.OnClickListener {
   public final int mode;
   public final HomePresenter owner;

   public ClickActionListener(HomePresenter owner,int mode) {
      this.mode = mode;
      this.owner = owner;
   }


   public void onClick(View v) {
      switch (mode) {
         case 0: {
            HomePresenter controller = this.owner;
            try {
               // connectState becomes 1 before the branch, even on the path that only refreshes
               // the button.
               controller.connectState = 1;
               // sessionCounter 2 asks for disconnect confirmation and 1 asks to cancel connecting. Any other
               // value opens the point picker with the current filter.
               int counter = MainActivity.sessionCounter;
               if (counter == 2) {
                  // Posted to the main handler; ConnectionStateRunnable with mode 2 falls to its
                  // default branch and opens the confirmation dialog.
                  controller.mainHandler.post(new ConnectionStateRunnable(controller, 2));

               } else {
                  if (counter == 1) {
                     controller.updateConnectButton();
                     return;
                  }

                  MainActivity activity = controller.mainActivity;
                  int filter = controller.pointTypeFilter;
                  // The picker is started through the activity's result launcher, so its result
                  // goes to that launcher's callback.
                  Intent intent = new Intent(activity.mainActivity, Activity7.class);
                  intent.putExtra("mode", filter);
                  activity.resultLauncher.launch(intent);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            return;
         }
         default:
            HomePresenter controller = this.owner;
            try {
               // Static state is cleared first, then the VPN stops, then the UI reset and the
               // report follow; an exception at any step skips the remaining steps.
               MainActivity.sessionCounter = 0;
               MainActivity.exitRequested = false;
               VpnCoreController.stopVpn();
               controller.resetConnectionUi();
               controller.reportConnectCancel();
            } catch (Exception e) {
               e.printStackTrace();
            }
      }

   }


}
