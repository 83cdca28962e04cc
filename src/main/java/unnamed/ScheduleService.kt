/*
 * Declares the schedule operations as RxJava calls. The queries (dots, detail, list,
 * notifications, holidays and search) and updateSchedule return a Single of a response type.
 * Deleting, changing the notification status, leaving and creating return a Completable, which
 * signals only success or an error. Create, update and the notification status change take whole
 * body objects; the other calls take their values as separate arguments, with dates passed as
 * strings.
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

interface ScheduleService {
    fun getScheduleDot(teamIndex: Long, startDate: String, endDate:String) : Single<ScheduleDotResponse>
    /**
     * idforReadingDate may be null here but is required by deleteAllScheduleNotification.
     */
    fun getScheduleDetail(teamIndex: Long, idforReadingDate: String?) : Single<ScheduleDetailResponseResult>
    fun getScheduleList(teamIndex: Long, startDate: String, endDate:String) : Single<ScheduleResponseResult>
    /**
     * lastElementIndex is nullable, so a page may be requested without it.
     */
    fun getScheduleNotifications(teamIndex : Long, page:Int, elementCnt:Int, lastElementIndex: Long?) : Single<ScheduleNotificationResponseListResult>
    fun getHolidays(solYear: Int, solMonth:Int) : Single<HolidayResponseResult>
    fun deleteAllScheduleNotification(teamIndex: Long, idforReadingDate: String) : Completable
    /**
     * type is the change type (ALL, AFTER or CURRENT); ALL sends no dates.
     */
    fun deleteSchedule(userSeq : Long, type: String, startDate: String?, endDate: String?) : Completable
    fun changeNotificationStatus(scheduleChangeNotiStatusBody: ScheduleChangeNotiStatusBody) : Completable
    fun leaveSchedule(teamIndex : Long, scheduleIndex: Long, startDate: String) : Completable
    /**
     * The search range, the sort field and the sort direction are all plain strings, so nothing
     * here checks their form.
     */
    fun searchSchedule(teamIdx:Long, word: String, startDate: String, endDate: String, orderBy: String, ascDesc: String): Single<ScheduleSearchResult>
    /**
     * repeatOption (CURRENT or AFTER, null for a schedule that doesn't repeat) is sent alongside the
     * body rather than inside it.
     */
    fun updateSchedule(directionSeq: Long, repeatOption: String?, scheduleVO: UpdateScheduleBody): Single<ScheduleUpdateResponse>
    fun createSchedule(scheduleReqBody: CreateScheduleBody): Completable
}
