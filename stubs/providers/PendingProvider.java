// Stand-in for Firebase components' OptionalProvider (not served here): the fields DialogTask's
// default branch reads and writes. Until a value is provided, value is EMPTY and handlers queue.
package providers;

import inject.Deferred;
import inject.ValueSource;

public class PendingProvider {
    public static final ValueSource EMPTY = () -> null;

    public Deferred.ReadyHandler pendingHandler;
    public volatile ValueSource value = EMPTY;

    public PendingProvider(Deferred.ReadyHandler pendingHandler) {
        this.pendingHandler = pendingHandler;
    }
}
