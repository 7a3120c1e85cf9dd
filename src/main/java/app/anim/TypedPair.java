/*
 * A mutable holder for two values of one type, both starting as null.
 */
package app.anim;

public final class TypedPair <T> {
    public T first;
    public T second;
}
