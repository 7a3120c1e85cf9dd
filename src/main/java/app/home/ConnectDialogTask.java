/*
 * Runnable that the presenter posts to show one of two dialogs, chosen by the action value given
 * at construction.
 */
package app.home;

import com.bridalix.library.dialog.DialogManager;
import com.bridalix.library.dialog.MyDialog;

/**
 * Dialog runnable posted to the UI thread; action 0 asks to confirm cancelling the connection, any other value
 * shows the failure dialog.
 */
public final class ConnectDialogTask implements Runnable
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
                // Any earlier presenter dialog is destroyed before the new one replaces it in
                // progressDialog, so the field always points at the dialog being shown.
                final MyDialog dialog = controller.progressDialog;
                if (dialog != null)
                {
                    dialog.destroyDialog();
                }
                // The choice dialog offers Disconnect and Cancel, and ClickActionListener with
                // action 1 receives the choice.
                controller.progressDialog = DialogManager.showSelectDialog(controller.context, controller.context.getString(2131755105), null, null, "Disconnect", "Cancel", true, null, new ClickActionListener(controller, 1), null);
                controller.progressDialog.showDialog();
                return;
            }
            default:
            {
                final HomePresenter controller = this.controller;
                try
                {
                    // The failure dialog is built fresh and is not stored in progressDialog, so
                    // later tasks cannot close it through that field.
                    DialogManager.getFailedDialog(controller.context).showDialog();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public ConnectDialogTask(final HomePresenter controller, final int action) {
        this.action = action;
        this.controller = controller;
    }
}
