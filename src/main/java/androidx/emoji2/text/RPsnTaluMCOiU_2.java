package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

// Forwards to the wrapped callback, then shuts down the executor in either case.
public final class RPsnTaluMCOiU_2 extends bSDulK_2.inVJjMzZ_2 {
    public final bSDulK_2.inVJjMzZ_2 BNmrVkeMN;
    public final ThreadPoolExecutor QrePCHatPNYgOB;

    @Override
    public final void BNmrVkeMN(Throwable throwable) {
        // The finally shuts the executor down even when the wrapped callback throws. Tasks already
        // submitted still run, but new ones are refused.
        try {
            this.BNmrVkeMN.BNmrVkeMN(throwable);
        } finally {
            this.QrePCHatPNYgOB.shutdown();
        }
    }

    @Override
    public final void QrePCHatPNYgOB(kYoVBwpOPUispcv_2 metadataSnapshot) {
        try {
            this.BNmrVkeMN.QrePCHatPNYgOB(metadataSnapshot);
        } finally {
            this.QrePCHatPNYgOB.shutdown();
        }
    }

    public RPsnTaluMCOiU_2(bSDulK_2.inVJjMzZ_2 loadCallback,
                            ThreadPoolExecutor threadPoolExecutor) {
        this.BNmrVkeMN = loadCallback;
        this.QrePCHatPNYgOB = threadPoolExecutor;
    }
}
