// Stand-in for Firebase components' Event (not served): a published payload of some type.
package app.callbacks;

public final class CallbackResult {
    public final Class<?> type;
    public final Object payload;

    public CallbackResult(Class<?> type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
