package unnamed

/**
 * Tells a list adapter whether two items stand for the same entry, and whether its shown content
 * changed; by default the content is the same when the items are equal.
 */
interface ItemDiffer<T : ViewModelBase> {
    fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
