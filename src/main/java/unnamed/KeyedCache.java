/*
 * LRU cache keyed by a model together with a width and height, with key objects recycled through a
 * shared static pool: Key.get reuses a pooled key or makes a new one, and each eviction returns
 * the evicted key to the pool.
 */
package unnamed;

import java.util.Queue;

public class KeyedCache<A, B> {
    public final LruCache<Key<A>, B> cache;

    public KeyedCache(long size) {
        cache = new LruCache<Key<A>, B>(size){
            @Override
            public void onItemEvicted(Key<A> key, B value) {
                // return the evicted key to the pool for reuse
                synchronized (Key.POOL) {
                    Key.POOL.offer(key);
                }
            }
        };
    }

    public static final class Key<A> {
        /**
         * Shared by every cache instance; all access synchronizes on the queue itself.
         */
        public static final Queue<Key<?>> POOL = Util.createQueue(0);

        public int width;
        public int height;
        public A key;

        public static <A> Key<A> get(A key, int width, int height) {
            Key<A> result;

            // reuse a pooled key if one is free
            synchronized (POOL) {
                result = (Key<A>) POOL.poll();
            }

            if (result == null) {
                result = new Key<>();
            }
            // A reused key has every field overwritten, so nothing stale survives from its last
            // use.
            result.key = key;
            result.width = width;
            result.height = height;
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Key) {
                Key<?> other = (Key) o;
                return width == other.width
                        && height == other.height
                        && key.equals(other.key);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: width 2 and height 3 give 31*3+2 = 95, then 95*31 plus the key's hash.
            int result = (31 * height) + width;
            result = 31 * result + key.hashCode();
            return result;
        }
    }
}
