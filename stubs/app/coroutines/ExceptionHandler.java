// Stand-in for kotlinx-coroutines' CoroutineExceptionHandler (not served).
package app.coroutines;

public interface ExceptionHandler {
    void handleException(Object context, Throwable exception);
}
