/*
 * Static list helpers that remove the first element matching a predicate, copy the matching
 * elements into a new list, and copy map entries into a list of standalone pairs.
 */
package com.bravitec.library.util2;

import com.bravitec.library.util2.callback.Predicate;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CollectionUtils {

    /**
     * Uses the iterator's remove, so the list must support removal. Only the first match goes:
     * with "is even" on [1,2,4], the result is [1,4] and true. A null list fails at iterator(),
     * not at the check.
     */
    public static <T> boolean removeFirstMatch(List<T> list, Predicate<T> predicate) {
        Preconditions.checkNotNull(predicate);
        for (Iterator<T> iter = list.iterator(); iter.hasNext();) {
            if (predicate.test(iter.next())) {
                iter.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new ArrayList in the original order and leaves the input unchanged. An empty input
     * gives an empty list.
     */
    public static <T> List<T> filter(List<T> collection, Predicate<T> predicate) {
        Preconditions.checkNotNull(collection);
        Preconditions.checkNotNull(predicate);

        List<T> result = new ArrayList<>();
        for (T element : collection) {
            if (predicate.test(element)) {
                result.add(element);
            }
        }

        return result;
    }

    /**
     * Each entry becomes a SimpleEntry with the same key and the same array reference. The list
     * stays valid after the set changes, but edits inside an array show through both.
     */
    public static List<Map.Entry<String, String[]>> toEntryList(Set<Map.Entry<String, String[]>> entries) {
        List<Map.Entry<String, String[]>> entryList = new ArrayList<>(entries.size());
        for (Map.Entry<String, String[]> entry : entries) {
            entryList.add(new AbstractMap.SimpleEntry<>(entry.getKey(), entry.getValue()));
        }
        return entryList;
    }
}
