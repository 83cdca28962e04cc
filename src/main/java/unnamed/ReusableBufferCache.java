/*
 * Holds static per-thread soft references to a Jackson BufferRecycler and a JsonEscaper, so each
 * thread can reuse them while the garbage collector may still reclaim them under memory pressure.
 */
package unnamed;

import com.fasterxml.jackson.core.util.BufferRecycler;

import java.lang.ref.SoftReference;

public class ReusableBufferCache {
    public static final SoftReferenceCache bufferStats = "true".equals(System.getProperty("com.fasterxml.jackson.core.util.BufferRecyclers.trackReusableBuffers")) ? ((SoftReferenceCache.SingletonHolder) null).instance : null;
    public static final ThreadLocal<SoftReference<BufferRecycler>> tempBufferRefs = new ThreadLocal<>();
    public static final ThreadLocal<SoftReference<JsonEscaper>> codecBufferRefs = new ThreadLocal<>();
}
