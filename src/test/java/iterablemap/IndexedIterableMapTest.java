/*
 * Checks what IndexedIterableMap adds on top of the insertion-ordered map, reusing mapOf and keys
 * from LinkedIterableMapTest to build and read it.
 */
package iterablemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class IndexedIterableMapTest {

    @Test
    public void looksUpEntriesAndTheirPredecessors() {
        IndexedIterableMap<String, Integer> map = LinkedIterableMapTest.mapOf(new IndexedIterableMap<>(), "a", "b", "c");
        assertEquals(Integer.valueOf(2), map.putIfAbsent("b", 9));
        assertTrue(map.contains("b"));
        // getEntry returns the entry just before the key, not the key's own entry: for c it is b.
        // For the first key a, or for a key that is absent, it is null.
        assertEquals("b", map.getEntry("c").getKey());
        assertNull(map.getEntry("a"));
        assertNull(map.getEntry("x"));

        assertEquals(Integer.valueOf(2), map.remove("b"));
        assertFalse(map.contains("b"));
        // Once b is removed, c's predecessor becomes a, so the lookup follows removals.
        assertEquals("a", map.getEntry("c").getKey());
        assertEquals(List.of("a", "c"), LinkedIterableMapTest.keys(map.iterator()));
        assertEquals(2, map.size());
    }
}
