package tasks;

/**
 * Immutable holder for one boolean fixed at construction.
 */
public final class FlagHolder {
    public final boolean value;

    public FlagHolder(boolean value) {
        this.value = value;
    }

    // the int argument is ignored
    public FlagHolder(boolean value, int flags) {
        this.value = value;
    }
}
