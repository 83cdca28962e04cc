/*
 * Wraps a class loader as a map key without keeping the loader reachable, comparing keys by
 * identity of the referenced loader.
 */
package unnamed

import java.lang.ref.WeakReference

class ClassLoaderKey(classLoader : ClassLoader) {
    private val classLoaderRef = WeakReference(classLoader)
    /**
     * Captured once, so the hash stays stable after the loader is collected.
     */
    private val loaderHash = System.identityHashCode(classLoader)

    override fun equals(other: Any?): Boolean =
        other is ClassLoaderKey && classLoaderRef.get() === other.classLoaderRef.get()

    override fun hashCode(): Int = loaderHash

    /**
     * Prints "<null>" once the loader has been collected.
     */
    override fun toString(): String = classLoaderRef.get()?.toString() ?: "<null>"
}
