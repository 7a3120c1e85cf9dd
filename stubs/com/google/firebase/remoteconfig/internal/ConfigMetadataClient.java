// Stand-in for Firebase Remote Config's ConfigMetadataClient (not served): fetch
// metadata kept in SharedPreferences, guarded by its lock.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public final class ConfigMetadataClient {
    public final Object frcInfoLock = new Object();
    public final SharedPreferences frcMetadata;

    public ConfigMetadataClient(SharedPreferences prefs) {
        this.frcMetadata = prefs;
    }
}
