// Stands for androidx.core's ActivityRecreator (package-private in core, so TaskRunnable's case 0 cannot reach it):
// the reflected ActivityThread members and the lifecycle check used to relaunch an activity below API 28.
package tasks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ActivityRelauncher {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Class<?> activityThreadClass = find("android.app.ActivityThread");
    public static final Field activitiesField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    public static final Method fallbackField = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method fallbackMethod = method("performStopActivity", IBinder.class, boolean.class);
    public static final Method recreateMethod = (android.os.Build.VERSION.SDK_INT == 26 || android.os.Build.VERSION.SDK_INT == 27)
            ? method("requestRelaunchActivity", IBinder.class, java.util.List.class, java.util.List.class, int.class, boolean.class,
                    android.content.res.Configuration.class, android.content.res.Configuration.class, boolean.class, boolean.class)
            : null;

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            Field f = Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        if (activityThreadClass == null) return null;
        try {
            Method m = activityThreadClass.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }

    // Stops the old instance when it is paused after being destroyed without a stop (the platform skips it).
    public static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public Object currentlyRecreatingToken;
        private Activity activity;
        private final int recreatingHashCode;
        private boolean started;
        private boolean destroyed;
        private boolean stopQueued;

        public LifecycleCallbacks(Activity aboutToRecreate) {
            this.activity = aboutToRecreate;
            this.recreatingHashCode = aboutToRecreate.hashCode();
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
            if (activity == a) started = true;
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
            if (!destroyed || stopQueued || started || currentlyRecreatingToken == null || a.hashCode() != recreatingHashCode) return;
            try {
                final Object token = tokenField.get(a);
                final Object thread = activitiesField.get(a);
                if (token != currentlyRecreatingToken || thread == null) return;
                stopQueued = true;
                currentlyRecreatingToken = null;
                mainHandler.postAtFrontOfQueue(() -> {
                    try {
                        if (fallbackField != null) fallbackField.invoke(thread, token, false, "AppCompat recreation");
                        else fallbackMethod.invoke(thread, token, false);
                    } catch (Throwable ignored) {
                    }
                });
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (activity == a) {
                activity = null;
                destroyed = true;
            }
        }
    }
}
