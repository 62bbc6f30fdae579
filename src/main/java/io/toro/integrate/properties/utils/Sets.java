package io.toro.integrate.properties.utils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Each method copies set1 before changing anything, so neither argument is modified and the result
 * can be changed freely.
 */
public final class Sets {

    /**
     * Returns a new set of the elements of set1 that are not in set2, in set1's order.
     */
    public static <E> Set<E> difference(Set<E> set1, Set<?> set2) {
        Set<E> result = new LinkedHashSet<>(set1);
        result.removeAll(set2);
        return result;
    }

    /**
     * Returns a new set of the elements of set1 that are also in set2, in set1's order.
     */
    public static <E> Set<E> intersection(Set<E> set1, Set<?> set2) {
        Set<E> result = new LinkedHashSet<>(set1);
        result.retainAll(set2);
        return result;
    }

    private Sets() {
    }
}
