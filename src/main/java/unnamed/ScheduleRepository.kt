/*
 * Declares the schedule operations: deleting, inserting and updating schedules and their
 * notification settings, reading dates and per-day schedules over a LocalDate window, searching,
 * and fetching one schedule's detail and users. Results come back as RxJava Completable or Single.
 * The @Throws lists name the ScheduleError types an implementation may raise, but Kotlin does not
 * check them.
 */
package unnamed

import com.peltavex.teamup.domain.schedule.ScheduleDetail
import com.peltavex.teamup.domain.schedule.ScheduleError
import com.peltavex.teamup.domain.schedule.ScheduleRepeat
import java.time.LocalDate
import java.time.LocalDateTime
import io.reactivex.Completable
import io.reactivex.Single

interface ScheduleRepository {
    /**
     * Takes its date as a String, unlike the LocalDate range reads below.
     */
    @Throws(ScheduleError.ScheduleInformDeleteError::class)
    fun deleteAllScheduleNotification(teamIndex: Long, date:String): Completable
    @Throws(ScheduleError.ScheduleInformDeleteError::class, ScheduleError.ScheduleNotFoundInformError::class)
    fun deleteInform(teamIndex: Long, indexSchedule: Long, date: String): Completable
    @Throws(ScheduleError.ScheduleUserIsNotWriter::class, ScheduleError.ScheduleNotFound::class,
            ScheduleError.ScheduleDeleteError::class)
    /**
     * Identifies the target through a DateRangeFilter rather than a schedule index, unlike
     * deleteInform and updateInform.
     */
    fun deleteSchedule(indexTeam: Long, anchor: DateRangeFilter): Completable
    /**
     * Takes no team index, unlike getScheduleDatesInRange. The same holds for getScheduleDays
     * against getScheduleDaysInRange.
     */
    fun getRepeatDates(startDate: LocalDate, endDate: LocalDate): Single<List<LocalDate>>
    fun getScheduleDatesInRange(indexTeam: Long, startDate: LocalDate, endDate: LocalDate)
            : Single<List<LocalDate>>
    fun getScheduleDays(startDate: LocalDate, endDate: LocalDate)
            : Single<List<Pair<LocalDate, List<ScheduleEntity>>>>
    fun getScheduleDaysInRange(indexTeam: Long, startDate: LocalDate, endDate: LocalDate)
            : Single<List<Pair<LocalDate, List<ScheduleEntity>>>>
    @Throws(ScheduleError.ScheduleNotFound::class, ScheduleError.UserNotInSchedule::class)
    fun getScheduleDetail(indexSchedule: Long, startDate: LocalDate)
            : Single<ScheduleDetail>
    fun getSchedules(indexTeam: Long, search: String, startDate: LocalDate, endDate: LocalDate, anchor: RunState, order: SortOrder)
            : Single<List<ScheduleSearchEntity>>
    fun getScheduleUsers(indexSchedule: Long, index: Int, anchor: NoteWay)
            : Single<List<NotificationEntry>>
    @Throws(ScheduleError.ScheduleInsertError::class, ScheduleError.ScheduleValidationRepeatType::class,
            ScheduleError.ScheduleUserMaxCount::class)
    /**
     * select and contents are nullable and every other field is required, unlike updateSchedule,
     * where most are optional.
     */
    fun insertSchedule(indexTeam: Long, title: String,place: String, allDay: Boolean, schedulestart: LocalDateTime, scheduleend: LocalDateTime,repeat: ScheduleRepeat, select:List<Long>?, contents: String?)
            : Completable
    @Throws(ScheduleError.ScheduleUserIsNotWriter::class, ScheduleError.ScheduleNotFound::class,
            ScheduleError.ScheduleRepeatStatusChangeOnlyAfter::class, ScheduleError.ScheduleValidationRepeatType::class,
            ScheduleError.ScheduleUserMaxCount::class, ScheduleError.ScheduleUpdateError::class)
    /**
     * allDay is nullable here but not on insert; this call returns a Single<Long> rather than a Completable.
     */
    fun updateSchedule(indexTeam: Long, indexSchedule: Long, anchor: Anchor, title: String?, place: String?, allDay: Boolean?, schedulestart: LocalDateTime?, scheduleend: LocalDateTime?, repeat: ScheduleRepeat?, select:List<Long>?, contents: String?)
            : Single<Long>
    /**
     * receive is a plain Int, and this interface puts no limit on its values.
     */
    @Throws(ScheduleError.ScheduleInformUpdateError::class, ScheduleError.ScheduleNotFoundInformError::class)
    fun updateInform(indexTeam: Long, indexSchedule: Long, receive: Int): Completable
}
