/*
 * A Runnable that carries a kind code, a target and a payload, and run dispatches on kind. Kind 0
 * reveals a FailedDialog's close button through its static entry point; every other kind hands a
 * ValueSource to a PendingProvider and fails if that provider already holds a value.
 */
package com.bridalix.library.dialog;

import databinding.MyFailedDialogViewBinding;

import inject.Deferred;
import inject.ValueSource;

import providers.PendingProvider;

public final class DialogTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DialogTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                FailedDialog failedDialog = (FailedDialog) this.target;
                MyFailedDialogViewBinding layout = (MyFailedDialogViewBinding) this.payload;
                FailedDialog.showCloseButton(failedDialog, layout);
                return;
            }
            // Rejects a second delivery, then under the provider's lock takes the pending handler,
            // clears it and stores the value; the handler is invoked after the lock is released,
            // so its code does not run while holding the provider's monitor.
            default: {
                PendingProvider provider = (PendingProvider) this.target;
                ValueSource source = (ValueSource) this.payload;
                if (provider.value != PendingProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.ReadyHandler action;
                synchronized (provider) {
                    action = provider.pendingHandler;
                    provider.pendingHandler = null;
                    provider.value = source;
                }
                action.handle(source);
                return;
            }
        }
    }
}
