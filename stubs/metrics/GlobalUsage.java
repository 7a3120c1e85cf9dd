// Stand-in for DataTransport's GlobalMetrics (not served).
package metrics;

public final class GlobalUsage {
    public final StorageUsage storage;

    public GlobalUsage(StorageUsage storage) {
        this.storage = storage;
    }
}
