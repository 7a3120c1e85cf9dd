/*
 * Marks a Future whose result can be observed; it adds no members.
 */
package future;

import java.util.concurrent.Future;

public interface ObservableFuture<V> extends Future<V> {
}
