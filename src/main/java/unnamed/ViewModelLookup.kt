/*
 * Finds or creates a ViewModelHolder for each class, caching holders under the class name. The
 * cache field is reassigned on every insert. Entries hold weak references, so holders no longer in
 * use can be reclaimed and are recreated on the next lookup.
 */
package unnamed

import java.lang.ref.WeakReference

object ViewModelLookup {
    @Suppress("UNCHECKED_CAST")
    private var cache : ViewModelCache<String, Any> = ViewModelCache.EMPTY as ViewModelCache<String, Any>

    @Suppress("UNCHECKED_CAST")
    fun <T> getOrCreate(jClass: Class<T>): ViewModelHolder<T> {
        val name = jClass.name
        // Gets the chain for the name's hash and walks it, since different names can share a hash.
        var bucket: EntryStack<*>? = cache.buckets.root.get(name.hashCode()) as EntryStack<*>? ?: EntryStack.EMPTY
        var entry: Any? = null
        while (bucket != null && bucket.size > 0) {
            val item = bucket.first as CacheEntry<*, *>
            if (item.key == name) {
                entry = item.value
                break
            }
            bucket = bucket.rest
        }

        // With a single weak reference, the holder is reused only if it is still alive and belongs
        // to the same class. Otherwise control falls through to store a fresh single entry.
        if (entry is WeakReference<*>) {
            // Reuse entry if it still exists & has the same class
            val holder = entry.get() as ViewModelHolder<T>?
            if (holder != null && holder.modelClass == jClass) return holder
        } else if (entry != null) {
            // Reuse entry if one of the instances matches the class
            val references = entry as Array<WeakReference<ViewModelHolder<T>>>
            // Several Class objects can share one name, for example when loaded by different class
            // loaders, so they share an array.
            for (reference in references) {
                val holder = reference.get()
                if (holder != null && holder.modelClass == jClass) return holder
            }
            // Add to the existing array within the entry
            val size = references.size
            // Copies into an array one slot larger, so 2 references become 3 with the new holder
            // last. Dead references are kept.
            val newArray = arrayOfNulls<WeakReference<*>>(size + 1)
            System.arraycopy(entry, 0, newArray, 0, size)
            val newHolder = ViewModelHolder(jClass)
            newArray[size] = WeakReference(newHolder)
            cache = cache.plus(name, newArray)
            return newHolder
        }

        val newHolder = ViewModelHolder(jClass)
        cache = cache.plus(name, WeakReference(newHolder))
        return newHolder
    }
}
