package app.stacktrace;

/**
 * Transform the stack, like trimming it, remove duplicates etc.
 */
public interface StackTraceTransformer {

    /**
     * @return A transformed stack trace
     */
    StackTraceElement[] transform(StackTraceElement[] stackTraceElements);
}
