/*
 * Forwards each value delivered through zza unchanged to the inherited zzd.
 */
package app.vpn.net;

import com.google.android.gms.internal.ads.zzajg;
import com.google.android.gms.internal.ads.zzcga;

public final class LoadCallback extends zzcga implements zzajg {
    @Override
    public final void zza(Object obj) {
        super.zzd(obj);
    }
}
