// Stand-in for Firebase Remote Config's ConfigFetchHandler (obfuscated BNmrVkeMN_2; not served): its metadata client.
package com.google.firebase.remoteconfig.internal;

public final class BNmrVkeMN_2 {
    public final QrePCHatPNYgOB_2 inVJjMzZ;

    public BNmrVkeMN_2(QrePCHatPNYgOB_2 metadata) {
        this.inVJjMzZ = metadata;
    }
}
