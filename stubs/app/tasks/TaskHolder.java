// Stand-in for DataTransport's Uploader (not served): the event store its critical sections load from and
// record delivered events in.
package app.tasks;

import persistence.LocalEventStore;

public final class TaskHolder {
    public final LocalEventStore executor;

    public TaskHolder(LocalEventStore store) {
        this.executor = store;
    }
}
