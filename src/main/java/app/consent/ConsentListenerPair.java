/*
 * Combines one load listener and one error listener into a single object that can be handed over
 * wherever both callback kinds are expected. Each callback goes unchanged to the matching stored
 * listener, so the pair keeps no state beyond the two references.
 */
package app.consent;

import app.callbacks.ConsentErrorListener;
import app.callbacks.ConsentInfo;
import app.callbacks.ConsentLoadListener;

import com.google.android.gms.internal.consent_sdk.zzay;

/**
 * A pair of consent listeners used internally
 */
public final class ConsentListenerPair implements ConsentLoadListener, ConsentErrorListener {

    public final ConsentLoadListener loadListener;


    public final ConsentErrorListener errorListener;



    /**
     * Neither listener is checked for null; a null one fails only when its own callback fires.
     */
    public ConsentListenerPair(ConsentLoadListener loadListener, ConsentErrorListener errorListener) {
        this.loadListener = loadListener;
        this.errorListener = errorListener;
    }

    /**
     * Each callback forwards to the stored listener of its own kind.
     */
    @Override
    public final void onConsentError(zzay consentError) {
        errorListener.onConsentError(consentError);
    }


    @Override
    public final void onConsentLoaded(ConsentInfo consentInfo) {
        loadListener.onConsentLoaded(consentInfo);
    }
}
