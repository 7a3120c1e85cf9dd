// Stand-in for Firebase A/B Testing's AbtException (not served).
package abt;

public class AbtException extends Exception {
    public AbtException(String message) {
        super(message);
    }
}
