// Stands for androidx.core's ActivityRecreator (package-private in core, so TaskRunnable's case 0 cannot reach it),
// with plain bodies: the reflected ActivityThread members are not looked up (null, so the relaunch below API 28
// falls back to recreate()), and the lifecycle check that would stop the old instance does nothing.
package tasks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ActivityRelauncher {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Field activitiesField = null;
    public static final Field tokenField = null;
    public static final Method fallbackField = null;
    public static final Method fallbackMethod = null;
    public static final Method recreateMethod = null;

    public static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public Object currentlyRecreatingToken;

        public LifecycleCallbacks(Activity aboutToRecreate) {
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
        }
    }
}
