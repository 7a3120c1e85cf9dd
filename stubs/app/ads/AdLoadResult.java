// Stand-in for the Firebase result type (not served) that PaidEventCallback.completeWith hands to its task.
package app.ads;

public interface AdLoadResult {
}
