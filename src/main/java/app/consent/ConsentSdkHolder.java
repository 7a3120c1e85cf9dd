package app.consent;

import com.google.android.gms.internal.consent_sdk.zzar;

/**
 * Holds a shared consent SDK instance
 */
public final class ConsentSdkHolder {

    /**
     * One instance created at class load and shared by every caller.
     */
    public static final zzar consentSdk = new zzar();

}
