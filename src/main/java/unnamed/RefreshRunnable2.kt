/*
 * When run, calls refresh on the team repository's database with the stored seq.
 */
package unnamed

import io.reactivex.functions.Action

class RefreshRunnable2(private val owner: TeamRepository, private val seq: Long) : Action {

    override fun run() {
        owner.database.refresh(seq)
    }
}
