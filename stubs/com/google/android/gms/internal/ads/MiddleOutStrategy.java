// Stand-in for Crashlytics' MiddleOutStrategy(1024) (not served): keeps the first
// and last 512 frames of a longer stack trace.
package com.google.android.gms.internal.ads;

public final class MiddleOutStrategy {
    private static final int MAX = 1024;

    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] trace) {
        if (trace.length <= MAX) return trace;
        StackTraceElement[] trimmed = new StackTraceElement[MAX];
        int head = MAX / 2;
        System.arraycopy(trace, 0, trimmed, 0, head);
        System.arraycopy(trace, trace.length - (MAX - head), trimmed, head, MAX - head);
        return trimmed;
    }
}
