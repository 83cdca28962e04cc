/*
 * Copies a collection's elements into an array in iteration order, either a new Object array or a
 * caller-supplied typed array. Both size the result from size but trust the iterator: fewer
 * elements trim the array or null-terminate it in place, and more elements grow it by about half
 * until the iterator ends.
 */
package unnamed

import java.lang.reflect.Array as ReflectArray

/**
 * Shared zero-length result, so empty collections allocate nothing.
 */
val EMPTY_ARRAY: Array<Any?> = emptyArray()

fun Collection<*>.toObjectArray(): Array<Any?> {
    val size = size
    if (size == 0) return EMPTY_ARRAY

    val it = iterator()
    if (!it.hasNext()) return EMPTY_ARRAY

    var result = arrayOfNulls<Any>(size)
    var index = 0
    while (true) {
        result[index++] = it.next()
        if (index >= result.size) {
            if (!it.hasNext()) return result
            // Grow by half; fall back to the largest allowed size on overflow
            val newSize = ((index * 3) + 1).ushr(1)
            // E.g. index 10 gives (31 ushr 1) = 15; if index * 3 overflows, newSize is not above
            // index and the size jumps to Int.MAX_VALUE - 2.
            val newArraySize = if (newSize > index) newSize else if (index < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError()
            result = result.copyOf(newArraySize)
        } else {
            if (!it.hasNext()) {
                // The iterator ended early, so trim to the count actually read.
                return result.copyOf(index)
            }
        }
    }
}

fun <T> Collection<T>.toTypedArray(array: Array<T>): Array<T> {
    val size = size
    val it = iterator()
    return when {
        size == 0 -> {
            // Nulls the first slot of a non-empty supplied array to mark where the zero elements
            // end.
            if (array.isNotEmpty()) array[0] = null as T
            array
        }
        !it.hasNext() -> {
            if (array.isNotEmpty()) array[0] = null as T
            array
        }
        else -> {
            // Reuses the caller's array when it fits, otherwise reflectively makes one with its
            // component type.
            var result = if (size <= array.size) array else ReflectArray.newInstance(array.javaClass.componentType, size) as Array<T>
            var index = 0
            while (true) {
                result[index++] = it.next()
                if (index >= result.size) {
                    if (!it.hasNext()) {
                        return result
                    }
                    // Grow by half; fall back to the largest allowed size on overflow
                    val newSize = ((index * 3) + 1).ushr(1)
                    val newArraySize = if (newSize > index) newSize else if (index < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError()
                    result = result.copyOf(newArraySize) as Array<T>
                } else {
                    if (!it.hasNext()) {
                        @Suppress("UNCHECKED_CAST")
                        return if (result === array) {
                            array[index] = null as T
                            array
                        } else {
                            result.copyOf(index) as Array<T>
                        }
                    }
                }
            }
        }
    } as Array<T>
}
