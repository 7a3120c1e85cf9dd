package sorting;


import com.quadavan.bridalix.pojo.Udoua;
import com.quadavan.bridalix.pojo.UdouaParent;

import java.util.Comparator;

/**
 * Comparator that sorts parents by name for type 0 and
 * points by their speed otherwise.
 *
 */
public final class UdouaComparator implements Comparator {
    /**
     * 0 compares UdouaParent names; any other value compares Udoua point speeds.
     */
    public final int type;

    public UdouaComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (type){
            case 0:
                UdouaParent s1 = (UdouaParent) o1;
                UdouaParent s2 = (UdouaParent) o2;
                return s1.getUdouaName().compareTo(s2.getUdouaName());
            // Ascending by speed.
            default:
                Udoua point1 = (Udoua) o1;
                Udoua point2 = (Udoua) o2;
                return Integer.compare(point1.getPointSpeed(), point2.getPointSpeed());
        }
    }
}
