/*
 * Shortens a stack trace to at most 1024 elements by running the configured transformers in order
 * and stopping once a result fits. If the last result is still too long, a MiddleOutStrategy
 * created with the chain trims it. A trace already within the limit comes back as the same array
 * without any transformer running.
 */
package app.stacktrace;

import com.google.android.gms.internal.ads.MiddleOutStrategy;

/**
 * A implementation of {@link StackTraceTransformer} which chains multiple StackTraceTransformer, use this to trim the stack trace's
 * to at most 1024 elements.
 */
public final class StackTraceTrimmerChain implements StackTraceTransformer {

    public final StackTraceTransformer[] transformers;
    public final MiddleOutStrategy fallbackTrimmer;

    public StackTraceTrimmerChain(final StackTraceTransformer... transformers) {
        this.transformers = transformers;
        this.fallbackTrimmer = new MiddleOutStrategy();
    }

    @Override
    public final StackTraceElement[] transform(final StackTraceElement[] stackTrace) {
        if (stackTrace.length <= 1024) {
            return stackTrace;
        }

        StackTraceElement[] currentStackTrace = stackTrace;
        for (final StackTraceTransformer transformer : transformers) {
            // The size is checked before each transformer, so the output of the final transformer
            // is only checked after the loop.
            if (currentStackTrace.length <= 1024) {
                return currentStackTrace;
            }
            currentStackTrace = transformer.transform(stackTrace);
        }

        // This is also reached when no transformers were given, so a 2000-element trace then goes
        // straight to the middle-out trimmer.
        if (currentStackTrace.length > 1024) {
            currentStackTrace = fallbackTrimmer.getTrimmedStackTrace(currentStackTrace);
        }
        return currentStackTrace;
    }
}
