/*
 * Matches a UdouaParent whose list holds no entries; any other object fails the cast, and a null
 * list throws when it is checked.
 */
package app.handlers;

import com.quadavan.bridalix.pojo.UdouaParent;

import java.util.List;
import java.util.function.Predicate;

/**
 * Predicate that matches UdouaParent items with an empty list.
 */
public final class EmptyUdouaPredicate implements Predicate {
    @Override
    public final boolean test(Object o) {
        List<?> udouaList = ((UdouaParent) o).getUdouaList();
        boolean empty = false;
        if (udouaList.isEmpty()) {
            empty = true;

        }

        return empty;
    }
}
