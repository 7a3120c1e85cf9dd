package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of the encrypted texts the app sends and receives.
 */
public final class Base64Helper {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
