// Stand-in for the UMP SDK's ConsentInformation (not served): only the type the listeners pass.
package app.callbacks;

public interface ConsentInfo {
}
