// Stand-in for Guava's InterruptibleTask as repackaged in Google Mobile Ads (not served): the task a Blocker names.
package com.google.android.gms.internal.ads;

public abstract class KPUuWAdTe implements Runnable {
}
