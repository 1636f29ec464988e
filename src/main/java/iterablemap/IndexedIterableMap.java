/*
 * Keeps the insertion-ordered node list of LinkedIterableMap and adds a HashMap from key to node,
 * so key lookups no longer walk the list. The inherited remove uses the overridden findNode, so
 * the index must stay in step with the list.
 */
package iterablemap;

import java.util.HashMap;
import java.util.Map;

public class IndexedIterableMap<K, V> extends LinkedIterableMap<K, V> {

    private HashMap<K, ListNode<K, V>> indexMap = new HashMap<K, ListNode<K, V>>();

    public IndexedIterableMap() {
        super();
    }

    @Override
    public V putIfAbsent(K k, V v) {
        ListNode<K, V> entry = findNode(k);
        if (entry != null) {
            return entry.value;
        }
        indexMap.put(k, addLast(k, v));
        return null;
    }

    @Override
    public V remove(K key) {
        // The base remove locates the node through findNode, which reads indexMap, so the index
        // entry is dropped only afterwards; dropping it first would make the removal do nothing.
        V removed = super.remove(key);
        indexMap.remove(key);
        return removed;
    }

    /** Returns the entry added just before the one for the given key, or null. */
    public Map.Entry<K, V> getEntry(K k) {
        if (contains(k)) {
            return indexMap.get(k).prev;
        }
        return null;
    }

    public boolean contains(K k) {
        return indexMap.containsKey(k);
    }

    @Override
    protected ListNode<K, V> findNode(K k) {
        return indexMap.get(k);
    }
}
