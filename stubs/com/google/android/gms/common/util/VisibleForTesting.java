// Stand-in for Play services basement's VisibleForTesting annotation (not served).
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
