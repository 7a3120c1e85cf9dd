// Stands for emoji2's repackaged flatbuffers Utf8 (libs/repackaged.jar, not on the class path): the shared
// default instance that BufferTable sets up.
package buffer.tables;

public final class StrictMode {
    public static final class BufferHelper {
        public static BufferHelper instance;
    }
}
