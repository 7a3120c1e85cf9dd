// Stands for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader: the served class keeps
// it and these members private, so DeferredTask's case 0 reads them from this copy.
package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public final class FontRequestMetadataLoader {
    public final Object lock = new Object();
    public EmojiCompat.MetadataRepoLoaderCallback callback;
    public final FontRequestEmojiCompatConfig.FontProviderHelper fontProviderHelper;
    public final Context context;
    public final FontRequest request;

    public FontRequestMetadataLoader(Context context, FontRequest request, FontRequestEmojiCompatConfig.FontProviderHelper helper) {
        this.context = context.getApplicationContext();
        this.request = request;
        this.fontProviderHelper = helper;
    }

    // Fetches the font family and returns its first font; a failed fetch throws.
    public FontsContractCompat.FontInfo retrieveFontInfo() {
        FontsContractCompat.FontFamilyResult result;
        try {
            result = fontProviderHelper.fetchFonts(context, request);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("provider not found", e);
        }
        if (result.getStatusCode() != 0) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    // Ends the load: the callback is dropped so it is called at most once.
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
