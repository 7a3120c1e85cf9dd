/*
 * Singleton comparator that orders Comparable values by their natural order; reversed() returns
 * the DescendingComparator singleton instead of building a new wrapper.
 */
package comparators;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class AscendingComparator implements Comparator
{
    public static final AscendingComparator INSTANCE;

    @Override
    public final int compare(Object a, Object b)
    {
        Comparable first = (Comparable) a;
        Comparable second = (Comparable) b;
        // Null arguments are rejected by the Kotlin null checks before compareTo runs.
        Intrinsics.checkNotNullParameter(first, "a");
        Intrinsics.checkNotNullParameter(second, "b");
        return first.compareTo(second);
    }

    @Override public final Comparator<Comparable<Object>> reversed() { return (Comparator<Comparable<Object>>)(Comparator) DescendingComparator.INSTANCE; }

    static
    {
        AscendingComparator comparator = new AscendingComparator();
        INSTANCE = comparator;
    }
}
