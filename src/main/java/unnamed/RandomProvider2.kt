/*
 * Supplies one java.util.Random per thread; the ThreadLocal creates a thread's instance on its
 * first access and reuses it after that.
 */
package unnamed

import java.util.Random

class RandomProvider2 : RandomProvider()
{
    private val implStorage = RandomHolder()

    companion object
    {
        class RandomHolder: ThreadLocal<Any?>()
        {

            override fun initialValue(): Random?
            {
                return Random()
            }

        }
    }


    override val random: Random
        get() = implStorage.get() as Random
}
