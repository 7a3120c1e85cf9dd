// Stand-in for DataTransport's LogEventDropped (not served): a count of events dropped for a reason.
package metrics;

public final class DroppedEventCount {
    public enum Reason {
        REASON_UNKNOWN(0), MESSAGE_TOO_OLD(1), CACHE_FULL(2), PAYLOAD_TOO_BIG(3), MAX_RETRIES_REACHED(4), INVALID_PAYLOD(5), SERVER_ERROR(6);

        private final int number;

        Reason(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    public final long count;
    public final Reason reason;

    public DroppedEventCount(long count, Reason reason) {
        this.count = count;
        this.reason = reason;
    }
}
