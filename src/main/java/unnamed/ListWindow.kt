/*
 * Presents size elements of list starting at offset; callers set both, and get checks index only
 * against size.
 */
package unnamed

import java.util.RandomAccess

internal class ListWindow<E>(val list: List<E>) : AbstractList<E>(), RandomAccess {

    var offset = 0
    override var size = 0

    override fun get(index: Int): E {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
        return list[offset + index]
    }
}
