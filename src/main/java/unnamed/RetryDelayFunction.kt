package unnamed

import java.util.concurrent.TimeUnit
import io.reactivex.functions.Function
import io.reactivex.Flowable

class RetryDelayFunction<T, R>(private val owner: RetryWhenHandler<*, *>) :
    Function<Int, Flowable<Long>> {

    /**
     * The retry count is ignored. Every delay is a Flowable.timer of owner.maxConcurrency seconds.
     */
    override fun apply(it: Int): Flowable<Long> = Flowable.timer(owner.maxConcurrency.toLong(), TimeUnit.SECONDS)
}
