// Stand-in for the app's native string/tunnel-file cipher (an AES key inside a native library that is
// not here). It decodes nothing: text passes through unchanged and no tunnel file is bundled.
package com.quadavan.bridalix.utils;

import java.nio.charset.StandardCharsets;

public final class DecryptNativeUtil {

    public static String encodeAES(String text) {
        return text;
    }

    public static String decodeAES(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decryptFile(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /** No tunnel file is bundled; callers fall back to the cached preference, then Remote Config. */
    public static String getTunnelFile(int index) {
        return null;
    }
}
