// Stand-in for the Google Mobile Ads internal ad web view (zzcli): only destroy (not served).
package com.google.android.gms.internal.ads;

public interface zzcli {
    void destroy();
}
