// Stand-in for Firebase components' EventHandler (not served): receives a published event.
package app.callbacks;

public interface CallbackListener {
    void deliver(CallbackResult event);
}
