/*
 * Runs as a background task: it fetches a bitmap via zzt.zzu() using the owner's
 * adOverlayInfo.zzo.zzf, optionally blurs it with a RenderScript intrinsic blur, and posts a zzi
 * holding this task and the resulting drawable to zzs.zza. The blur flag and radius also come from
 * adOverlayInfo.zzo. When the bitmap lookup returns null, nothing is posted.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.google.android.gms.ads.internal.overlay.zzi;
import com.google.android.gms.ads.internal.overlay.zzl;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzj;
import com.google.android.gms.ads.internal.zzt;

/**
 * Loads the overlay background bitmap and blurs it when blurring is enabled.
 */
public final class BlurBackgroundTask extends zzb {
    /**
     * Supplies the context (zzb) and the overlay info whose zzo carries both the bitmap lookup
     * value and the blur settings read in zza.
     */
    public final zzl owner;

    public BlurBackgroundTask(zzl owner) {
        this.owner = owner;
    }

    @Override
    public final void zza() {
        Bitmap bitmap = zzt.zzu().zza(this.owner.adOverlayInfo.zzo.zzf);
        if (bitmap != null) {
            zzt.zzp();
            BitmapDrawable bitmapDrawable;
            Context context = this.owner.zzb;
            zzj interstitialParams = this.owner.adOverlayInfo.zzo;
            boolean blurEnabled = interstitialParams.zzd;
            float blurRadius = interstitialParams.zze;
            // Blurs only when enabled and the radius lies in (0, 25], the range
            // ScriptIntrinsicBlur accepts; a radius of 0 or 30 uses the unblurred bitmap instead.
            if (!blurEnabled || blurRadius <= 0.0f || blurRadius > 25.0f) {
                bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            } else {
                try {
                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                    Bitmap outputBitmap = Bitmap.createBitmap(scaleBitmap);
                    RenderScript renderScript = RenderScript.create(context);
                    ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                    // Input and output allocations are built from bitmaps of the same width,
                    // height and config, which forEach needs to write the output.
                    Allocation inputAllocation = Allocation.createFromBitmap(renderScript, scaleBitmap);
                    Allocation outputAllocation = Allocation.createFromBitmap(renderScript, outputBitmap);
                    blurScript.setRadius(blurRadius);
                    blurScript.setInput(inputAllocation);
                    blurScript.forEach(outputAllocation);
                    // The blurred pixels stay in the allocation until they are copied back; the
                    // destroy calls after it release the RenderScript objects created for this
                    // run.
                    outputAllocation.copyTo(outputBitmap);
                    inputAllocation.destroy();
                    outputAllocation.destroy();
                    blurScript.destroy();
                    renderScript.destroy();
                    bitmapDrawable = new BitmapDrawable(context.getResources(), outputBitmap);
                } catch (RuntimeException e) {
                    bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                }
            }
            // Hands the drawable to zzi through zzs.zza's post, so zzi runs on that handler's
            // thread rather than in this task.
            zzs.zza.post(new zzi(this, bitmapDrawable));
        }
    }
}
