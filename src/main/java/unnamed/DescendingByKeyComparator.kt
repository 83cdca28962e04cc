package unnamed

class DescendingByKeyComparator<T>:Comparator<T> {
    /**
     * The arguments are swapped so that a higher likeCount sorts first, and items that are not
     * NoteSummary2 throw.
     */
    override fun compare(c1:T,c2:T):Int=compareValues((c2 as NoteSummary2).likeCount,(c1 as NoteSummary2).likeCount)
}
