/*
 * Orders items by a key fixed at construction. Keys 0 and 1 both sort Udoua entries by ascending
 * point speed, and any other key sorts Files by the leading characters of their names.
 */
package app.handlers;

import com.quadavan.bridalix.pojo.Udoua;

import app.files.SettingsHolder;

import java.io.File;
import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int sortKey;

    public SortComparator(int sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (sortKey) {
            case 0: {
                Udoua left = (Udoua) o1;
                Udoua right = (Udoua) o2;
                // Integer.compare gives the ordering without subtracting the speeds, so large
                // values cannot overflow.
                return Integer.compare(left.getPointSpeed(), right.getPointSpeed());
            }

            case 1: {
                Udoua firstNode = (Udoua) o1;
                Udoua secondNode = (Udoua) o2;
                return Integer.compare(firstNode.getPointSpeed(), secondNode.getPointSpeed());
            }

            default: {
                // Compare files by the fixed-length prefix of their names
                File firstFile = (File) o1;
                File secondFile = (File) o2;
                String firstName = firstFile.getName();
                int prefixLength = SettingsHolder.prefixLength;
                // Both names need at least SettingsHolder.prefixLength characters, or substring
                // throws. The prefixes compare lexicographically, so "abc1_x" and "abc1_y" tie
                // when the length is 4.
                return firstName.substring(0, prefixLength).compareTo(secondFile.getName().substring(0, prefixLength));
            }
        }
    }
}
