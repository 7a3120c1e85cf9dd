// Stand-in for Play services' internal executor factory (internal.common.zze) (not served).
package com.google.android.gms.internal.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface zze {
    ExecutorService zza(int priority);

    ExecutorService zzb(ThreadFactory threadFactory, int priority);

    ExecutorService zzc(int threads, ThreadFactory threadFactory, int priority);
}
