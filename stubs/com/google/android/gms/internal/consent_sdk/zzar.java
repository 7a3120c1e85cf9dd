// Stand-in for the UMP SDK's internal shared instance type (consent_sdk.zzar; not served).
package com.google.android.gms.internal.consent_sdk;

public final class zzar {
}
