package unnamed

import com.peltavex.teamup.api.retrofit.RemindInfo
import com.peltavex.teamup.api.retrofit.request.PostBlockNoticeRequest
import com.peltavex.teamup.api.retrofit.request.PushSettingRequest
import com.peltavex.teamup.api.retrofit.request.RemindSettingRequest
import com.peltavex.teamup.api.retrofit.response.RemindSettingResponse
import com.peltavex.teamup.api.retrofit.request.PutBlockNoticeRequest
import com.peltavex.teamup.api.retrofit.response.PushSetting
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.data.model.BlockNoticeSetting
import java.text.SimpleDateFormat
import java.util.Locale
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

class BlockNoticeRepository(
    private val restApi: TeamUpApiClient,
    internal val settingPref: AppSettings,
    private val fcmPrefs: FcmPreference
) {
    lateinit var remindInfos: Map<String, RemindInfo>

    /**
     * When fcmToken is null, the token stored in FcmPreferences is sent instead.
     */
    fun getBlockNoticeSetting(fcmToken: String?): Single<BlockNoticeSetting> {
        val requestData = PostBlockNoticeRequest(
            fcmToken ?: fcmPrefs.getToken(TeamUPApplication.instance.appContext)
        )
        return restApi.pushTokenApi.getBlockNoticeSetting(requestData)
    }

    /**
     * A failure is replaced by a PushSettingFallback result, and the push-enabled flag is then
     * saved under note_alert.
     */
    fun fetchPushSetting(): Single<PushSetting> {
        return restApi.edgeApi.getPushSetting()
            .map(SignProcedure::processApiResultSingle)
            .onErrorResumeNext(object : Function<Throwable, Single<PushSetting>> {
                override fun apply(throwable: Throwable): Single<PushSetting> = Single.fromCallable(PushSettingFallback(this))
            })
            .doOnSuccess { noteAlert -> settingPref.editor.putBoolean("note_alert", noteAlert.isPushEnabled()).apply() }
    }

    /** The reminders of each kind, kept in remindInfos by their key. */
    fun fetchRemindSetting(): Single<RemindSettingResponse> =
        restApi.edgeApi.getRemindSetting().doOnSuccess(RemindSettingConsumer<RemindSettingResponse>(this))

    fun putRemindSetting(reminds: List<RemindInfo>): Completable =
        restApi.edgeApi.setRemindSetting(RemindSettingRequest(reminds))

    /** Whether note notices are pushed; the flag is then saved under note_alert too. */
    fun putPushSetting(enabled: Boolean): Completable =
        restApi.edgeApi.putPushSetting(PushSettingRequest(enabled)).doOnComplete(NoteAlertSaver(this, enabled))

    fun putBlockNoticeSetting(
        block: Int,
        limit: Int,
        disabled: Int,
        start: Long,
        end: Long,
    ): Completable {
        // Times are sent as HH:mm only when limit is 1; otherwise both are empty strings.
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val requestData = PutBlockNoticeRequest(
            fcmPrefs.getToken(TeamUPApplication.instance.appContext)!!,
            block,
            limit,
            disabled,
            if (limit == 1) dateFormat.format(start) else "",
            if (limit == 1) dateFormat.format(end) else ""
        )
        return restApi.putBlockNoticeSetting(requestData)
    }

    /**
     * Custom teams get block 0 and disabled 1, others block 1 and disabled 0; limit 0 leaves both
     * times empty.
     */
    fun putDefaultBlockNotice(): Completable {
        return putBlockNoticeSetting(
            block = if (BuildConfig.teamCheck.isCustomTeam()) 0 else 1,
            limit = 0,
            disabled = if (BuildConfig.teamCheck.isCustomTeam()) 1 else 0,
            start = -1,
            end = -1
        )
    }
}
