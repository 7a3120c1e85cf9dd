/*
 * Applies a connection state to the presenter's views and is normally posted to the main handler.
 * Both state modes first cancel the ping and connect timers, so no pending tick overwrites the new
 * state. They then show the connecting indicator with a state-specific background, hide the
 * disconnected indicator and stop the status animation. The default mode replaces any open dialog
 * with a disconnect confirmation.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.quadavan.bridalix.R;
import com.bridalix.library.dialog.DialogManager;
import com.bridalix.library.dialog.MyDialog;

import resources.DrawableLoader;

/**
 * Mode 0 shows the idle state and mode 1 the connected state. Any other value opens the
 * disconnect confirmation.
 */
public final class ConnectionStateRunnable implements Runnable {
   public final int mode;
   public final HomePresenter owner;

   public ConnectionStateRunnable(HomePresenter owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   public void run() {
      switch(this.mode) {
      case 0:
         HomePresenter controller = this.owner;

         try {
            // Either timer may be null if it was never started, so each is checked and cancelled
            // separately.
            if (controller.pingTimer != null) {
               controller.pingTimer.cancel();
            }

            if (controller.connectTimer != null) {
               controller.connectTimer.cancel();
            }

            Drawable connectingBackground = DrawableLoader.loadDrawable(controller.context, R.drawable.ic_connection_lister_section);
            controller.binding.connectingIndicator.setVisibility(View.VISIBLE);
            controller.binding.connectingIndicator.setBackground(connectingBackground);
            // Ping progress is reset to 0, and a text update for it is posted; that update runs
            // after this runnable finishes.
            controller.pingProgress = 0;

            // The nested try stops a failed post from skipping the indicator and animation updates
            // below.
            try {
               controller.mainHandler.post(new ProgressTextUpdater(controller, 0));
            } catch (Exception e) {
               e.printStackTrace();
            }

            controller.binding.disconnectedIndicator.setVisibility(View.GONE);
            controller.binding.statusView.cancelAnimation();
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      case 1:
         controller = this.owner;

         try {
            if (controller.pingTimer != null) {
               controller.pingTimer.cancel();
            }

            if (controller.connectTimer != null) {
               controller.connectTimer.cancel();
            }

            // Mode 1 repeats the mode 0 steps except for the background drawable, and it does not
            // reset progress or post a text update.
            Drawable drawable = DrawableLoader.loadDrawable(controller.context, R.drawable.circular_filled_button);
            controller.binding.connectingIndicator.setVisibility(View.VISIBLE);
            controller.binding.connectingIndicator.setBackground(drawable);
            controller.binding.disconnectedIndicator.setVisibility(View.GONE);
            controller.binding.statusView.cancelAnimation();
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      default:
         // asks before disconnecting
         controller = this.owner;
         // progressDialog holds one dialog at a time, so the old one is destroyed rather than left
         // on screen behind the new one.
         MyDialog dialog = controller.progressDialog;
         if (dialog != null) {
            dialog.destroyDialog();
         }

         // ConnectClickListener with mode 1 is passed as one of the dialog's click listeners; the
         // dialog is shown explicitly afterwards.
         controller.progressDialog = DialogManager.showSelectDialog(
                 controller.context, controller.context.getString(R.string.disconnect_confirm), null, null, "Disconnect", "Cancel", true, null, new ConnectClickListener(controller, 1), null
         );
         controller.progressDialog.showDialog();
      }
   }
}
