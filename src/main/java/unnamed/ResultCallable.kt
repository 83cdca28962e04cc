/*
 * A Callable that loads the locally stored chat read counts from its provider when called.
 */
package unnamed

import java.util.concurrent.Callable

class ResultCallable(private val provider: RoomReadCountLoader) : Callable<ChatReadCounts> {
    override fun call() = this.provider.loadLocalReadCounts()
}
