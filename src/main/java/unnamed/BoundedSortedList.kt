package unnamed

/**
 * A list kept in comparator order that holds at most capacity elements: an element is inserted at
 * its sorted place (the given index is not used), and the last one drops out when the list is full.
 */
class BoundedSortedList<T>(private val capacity: Int, private val comparator: Comparator<in T>) : AbstractMutableList<T>() {
    private val items = ArrayList<T>()

    override val size: Int get() = items.size

    override fun get(index: Int): T = items[index]

    override fun add(index: Int, element: T) {
        val found = items.binarySearch(element, comparator)
        items.add(if (found < 0) -found - 1 else found, element)
        if (items.size > capacity) items.removeAt(items.size - 1)
    }

    override fun removeAt(index: Int): T = items.removeAt(index)

    override fun set(index: Int, element: T): T = removeAt(index).also { add(element) }
}
