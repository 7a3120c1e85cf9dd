// Stand-in for Guava's InterruptibleTask as repackaged in Google Mobile Ads (not served): the task an InterruptibleTaskBlocker names.
package com.google.android.gms.internal.ads;

public abstract class InterruptibleTask implements Runnable {
}
