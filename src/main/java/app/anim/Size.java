/*
 * A mutable width and height pair that defaults to 1 by 1 and prints as, for example, 2.0x3.0.
 */
package app.anim;

public final class Size {
    public float width;
    public float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public Size() {
        this(1.0f, 1.0f);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
