/*
 * Exercises LinkedIterableMap's insertion order, equality and iterators, and provides the mapOf
 * and keys helpers that IndexedIterableMapTest also uses. The iterator test checks that iterators
 * made before removals and insertions keep working and skip removed entries.
 */
package iterablemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LinkedIterableMapTest {

    /**
     * Each value comes from the key's first letter, so a=1, b=2, c=3. Entries go in through
     * putIfAbsent, so a repeated key keeps its first value and its first position.
     */
    static <M extends LinkedIterableMap<String, Integer>> M mapOf(M map, String... keys) {
        for (String key : keys) {
            map.putIfAbsent(key, key.charAt(0) - 'a' + 1);
        }
        return map;
    }

    static List<String> keys(Iterator<Map.Entry<String, Integer>> iterator) {
        List<String> keys = new ArrayList<>();
        iterator.forEachRemaining(entry -> keys.add(entry.getKey()));
        return keys;
    }

    @Test
    public void keepsInsertionOrder() {
        LinkedIterableMap<String, Integer> map = mapOf(new LinkedIterableMap<>(), "a", "b", "c");
        // putIfAbsent on a present key returns the current value, 1, and changes neither the value
        // nor the order, as the string that follows shows.
        assertEquals(Integer.valueOf(1), map.putIfAbsent("a", 9));
        assertEquals("[a=1, b=2, c=3]", map.toString());
        assertEquals(3, map.size());

        assertEquals(Integer.valueOf(2), map.remove("b"));
        assertNull(map.remove("b"));
        assertEquals(2, map.size());
        assertEquals("a", map.eldest().getKey());
        assertEquals(Integer.valueOf(3), map.newest().getValue());

        // Equality compares entries in order and ignores the concrete class. An IndexedIterableMap
        // holding a=1, c=3 equals this map and has the same hash, while the same entries in c, a
        // order do not equal it.
        LinkedIterableMap<String, Integer> same = mapOf(new IndexedIterableMap<>(), "a", "c");
        assertEquals(map, same);
        assertEquals(map.hashCode(), same.hashCode());
        assertNotEquals(map, mapOf(new LinkedIterableMap<>(), "c", "a"));
        assertNull(new LinkedIterableMap<String, Integer>().eldest());
    }

    @Test
    public void iteratorsStayValidThroughRemovals() {
        LinkedIterableMap<String, Integer> map = mapOf(new LinkedIterableMap<>(), "a", "b", "c", "d");
        Iterator<Map.Entry<String, Integer>> ascending = map.iterator();
        Iterator<Map.Entry<String, Integer>> descending = map.descendingIterator();
        Iterator<Map.Entry<String, Integer>> head = map.headIterator();
        assertEquals("a", ascending.next().getKey());
        assertEquals("d", descending.next().getKey());
        assertEquals("a", head.next().getKey());

        // After these three steps the map holds a, c, e. ascending had passed a and now yields
        // only c, not the e added after it was made. descending had passed d and goes on from c
        // back to a.
        map.remove("b");
        map.remove("d");
        map.putIfAbsent("e", 5);
        assertEquals(List.of("c"), keys(ascending));
        assertEquals(List.of("c", "a"), keys(descending));
        // head does see the later e, and with a removed it yields c then e.
        map.remove("a");
        assertEquals(List.of("c", "e"), keys(head));

        // An iterator made before every remaining entry is removed reports that it has no next
        // element.
        Iterator<Map.Entry<String, Integer>> last = map.iterator();
        map.remove("c");
        map.remove("e");
        assertFalse(last.hasNext());
    }
}
