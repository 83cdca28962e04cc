/*
 * Pulls two remote config sets and stores their integer limits and timings in configPref. Each
 * sync fetches from restApi, and flatMapCompletable turns the fetched item into a Completable. The
 * edge sync also finishes with a chat hint lookup. The event sync completes right after its
 * writes.
 */
package unnamed

import io.reactivex.Completable

class ConfigSyncRepository(
    private val restApi: TeamUpApiClient,
    private val configPref: ConfigPref,
    private val chatHintDataSource: KeyedValueProvider
) {
    /**
     * Completes only when the fetch succeeds and the lookup returned on the last step completes.
     */
    fun syncEdgeConfigs(): Completable {
        return restApi.edgeApi
            .edgeConfigs
            .flatMapCompletable { edgeConfigs ->
                configPref.editor.putInt("ROOM_MAX_USERCOUNT", edgeConfigs.roomMaxUsercount)
                // commit follows every put rather than one commit after all five, so the keys are
                // written one at a time.
                configPref.editor.commit()

                configPref.editor.putInt("ROOM_NAME_USERCOUNT", edgeConfigs.roomNameUsercount)
                configPref.editor.commit()

                configPref.editor.putInt("NOTE_MAX_USERCOUNT", edgeConfigs.noteMaxUsercount)
                configPref.editor.commit()

                configPref.editor.putInt("TODO_MAX_USERCOUNT", edgeConfigs.todoMaxUsercount)
                configPref.editor.commit()

                configPref.editor.putInt("SCHEDULE_MAX_USERCOUNT", edgeConfigs.scheduleMaxUsercount)
                configPref.editor.commit()

                // A null roomPlaceholder is passed on as an empty string key.
                chatHintDataSource.lookupByKey(edgeConfigs.roomPlaceholder ?: "")
            }
    }

    fun syncEventConfigs(): Completable {
        return restApi.eventConfigApi
            .eventConfigs
            .flatMapCompletable { eventConfigs ->
                configPref.editor.putInt("LP_IDLE_TIME", eventConfigs.lpIdleTime)
                configPref.editor.commit()

                configPref.editor.putInt("LP_WAIT_TIMEOUT", eventConfigs.lpWaitTimeout)
                configPref.editor.commit()

                // Nothing else to wait for once both values are written.
                Completable.complete()
            }
    }
}
