/*
 * Maps the token-registered flag to a Completable that pushes a block-notice setting to the
 * server, built from the FCM token in fcmPrefs and the fields of the PutSetting action.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.request.PutBlockNoticeRequest
import com.peltavex.teamup.common.TeamUPApplication
import io.reactivex.Completable
import io.reactivex.functions.Function

class BlockNoticeUpdateMapper<T,R>(val repository:NoticeSettingMapper,val setting:BlockNoticeIntent.Action) : Function<Boolean,Completable> {
    /**
     * Sends the setting only when the token is registered, and otherwise returns Completable.complete() without a
     * request.
     */
    override fun apply(tokenRegistered:Boolean):Completable {
        return when(tokenRegistered) {
            true->{
                val dataSource=repository.repository.dataSource
                // Only a PutSetting action works here; any other Action subtype makes this cast
                // throw ClassCastException.
                val blockNoticeSetting=(setting as BlockNoticeIntent.Action.PutSetting).setting
                val restApi=dataSource.restApi
                // The token is read with the application context and sent as the first request
                // field.
                val token=dataSource.fcmPrefs.getToken(TeamUPApplication.getContext())
                restApi.putBlockNoticeSetting(
                    PutBlockNoticeRequest(
                        token,
                        blockNoticeSetting.enabled,
                        blockNoticeSetting.repeatType,
                        blockNoticeSetting.dayFlags,
                        blockNoticeSetting.startTime,
                        blockNoticeSetting.endTime
                    )
                )
            }
            false->{Completable.complete()}
        }
    }
}
