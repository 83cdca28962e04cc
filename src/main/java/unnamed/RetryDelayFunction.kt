package unnamed

import java.util.concurrent.TimeUnit

class RetryDelayFunction<T, R>(private val owner: RetryWhenHandler) :
    mk4<Int, wi4<Long>> {

    /**
     * The retry count is ignored. Every delay passes owner.maxConcurrency seconds to wi4.h.
     */
    override fun apply(it: Int): wi4<Long> = wi4.h(owner.maxConcurrency, TimeUnit.SECONDS)
}
