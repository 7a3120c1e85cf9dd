/*
 * Ties a thread pool's lifetime to one emoji metadata load, so the pool stops as soon as the load
 * reports its outcome.
 */
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

// Forwards to the wrapped callback, then shuts down the executor in either case.
public final class ExecutorShutdownLoaderCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    public final EmojiCompat.MetadataRepoLoaderCallback loaderCallback;
    public final ThreadPoolExecutor executor;

    @Override
    public final void onFailed(Throwable throwable) {
        try {
            // If the wrapped callback throws, the finally block still stops the pool, and the
            // exception then propagates to the caller.
            this.loaderCallback.onFailed(throwable);
        } finally {
            // After shutdown, tasks already queued still finish but no new ones are accepted, so
            // this executor cannot run a second load.
            this.executor.shutdown();
        }
    }

    @Override
    public final void onLoaded(MetadataRepo metadataSnapshot) {
        try {
            this.loaderCallback.onLoaded(metadataSnapshot);
        } finally {
            this.executor.shutdown();
        }
    }

    public ExecutorShutdownLoaderCallback(EmojiCompat.MetadataRepoLoaderCallback loadCallback,
                                          ThreadPoolExecutor threadPoolExecutor) {
        this.loaderCallback = loadCallback;
        this.executor = threadPoolExecutor;
    }
}
