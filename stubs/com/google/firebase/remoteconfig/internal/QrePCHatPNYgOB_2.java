// Stand-in for Firebase Remote Config's ConfigMetadataClient (obfuscated QrePCHatPNYgOB_2; not served): fetch
// metadata kept in SharedPreferences, guarded by its lock.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public final class QrePCHatPNYgOB_2 {
    public final Object QrePCHatPNYgOB = new Object();
    public final SharedPreferences BNmrVkeMN;

    public QrePCHatPNYgOB_2(SharedPreferences prefs) {
        this.BNmrVkeMN = prefs;
    }
}
