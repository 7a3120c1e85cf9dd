// Stand-in for DataTransport's LogSourceMetrics (not served): dropped-event counts of one log source.
package metrics;

import java.util.List;

public final class SourceMetrics {
    public final String logSource;
    public final List<DroppedEventCount> dropped;

    public SourceMetrics(String logSource, List<DroppedEventCount> dropped) {
        this.logSource = logSource;
        this.dropped = dropped;
    }
}
