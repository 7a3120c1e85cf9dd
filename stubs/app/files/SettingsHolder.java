// Stand-in for Crashlytics' report persistence constants (not served): the length of the event file name
// prefix ("event" and a 10-digit counter) that event files are sorted by.
package app.files;

public final class SettingsHolder {
    public static final int prefixLength = "event".length() + 10;
}
