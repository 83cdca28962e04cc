/*
 * Maps a server list to PASSED unless a check message is present, which fails the Rx stream as
 * ServerMessageArrivedException.
 */
package unnamed

import com.peltavex.teamup.data.model.ServerInfo
import com.peltavex.teamup.domain.login.ServerMessageArrivedException
import io.reactivex.functions.Function

object ServerCheckMapper : Function<List<ServerInfo>, Any?> {
    override fun apply(servers: List<ServerInfo>): Any? {
        // Only index 0 is examined; an empty list passes.
        return if (servers.isNotEmpty() && servers[0].checkMessage.isNotEmpty()) {
            throw ServerMessageArrivedException(servers[0].checkMessage)
        } else ServerCheckResult.PASSED
    }
}
