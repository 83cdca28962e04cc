package unnamed

import io.reactivex.functions.Consumer

/**
 * A failed read-count request is dropped, so the loader answers from the local counts and the next
 * refresh asks the server again.
 */
class RemoteReadCountFallback(private val owner: RoomReadCountLoader) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
        owner.remoteReadCounts = null
    }
}
