/*
 * Turns each SettingsFcmSync.SyncEvent into a CompletableSource. SyncStarted runs
 * ActionStartedSource as a Completable. SyncFinished builds a Single from ClearanceSource,
 * subscribed on the io scheduler, then completes through TokenRegistrationMapper.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ActionResultMapper(
    val action: SettingsFcmSync
) : Function<SettingsFcmSync.SyncEvent, CompletableSource> {
    val owner: SettingsFcmSync get() = action

    override fun apply(event: SettingsFcmSync.SyncEvent): CompletableSource = when (event) {
        SettingsFcmSync.SyncEvent.SyncStarted -> Completable.create(
            ActionStartedSource(this)
        )
        SettingsFcmSync.SyncEvent.SyncFinished -> Single.create(
            ClearanceSource(this)
        ).subscribeOn(Schedulers.io())
            .flatMapCompletable(TokenRegistrationMapper(this))
    }
}
