/*
 * Runnable that the presenter posts for two UI jobs, chosen by action. Action 0 writes the current
 * ping progress into the progress label. Any other value replaces the presenter dialog with an
 * info dialog. Exceptions in either job are printed and swallowed, so a failed run leaves the old
 * text or dialog in place.
 */
package app.home;

import com.quadavan.bridalix.activities.MainActivity;
import com.bridalix.library.dialog.DialogManager;
import com.bridalix.library.dialog.MyDialog;

public final class ProgressTextUpdater implements Runnable
{
    public final int action;
    public final HomePresenter controller;

    @Override
    public final void run()
    {
        switch (this.action)
        {
            case 0:
            {
                final HomePresenter controller = this.controller;
                try
                {
                    // When sessionCounter is 2 the raw value is shown, 100 included. Otherwise
                    // only 100 is capped: pingProgress 100 with sessionCounter 1 shows 99, while
                    // 57 shows 57.
                    if (MainActivity.sessionCounter == 2)
                    {
                        controller.binding.progressText.setText(String.valueOf(controller.pingProgress));
                    }
                    else if (controller.pingProgress == 100)
                    {
                        // 100 is only shown once the connection is established
                        controller.binding.progressText.setText(String.valueOf(99));
                    }
                    else
                    {
                        controller.binding.progressText.setText(String.valueOf(controller.pingProgress));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return;
            }
            default:
            {
                final HomePresenter controller = this.controller;
                try
                {
                    // An open dialog, if any, is destroyed first so only one presenter dialog
                    // exists at a time.
                    final MyDialog dialog = controller.progressDialog;
                    if (dialog != null)
                    {
                        dialog.destroyDialog();
                    }
                    // The new info dialog is stored in progressDialog, so later tasks such as
                    // ConnectDialogTask can destroy it.
                    controller.progressDialog = DialogManager.showInfoDialog(controller.context, controller.context.getString(2131755103));
                    controller.progressDialog.showDialog();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public ProgressTextUpdater(final HomePresenter controller, final int action) {
        this.action = action;
        this.controller = controller;
    }
}
