/*
 * Forwards each schedule request of the service interface to the edge API client and passes the
 * answer through mapThrowable, returning an Rx Completable or Single. Five calls (deleting all
 * notifications, leaving, deleting, changing notification status and updating) pick one of two
 * endpoint variants by FeatureFlags.isNhTeam. The other calls each use a single endpoint. The
 * class keeps no state beyond the API client, so its calls need no particular order.
 */
package unnamed

import com.peltavex.teamup.data.schedule.CreateScheduleBody
import com.peltavex.teamup.data.schedule.HolidayResponseResult
import com.peltavex.teamup.data.schedule.ScheduleChangeNotiStatusBody
import com.peltavex.teamup.data.schedule.ScheduleDetailResponseResult
import com.peltavex.teamup.data.schedule.ScheduleDotResponse
import com.peltavex.teamup.data.schedule.ScheduleNotificationResponseListResult
import com.peltavex.teamup.data.schedule.ScheduleResponseResult
import com.peltavex.teamup.data.schedule.ScheduleSearchResult
import com.peltavex.teamup.data.schedule.ScheduleUpdateResponse
import com.peltavex.teamup.data.schedule.UpdateScheduleBody
import io.reactivex.Completable
import io.reactivex.Single

class ScheduleServiceImpl(private val restApi: TeamUpApiClient): ScheduleService {

    override fun deleteAllScheduleNotification(teamId: Long, type: String): Completable {
        // The flag is checked on every call rather than stored, so each request picks its endpoint
        // at the time it is made.
        val api = if(FeatureFlags.isNhTeam) {
            restApi.edgeApi.deleteAllScheduleNotificationForNH(teamId, type)
        } else {
            restApi.edgeApi.deleteAllScheduleNotification(teamId, type)
        }
        return api.mapThrowable()
    }

    /**
     * The method takes teamId before notiId, but both endpoints take notiId first; keep this swap
     * if either signature changes.
     */
    override fun leaveSchedule(teamId: Long, notiId: Long, type: String): Completable {
        val api = if(FeatureFlags.isNhTeam) {
            restApi.edgeApi.deleteScheduleNotificationForNH(notiId, teamId, type)
        } else {
            restApi.edgeApi.deleteScheduleNotification(notiId, teamId, type)
        }
        return api.mapThrowable()
    }

    /**
     * start and end may be null and go to the endpoint unchanged, as does the string scheduleSeq.
     */
    override fun deleteSchedule(teamId: Long, scheduleSeq: String, start: String?, end: String?): Completable {
        val api = if(FeatureFlags.isNhTeam) {
            restApi.edgeApi.deleteScheduleForNH(teamId, scheduleSeq, start, end)
        } else {
            restApi.edgeApi.deleteSchedule(teamId, scheduleSeq, start, end)
        }
        return api.mapThrowable()
    }



    override fun getScheduleList(teamId: Long, start: String, end: String): Single<ScheduleResponseResult>
            = restApi.edgeApi.getScheduleList(teamId, start, end).mapThrowable()

    /**
     * lastRequestTime may be null and is passed through as is, together with the two integer
     * modes.
     */
    override fun getScheduleNotifications(teamId: Long,
                                          participationType: Int,
                                          affiliationMode: Int,
                                          lastRequestTime: Long?): Single<ScheduleNotificationResponseListResult>
            = restApi.edgeApi.getScheduleNotificationList(teamId, participationType, affiliationMode, lastRequestTime).mapThrowable()

    /**
     * timezone may be null; scheduleSeq is a Long here, while delete and update take it as a
     * String.
     */
    override fun getScheduleDetail(scheduleSeq: Long, timezone: String?): Single<ScheduleDetailResponseResult>
            = restApi.edgeApi.getScheduleDetail(scheduleSeq, timezone).mapThrowable()

    override fun changeNotificationStatus(scheduleChangeNotiStatusBody: ScheduleChangeNotiStatusBody): Completable {
        val api = if(FeatureFlags.isNhTeam) {
            restApi.edgeApi.changeScheduleNotificationStatusForNH(scheduleChangeNotiStatusBody)
        } else {
            restApi.edgeApi.changeScheduleNotificationStatus(scheduleChangeNotiStatusBody)
        }
        return api.mapThrowable()
    }


    override fun createSchedule(createScheduleBody: CreateScheduleBody): Completable
            = restApi.edgeApi.postSchedule(createScheduleBody).mapThrowable()

    /**
     * Unlike deleteSchedule, scheduleSeq is nullable here and reaches either endpoint as given.
     * This is the only flag-switched call that answers with a Single.
     */
    override fun updateSchedule(teamId: Long, scheduleSeq: String?, updateScheduleBody: UpdateScheduleBody): Single<ScheduleUpdateResponse> {
        val api = if(FeatureFlags.isNhTeam) {
            restApi.edgeApi.updateScheduleForNH(teamId, scheduleSeq, updateScheduleBody)
        } else {
            restApi.edgeApi.updateSchedule(teamId, scheduleSeq, updateScheduleBody)
        }
        return api.mapThrowable()
    }

    override fun searchSchedule(teamId: Long, search: String, startDate: String, endDate: String, sort: String, orderBy: String): Single<ScheduleSearchResult> {
        return restApi.edgeApi.searchSchedule(teamId, search, startDate, endDate, sort, orderBy).mapThrowable()
    }

    /**
     * Takes the same team and range as getScheduleList but calls getSimpleScheduleList, answering
     * with a ScheduleDotResponse.
     */
    override fun getScheduleDot(teamId: Long, start: String, end: String):
            Single<ScheduleDotResponse> {
        return restApi.edgeApi.getSimpleScheduleList(teamId, start, end).mapThrowable()
    }

    override fun getHolidays(year: Int, month: Int): Single<HolidayResponseResult> {
        return restApi.edgeApi.getHoliday(year, month).mapThrowable()
    }


}
