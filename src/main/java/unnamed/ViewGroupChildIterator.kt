/*
 * Mutable iterator over a ViewGroup's children by index. next throws when getChildAt returns null.
 * remove deletes the child just returned and steps the index back, so the following child is not
 * skipped.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

class ViewGroupChildIterator(private val group: ViewGroup) : MutableIterator<View> {

    private var index = 0

    override fun hasNext(): Boolean {
        return index < group.childCount
    }

    override fun next(): View {
        val result = group.getChildAt(index++)
        if (null == result) {
            throw IndexOutOfBoundsException()
        }
        return result
    }

    override fun remove() {
        group.removeViewAt(--index)
    }
}
