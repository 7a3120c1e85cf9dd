// Stand-in for Firebase components' com.google.firebase.inject.Provider (not served here).
package inject;

public interface ValueSource {
    Object get();
}
