/*
 * Sorts a list in place with FileNameComparator, casting its elements to NameValue without a
 * check.
 */
package unnamed

import io.reactivex.functions.Consumer

object ListSorter2 : Consumer<MutableList<*>> {
    override fun accept(entries: MutableList<*>) { (entries as MutableList<NameValue>).sortWith(FileNameComparator()) }
}
