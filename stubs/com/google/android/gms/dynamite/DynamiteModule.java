// Stand-in for Play services basement's DynamiteModule (not served): only the version policy types that
// dynamite.PreferHighestOrRemoteVersionPolicy implements.
package com.google.android.gms.dynamite;

import android.content.Context;

public final class DynamiteModule {
    public interface VersionPolicy {
        SelectionResult selectModule(Context context, String moduleId, IVersions versions);

        interface IVersions {
            int zza(Context context, String moduleId);

            int zzb(Context context, String moduleId, boolean forceStaging);
        }

        final class SelectionResult {
            public int localVersion;
            public int remoteVersion;
            public int selection;
        }
    }
}
