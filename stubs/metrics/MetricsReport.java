// Stand-in for DataTransport's ClientMetrics (not served) and the builder its loader fills.
package metrics;

import java.util.ArrayList;
import java.util.List;

public final class MetricsReport {
    public final TimeRange timeRange;
    public final List<SourceMetrics> sourceMetrics;
    public final GlobalUsage globalUsage;
    public final String appNamespace;

    public MetricsReport(TimeRange timeRange, List<SourceMetrics> sourceMetrics, GlobalUsage globalUsage, String appNamespace) {
        this.timeRange = timeRange;
        this.sourceMetrics = sourceMetrics;
        this.globalUsage = globalUsage;
        this.appNamespace = appNamespace;
    }

    /**
     * Has public fields and no build method, unlike ClientMetrics.Builder's setters and build().
     */
    public static final class Builder {
        public List<SourceMetrics> sourceMetrics = new ArrayList<>();
        public TimeRange timeRange;
        public GlobalUsage globalUsage;
        public String appNamespace = "";
    }
}
