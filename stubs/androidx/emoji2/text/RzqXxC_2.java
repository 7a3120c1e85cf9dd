// Stands for emoji2's FontRequestEmojiCompatConfig (obfuscated RzqXxC_2): its FontRequestMetadataLoader keeps
// these members private, so QZolwbeVOege_2's case 0 reads them from this copy.
package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public final class RzqXxC_2 {
    public static final class QrePCHatPNYgOB_2 {
        public final Object yhmZuPwfeb = new Object();
        public EmojiCompat.MetadataRepoLoaderCallback inVJjMzZ;
        public final FontRequestEmojiCompatConfig.FontProviderHelper YrcUic;
        public final Context BNmrVkeMN;
        public final FontRequest request;

        public QrePCHatPNYgOB_2(Context context, FontRequest request, FontRequestEmojiCompatConfig.FontProviderHelper helper) {
            this.BNmrVkeMN = context.getApplicationContext();
            this.request = request;
            this.YrcUic = helper;
        }

        // Fetches the font family and returns its first font; a failed fetch throws.
        public FontsContractCompat.FontInfo yhmZuPwfeb() {
            FontsContractCompat.FontFamilyResult result;
            try {
                result = YrcUic.fetchFonts(BNmrVkeMN, request);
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
        public void QrePCHatPNYgOB() {
            synchronized (yhmZuPwfeb) {
                inVJjMzZ = null;
            }
        }
    }
}
