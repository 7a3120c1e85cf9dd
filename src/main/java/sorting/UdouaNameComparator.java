/*
 * Orders UdouaParent objects by name with case-sensitive String.compareTo; a null name or a
 * non-UdouaParent argument throws.
 */
package sorting;

import com.quadavan.bridalix.pojo.UdouaParent;

import java.util.Comparator;

public final class UdouaNameComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        UdouaParent s1 = (UdouaParent) o1;
        UdouaParent s2 = (UdouaParent) o2;
        return s1.getUdouaName().compareTo(s2.getUdouaName());
    }
}
