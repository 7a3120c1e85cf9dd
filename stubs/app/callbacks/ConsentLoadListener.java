// Stand-in for the UMP SDK's consent-info success listener (not served).
package app.callbacks;

public interface ConsentLoadListener {
    void onConsentLoaded(ConsentInfo consentInfo);
}
