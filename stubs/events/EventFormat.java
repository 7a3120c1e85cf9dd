// Stand-in for DataTransport's Encoding (not served): the name of a payload encoding.
package events;

public final class EventFormat {
    public final String name;

    private EventFormat(String name) {
        this.name = name;
    }

    public static EventFormat of(String name) {
        return new EventFormat(name);
    }
}
