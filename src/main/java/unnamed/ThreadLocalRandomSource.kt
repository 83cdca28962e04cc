/*
 * Returns the calling thread's ThreadLocalRandom on every read, so each thread uses its own
 * generator.
 */
package unnamed

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomProvider() {
    override val random: Random
        get() = ThreadLocalRandom.current()
}
