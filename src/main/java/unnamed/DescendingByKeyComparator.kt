package unnamed

class DescendingByKeyComparator<T>:Comparator<T> {
    /**
     * The arguments are swapped so that a higher likeCount sorts first, and items that are not
     * NotificationEntry throw.
     */
    override fun compare(c1:T,c2:T):Int=compareValues((c2 as NotificationEntry).likeCount,(c1 as NotificationEntry).likeCount)
}
