package unnamed

/** Where FeedGroupIdsMapper looks up the names of the groups' teams. */
class FeedGroupSource(@JvmField val repository: TeamRepository)

/** The items of all the lists, in order. */
fun <T> Collection<List<T>>.toItemList(): List<T> = flatten()

/** These values and then the other's not among them. */
fun <T> List<T>.combineWith(other: List<T>): List<T> = (this + other).distinct()
