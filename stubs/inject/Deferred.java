// Stand-in for Firebase components' com.google.firebase.inject.Deferred (not served here):
// only the nested ReadyHandler that DialogTask's default branch calls.
package inject;

public interface Deferred {
    interface ReadyHandler {
        void handle(ValueSource source);
    }
}
