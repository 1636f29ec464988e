/*
 * Stores key-value entries in a doubly linked list in insertion order, with no replacement of
 * existing values. Each iterator it hands out is registered, weakly, as a removal listener, and
 * remove notifies all live iterators before unlinking the node, so they can step past it while its
 * links are still intact. Ascending and descending iterators stop at the tail or head that existed
 * when they were created, while the head iterator follows the live list. Equality depends on entry
 * order, but the hash is an order-independent sum.
 */
package iterablemap;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    ListNode<K, V> head;
    private ListNode<K, V> tail;
    /**
     * Weak keys let iterators that are no longer referenced drop out of the notification set
     * without being unregistered.
     */
    private WeakHashMap<RemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();
    private int count = 0;


    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> desc = new DescendingIterator<>(tail, head);
        listeners.put(desc, false);
        return desc;
    }

    /**
     * Walks from head comparing with key.equals and returns null when no key matches; subclasses
     * replace this lookup.
     */
    protected ListNode<K, V> findNode(K k) {
        ListNode<K, V> entry = head;
        while (entry != null && !entry.key.equals(k)) {
            entry = entry.next;
        }
        return entry;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedIterableMap)) {
            return false;
        }
        LinkedIterableMap map = (LinkedIterableMap) obj;
        // Equal sizes are required first; entries are then compared pairwise in iteration order,
        // so [a=1, b=2] and [b=2, a=1] are not equal.
        if (size() != map.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    public HeadIterator headIterator() {
        HeadIterator iterator = new HeadIterator();
        listeners.put(iterator, false);
        return iterator;
    }

    @Override
    public int hashCode() {
        // Summing the entry hashes gives the same result for any order, which stays consistent
        // with the order-sensitive equals.
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // The end is fixed at the current tail: with entries a and b, an iterator created before
        // adding c still yields only a and b.
        AscendingIterator<K, V> iterator = new AscendingIterator<K, V>(head, tail);
        listeners.put(iterator, false);
        return iterator;
    }

    protected ListNode<K, V> addLast(K k, V v) {
        ListNode<K, V> newEntry = new ListNode<K, V>(k, v);
        // The count grows before linking, and is the only size kept; size() never walks the list.
        count++;

        if (tail == null) {
            head = tail = newEntry;
            return newEntry;
        }

        tail.next = newEntry;
        newEntry.prev = tail;
        tail = newEntry;
        return newEntry;
    }

    /**
     * An existing key keeps its value and that value is returned; null means a new entry was
     * appended.
     */
    public V putIfAbsent(K k, V v) {
        ListNode<K, V> entry = findNode(k);
        if (entry != null) {
            return entry.value;
        }
        addLast(k, v);
        return null;
    }

    /**
     * Removes the mapping for the specified key from this map if present.
     *
     * @param key key whose mapping is to be removed from the map
     * @return the previous value associated with <tt>key</tt>, or
     * <tt>null</tt> if there was no mapping for <tt>key</tt>.
     * (A <tt>null</tt> return can also indicate that the map
     * previously associated <tt>null</tt> with <tt>key</tt>.)
     */
    public V remove(K key) {
        ListNode<K, V> toRemove = findNode(key);
        if (toRemove == null) {
            return null;
        } else {
            count--;
            // Listeners run before the links are changed, because the iterators' advance reads
            // next or prev from the node being removed.
            if (!listeners.isEmpty()) {
                for (Map.Entry<RemovalListener<K, V>, Boolean> entry : listeners.entrySet()) {
                    entry.getKey().onNodeRemoved(toRemove);
                }
            }
            ListNode<K, V> prev = toRemove.prev;
            ListNode<K, V> next = toRemove.next;
            if (prev != null) {
                prev.next = next;
            } else {
                head = next;
            }

            if (next != null) {
                next.prev = prev;
            } else {
                tail = prev;
            }

            // Clearing the removed node's links keeps it from pointing back into the list.
            toRemove.prev = toRemove.next = null;
            return toRemove.value;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().toString());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /** Returns the first key-value mapping in this map. */
    public Map.Entry<K, V> eldest() {
        // Null when the map is empty; the node itself is returned, and its setValue throws.
        return head;
    }



    /** Returns the last key-value mapping in this map. */
    public Map.Entry<K, V> newest() {
        return tail;
    }

    public int size() {
        return count;
    }

    /**
     * Called once per removal, before the node is unlinked, for every registered iterator.
     */
    interface RemovalListener<K, V> {
        void onNodeRemoved(ListNode<K, V> node);
    }

    /**
     * Ascending iterator iterates from head to tail
     */
    static class AscendingIterator<K, V> extends BaseIterator<K, V> {
        AscendingIterator(ListNode<K, V> start, ListNode<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        ListNode<K, V> prevOf(ListNode<K, V> node) {
            return node.prev;
        }

        @Override
        ListNode<K, V> nextOf(ListNode<K, V> node) {
            return node.next;
        }
    }

    /**
     * Descending iterator iterates from tail to head
     */
    private static class DescendingIterator<K, V> extends BaseIterator<K, V> {
        DescendingIterator(ListNode<K, V> start, ListNode<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        ListNode<K, V> prevOf(ListNode<K, V> node) {
            return node.next;
        }

        @Override
        ListNode<K, V> nextOf(ListNode<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Walks the live list from head, so entries added after creation are also visited.
     */
    private class HeadIterator implements Iterator<Map.Entry<K, V>>, RemovalListener<K, V> {
        private boolean atStart = true;
        private ListNode<K, V> current;

        @Override
        public void onNodeRemoved(ListNode<K, V> entry) {
            // Stepping back to the predecessor makes the next call return that predecessor's
            // successor after unlinking; for a, b, c with current b, removing b makes next return
            // c. Removing the head resets to the start so next returns the new head.
            if (entry == current) {
                current = current.prev;
                atStart = current == null;
            }
        }

        @Override
        public Map.Entry<K, V> next() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }

        @Override
        public boolean hasNext() {
            if (atStart) {
                return head != null;
            }
            return current != null && current.next != null;
        }
    }

    /**
     * The cursor holds the node that next returns and end the last node to visit; prevOf and
     * nextOf give the direction.
     */
    private static abstract class BaseIterator<K, V> implements Iterator<Map.Entry<K, V>>, RemovalListener<K, V> {

        ListNode<K, V> end;
        ListNode<K, V> cursor;

        BaseIterator(ListNode<K, V> start, ListNode<K, V> expectedEnd) {
            this.end = expectedEnd;
            this.cursor = start;
        }

        private ListNode<K, V> advance() {
            // Reaching end stops iteration even if more nodes now follow it; a null end means
            // nothing is left.
            if (cursor == end || end == null) {
                return null;
            }
            return nextOf(cursor);
        }

        abstract ListNode<K, V> prevOf(ListNode<K, V> node);

        abstract ListNode<K, V> nextOf(ListNode<K, V> node);

        @Override
        public boolean hasNext() {
            return cursor != null;
        }

        @Override
        public void onNodeRemoved(ListNode<K, V> node) {
            // When the only remaining node is removed, both are cleared and the checks below then
            // do nothing.
            if (end == node && node == cursor) {
                cursor = null;
                end = null;
            }
            // The end moves back one step toward the start; for cursor b and end c, removing c
            // makes b the last node returned.
            if (end == node) {
                end = prevOf(end);
            }
            if (cursor == node) {
                cursor = advance();
            }
        }

        @Override
        public Map.Entry<K, V> next() {
            ListNode<K, V> result = cursor;
            cursor = advance();
            return result;
        }
    }

    /**
     * Key and value are final and setValue throws, so entries handed out by iterators cannot
     * change the map.
     */
    static class ListNode<K, V> implements Map.Entry<K, V> {
        final K key;
        final V value;

        ListNode<K, V> next;
        ListNode<K, V> prev;

        ListNode(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (!(obj instanceof LinkedIterableMap.ListNode)) return false;
            ListNode entry = (ListNode) obj;
            if (!key.equals(entry.key)) return false;
            if (!value.equals(entry.value)) return false;
            return true;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            // XOR of key and value hashes, matching the equals that compares both.
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public V setValue(V newValue) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }
}
