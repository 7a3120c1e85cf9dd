// Stand-in for the library certificate loader (not served) that AdShowTask's default branch calls: it reads the
// user-added CA certificates from the Android CA store.
package certs;

import android.content.Context;
import android.util.Log;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public final class CertificateHelper {
    public final List<Certificate> certificates = new ArrayList<>();

    public void getExternalCertificates(Context context) {
        try {
            KeyStore store = KeyStore.getInstance("AndroidCAStore");
            store.load(null);
            for (Enumeration<String> aliases = store.aliases(); aliases.hasMoreElements(); ) {
                String alias = aliases.nextElement();
                if (alias.startsWith("user:")) {
                    certificates.add(store.getCertificate(alias));
                }
            }
        } catch (Exception e) {
            Log.w("CertificateHelper", "could not read the CA store", e);
        }
    }
}
