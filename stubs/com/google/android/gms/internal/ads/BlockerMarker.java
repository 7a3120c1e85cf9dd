// Stand-in for the marker argument of Guava's InterruptibleTask.Blocker constructor, as repackaged in Google
// Mobile Ads (not served).
package com.google.android.gms.internal.ads;

public final class BlockerMarker {
}
