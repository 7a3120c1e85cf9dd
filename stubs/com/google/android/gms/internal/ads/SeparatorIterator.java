// Stand-in for Guava's Splitter.SplittingIterator as repackaged in Google Mobile Ads: the pieces of a sequence between separators (not served).
package com.google.android.gms.internal.ads;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SeparatorIterator implements Iterator<String> {
    private final char separator;
    private final CharSequence sequence;
    private int start;

    public SeparatorIterator(zzfpe splitter, CharSequence sequence) {
        this.separator = splitter.separator;
        this.sequence = sequence;
    }

    @Override
    public boolean hasNext() {
        return start <= sequence.length();
    }

    @Override
    public String next() {
        if (!hasNext()) throw new NoSuchElementException();
        int end = start;
        while (end < sequence.length() && sequence.charAt(end) != separator) end++;
        String piece = sequence.subSequence(start, end).toString();
        start = end + 1;
        return piece;
    }
}
