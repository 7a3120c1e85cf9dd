// Stands for androidx.core's ActivityRecreator lambda that removes its lifecycle check (package-private in core).
package tasks;

import android.app.Application;

public final class UnregisterRunnable implements Runnable {
    private final Application application;
    private final ActivityRelauncher.LifecycleCallbacks callbacks;

    public UnregisterRunnable(Application application, ActivityRelauncher.LifecycleCallbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
