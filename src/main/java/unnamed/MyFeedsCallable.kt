package unnamed

import java.util.concurrent.Callable

/** The signed-in user's index, whose own feeds the writing tab lists. */
class MyFeedsCallable(private val repository: FeedRepository) : Callable<Long> {
    override fun call(): Long = repository.myIndex
}
