// Stand-in for the UMP SDK's internal form error (consent_sdk.zzay; not served).
package com.google.android.gms.internal.consent_sdk;

public class zzay extends Exception {
    public zzay(String message) {
        super(message);
    }
}
