/*
 * Singleton comparator that orders Comparable values in reverse natural order; reversed() returns
 * the AscendingComparator singleton.
 */
package comparators;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class DescendingComparator implements Comparator
{
    public static final DescendingComparator INSTANCE;

    @Override
    public final int compare(Object a, Object b)
    {
        Comparable first = (Comparable) a;
        Comparable second = (Comparable) b;
        Intrinsics.checkNotNullParameter(first, "a");
        Intrinsics.checkNotNullParameter(second, "b");
        // Swapping the operands flips the sign, so compare(1, 2) gives a positive value and 2
        // sorts first.
        return second.compareTo(first);
    }

    @Override public final Comparator<Comparable<Object>> reversed() { return (Comparator<Comparable<Object>>)(Comparator) AscendingComparator.INSTANCE; }

    static
    {
        DescendingComparator comparator = new DescendingComparator();
        INSTANCE = comparator;
    }
}
