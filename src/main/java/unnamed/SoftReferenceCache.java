/*
 * Holds a single shared set of soft references to BufferRecycler objects, stored as keys of a
 * concurrent map, together with a reference queue; the holder class creates the instance on first
 * access.
 */
package unnamed;

import com.fasterxml.jackson.core.util.BufferRecycler;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SoftReferenceCache {
    public final Map<SoftReference<BufferRecycler>, Boolean> entries = new ConcurrentHashMap<>();
    public final ReferenceQueue<BufferRecycler> referenceQueue = new ReferenceQueue<>();

    public static final class SingletonHolder {
        public static final SoftReferenceCache instance = new SoftReferenceCache();
    }
}
