// Stand-in for DataTransport's TransportContext (not served): the backend events are sent to.
package transport;

public final class ConnectionConfig {
    public final String backendName;

    public ConnectionConfig(String backendName) {
        this.backendName = backendName;
    }
}
