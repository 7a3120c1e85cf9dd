// Stands for androidx.core's ActivityRecreator lambda that marks the token being recreated (package-private in core).
package tasks;

public final class RecreateRunnable implements Runnable {
    private final ActivityRelauncher.LifecycleCallbacks callbacks;
    private final Object token;

    public RecreateRunnable(ActivityRelauncher.LifecycleCallbacks callbacks, Object token) {
        this.callbacks = callbacks;
        this.token = token;
    }

    @Override
    public void run() {
        callbacks.currentlyRecreatingToken = token;
    }
}
