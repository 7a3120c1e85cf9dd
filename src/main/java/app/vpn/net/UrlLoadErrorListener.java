/*
 * On a load failure, logs the URL and the error's text through zzcfi.zzj, then passes null to the
 * paired LoadCallback, which forwards it to zzd.
 */
package app.vpn.net;

import com.google.android.gms.internal.ads.zzajf;
import com.google.android.gms.internal.ads.zzajk;
import com.google.android.gms.internal.ads.zzcfi;

public final class UrlLoadErrorListener implements zzajf {
    public final LoadCallback callback;
    public final String url;

    public UrlLoadErrorListener(String str, LoadCallback loadCallback) {
        this.url = str;
        this.callback = loadCallback;
    }

    @Override // com.google.android.gms.internal.ads.zzajf
    public final void zza(zzajk zzajkVar) {
        zzcfi.zzj("Failed to load URL: " + this.url + "\n" + zzajkVar.toString());
        this.callback.zza(null);
    }
}
