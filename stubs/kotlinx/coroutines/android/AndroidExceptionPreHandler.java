// Stand-in for kotlinx-coroutines-android's AndroidExceptionPreHandler (not served): on API 26-27 it hands an
// uncaught coroutine exception to the platform's pre-handler.
package kotlinx.coroutines.android;

import android.os.Build;

import java.lang.reflect.Method;

import app.coroutines.ExceptionHandler;

public final class AndroidExceptionPreHandler implements ExceptionHandler {
    @Override
    public void handleException(Object context, Throwable exception) {
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) return;
        try {
            Method getter = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            Object handler = getter.invoke(null);
            if (handler instanceof Thread.UncaughtExceptionHandler) {
                ((Thread.UncaughtExceptionHandler) handler).uncaughtException(Thread.currentThread(), exception);
            }
        } catch (Exception ignored) {
        }
    }
}
