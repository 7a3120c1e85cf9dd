// Stand-in for Firebase Remote Config's FirebaseRemoteConfigFetchThrottledException (not served).
package remoteconfig;

public class ThrottledFetchException extends Exception {
    public ThrottledFetchException(String message) {
        super(message);
    }
}
