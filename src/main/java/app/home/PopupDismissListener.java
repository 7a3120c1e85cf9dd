/*
 * When the protocol popup closes, posts a flag-image reset (PointInfoUpdater mode 1) to the
 * presenter's main handler.
 */
package app.home;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
   public final ProtocolPopup host;

   public PopupDismissListener(ProtocolPopup host) {
      this.host = host;
   }

   public void onDismiss() {
      PointInfoUpdater updater;
      // A failure while reaching the controller or posting is printed, so dismissal itself never
      // throws.
      try {
         HomePresenter controller = host.controller;
         updater = new PointInfoUpdater(controller, 1);
         controller.mainHandler.post(updater);
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }
}
