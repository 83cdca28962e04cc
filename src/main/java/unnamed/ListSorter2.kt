package unnamed

object ListSorter2 : ek4<MutableList<*>> {
    /**
     * Sorts in place with FileNameComparator, treating every entry as a NameValue.
     */
    override fun b(entries: MutableList<*>) { (entries as MutableList<NameValue>).sortWith(FileNameComparator()) }
}
