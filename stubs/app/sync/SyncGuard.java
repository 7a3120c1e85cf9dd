// Stand-in for DataTransport's SynchronizationGuard (not served): a critical section runs its callback.
package app.sync;

public interface SyncGuard {
    <T> T runCriticalSection(ResultCallback callback);

    interface ResultCallback {
        Object execute();
    }
}
