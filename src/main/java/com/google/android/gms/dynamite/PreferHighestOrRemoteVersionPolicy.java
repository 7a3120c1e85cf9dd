/*
 * Chooses between a module's local and remote versions, returning selection 0 when neither exists,
 * 1 for the remote version and -1 for the local one.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Module version selection policy preferring the higher of the local and remote version,
 * the remote one on a tie.
 */
public final class PreferHighestOrRemoteVersionPolicy implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) {
        DynamiteModule.VersionPolicy.SelectionResult vars = new DynamiteModule.VersionPolicy.SelectionResult();
        vars.localVersion = versions.zza(context, moduleId);
        vars.remoteVersion = versions.zzb(context, moduleId, true);
        int localVersion;
        // Both versions 0 gives 0. Otherwise remote wins ties and higher values: local 3 with
        // remote 3 gives 1, local 0 with remote 2 gives 1, and local 5 with remote 4 gives -1.
        if ((localVersion = vars.localVersion) == 0) {
            if (vars.remoteVersion == 0) {
                vars.selection = 0;
                return vars;
            }
            localVersion = 0;
        }
        if (vars.remoteVersion >= localVersion) {
            vars.selection = 1;
            return vars;
        }
        vars.selection = -1;
        return vars;
    }
}
