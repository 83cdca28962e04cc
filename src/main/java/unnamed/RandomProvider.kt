/*
 * Routes IntMapper calls to a subclass Random; map(n) returns 0 to n-1.
 */
package unnamed

import java.util.Random

abstract class RandomProvider : IntMapper() {
    abstract val random: Random

    override fun get(): Int = random.nextInt()

    override fun map(to: Int): Int = random.nextInt(to)
}
