// Stand-in for a Google Mobile Ads internal settable future (zzcga, not served).
package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

public class zzcga extends CompletableFuture {
    // Sets the result; false when it was already set.
    public boolean zzd(Object value) {
        return complete(value);
    }
}
