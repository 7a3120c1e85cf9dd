package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

// Forwards to the wrapped callback, then shuts down the executor in either case.
public final class RPsnTaluMCOiU_2 extends EmojiCompat.MetadataRepoLoaderCallback {
    public final EmojiCompat.MetadataRepoLoaderCallback BNmrVkeMN;
    public final ThreadPoolExecutor QrePCHatPNYgOB;

    @Override
    public final void onFailed(Throwable throwable) {
        // The finally shuts the executor down even when the wrapped callback throws. Tasks already
        // submitted still run, but new ones are refused.
        try {
            this.BNmrVkeMN.onFailed(throwable);
        } finally {
            this.QrePCHatPNYgOB.shutdown();
        }
    }

    @Override
    public final void onLoaded(MetadataRepo metadataSnapshot) {
        try {
            this.BNmrVkeMN.onLoaded(metadataSnapshot);
        } finally {
            this.QrePCHatPNYgOB.shutdown();
        }
    }

    public RPsnTaluMCOiU_2(EmojiCompat.MetadataRepoLoaderCallback loadCallback,
                            ThreadPoolExecutor threadPoolExecutor) {
        this.BNmrVkeMN = loadCallback;
        this.QrePCHatPNYgOB = threadPoolExecutor;
    }
}
