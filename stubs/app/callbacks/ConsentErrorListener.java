// Stand-in for the UMP SDK's consent-info failure listener (not served).
package app.callbacks;

import com.google.android.gms.internal.consent_sdk.zzay;

public interface ConsentErrorListener {
    void onConsentError(zzay consentError);
}
