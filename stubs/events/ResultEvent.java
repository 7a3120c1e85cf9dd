// Stands for androidx.core.app.MultiWindowModeChangedInfo (core 1.7+, newer than the served core 1.5.0).
package events;

public final class ResultEvent {
    public final boolean entry;

    public ResultEvent(boolean isInMultiWindowMode) {
        this.entry = isInMultiWindowMode;
    }
}
