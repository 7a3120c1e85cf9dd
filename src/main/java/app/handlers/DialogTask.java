/*
 * A Runnable that either shows an info dialog on Activity7 or delivers a result to a callback
 * listener, picked by kind. For kind 0, first is the activity and second the message; for any
 * other kind, first is a Map.Entry whose key is the CallbackListener and second the CallbackResult
 * handed to it.
 */
package app.handlers;

import com.quadavan.bridalix.activities.Activity7;
import com.bridalix.library.dialog.DialogManager;

import java.util.Map;

import app.callbacks.CallbackListener;
import app.callbacks.CallbackResult;

public final class DialogTask implements Runnable {

    public final int kind;

    public final Object first;

    public final Object second;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Activity7 activity7 = (Activity7) this.first;

                String message = (String) this.second;

                // getClass() throws at once on a null activity, before the try block.
                activity7.getClass();

                try {
                    activity7.dialog = DialogManager.showInfoDialog(activity7.activityContext, message);
                    activity7.dialog.showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            default:
                Map.Entry entry = (Map.Entry) this.first;

                CallbackResult result = (CallbackResult) this.second;

                CallbackListener listenerObj = (CallbackListener) entry.getKey();

                listenerObj.deliver(result);
        }
    }

    public DialogTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
