/*
 * Implements the schedule repository over a remote schedule service and a team user repository. It
 * turns domain dates, times and repeat rules into the service's yyyyMMdd/HHmm strings, and turns
 * responses back into domain objects as RxJava Singles and Completables. Several reads follow the
 * same chain: a service call, small Function objects that unwrap the result, a flatMap that
 * fetches user info for the sequence numbers found, and a final map that builds entities. Repeat
 * rules are written as string fields by toRepeatParams and decoded inside getScheduleDetail, so
 * both must keep the same encoding. Holiday reads split a range into months, look each month up
 * through holidayCache on cacheThread, and trim the merged list back to the range.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.data.schedule.CreateScheduleBody
import com.peltavex.teamup.data.schedule.ScheduleChangeNotiStatusBody
import com.peltavex.teamup.data.schedule.ScheduleDetailResponse
import com.peltavex.teamup.data.schedule.ScheduleDetailResponseResult
import com.peltavex.teamup.data.schedule.ScheduleDotResponse
import com.peltavex.teamup.data.schedule.ScheduleNotificationResponse
import com.peltavex.teamup.data.schedule.ScheduleNotificationResponseListResult
import com.peltavex.teamup.data.schedule.ScheduleSearchResponse
import com.peltavex.teamup.data.schedule.ScheduleSearchResult
import com.peltavex.teamup.data.schedule.ScheduleUpdateResponse
import com.peltavex.teamup.data.schedule.UpdateScheduleBody
import com.peltavex.teamup.domain.schedule.ScheduleDetail
import com.peltavex.teamup.domain.schedule.ScheduleRepeat
import io.reactivex.Completable
import io.reactivex.functions.Function
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import unnamed.DateRangeFilter as DateRangeFilter2
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Stateless apart from holidayCache, so a single instance can serve all callers; every service
 * call is passed through unchanged, or wrapped by the mappers below.
 */
class ScheduleRepositoryImpl(
    val scheduleDataSource: ScheduleService,
    val userRepository: TeamUserRepository
) : ScheduleRepository {
    companion object {
        /**
         * Destructures a (year, month) pair into an unpadded key, so (2024, 3) gives "2024-3" and
         * not "2024-03"; any code that reads or writes holidayCache must build keys the same way.
         */
        val cacheKey = { (year, month): Pair<Int, Int> -> "$year-$month" }
        /**
         * Every date on the wire uses this pattern: 2024-03-05 formats as "20240305", and parsing
         * expects exactly eight digits.
         */
        val dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
        /**
         * Uses 24-hour hours with no separator: 14:30 becomes "1430", and midnight becomes "0000".
         */
        val timeFormatter = DateTimeFormatter.ofPattern("HHmm")
        /**
         * Parses a 12-hour time with an AM/PM marker. The marker text follows the default locale,
         * so the input string must have been produced under that same locale.
         */
        val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd a hh:mm")
    }

    // Holidays cached per "year-month" key.
    val holidayCache: MutableMap<String, List<HolidayItem>> = ConcurrentHashMap()
    /**
     * Schedulers.newThread starts a fresh thread for each worker, so each month's cache lookup
     * runs on its own thread, and lookups for different months can overlap; the ConcurrentHashMap
     * above tolerates those concurrent accesses.
     */
    val cacheThread: Scheduler = Schedulers.newThread()

    /**
     * Constant names are sent and parsed as strings, through name and valueOf, so renaming a
     * constant changes the value on the wire.
     */
    enum class RepeatType {
        NONE, DAY, WEEK, MONTH, YEAR
    }

    /**
     * DAY and WEEK are used with MONTH repeats, while MONTH_DAY and MONTH_WEEK are used with YEAR
     * repeats; getScheduleDetail rejects any other pairing.
     */
    enum class RepeatPeriodType {
        DAY, WEEK, MONTH_DAY, MONTH_WEEK
    }

    /**
     * Holds the five repeat strings shared by the create and update bodies. insertSchedule sends
     * them as repeatStatus, repeatType, repeatInfo, repeatPeriod and repeatEndDate, while
     * updateSchedule sends them as repeatType, periodType, periodValue, periodWeek and
     * repeatEndDate.
     */
    class RepeatParams(
        val repeatType: String,         // 반복 종류
        val periodType: String?,        // 한 달에 4주 or 1년에 11월 4주 등등
        val primaryValue: String?,      // 1달에 3일 1주, 1년에 4월
        val secondaryValue: String?,    // 4주
        val endDate: String?
    )

    /**
     * Returns the days in the range that the service marks as having schedules, with each returned
     * "yyyyMMdd" string parsed back into a LocalDate.
     */
    override fun getScheduleDatesInRange(
        userSeq: Long,
        start: LocalDate,
        end: LocalDate
    ): Single<List<LocalDate>> {
        val formattedStartDate = start.format(dateFormatter).toString()
        val formattedEndDate = end.format(dateFormatter).toString()
        return scheduleDataSource.getScheduleDot(
            userSeq,
            formattedStartDate,
            formattedEndDate
        )
            .map(ScheduleDotResponseMapper)
            .map(StringToDateMapper)
    }

    /**
     * Builds a full ScheduleDetail in three steps: fetch and unwrap the response, load profiles
     * for the creator and attendees, then parse dates and decode the repeat rule.
     */
    override fun getScheduleDetail(
        userSeq: Long,
        startDate: LocalDate
    ): Single<ScheduleDetail> {
        return scheduleDataSource.getScheduleDetail(
            userSeq,
            startDate?.format(dateFormatter)
        )
            .map(ScheduleDetailResultMapper)
            .flatMap {
                // A null joinTeamUser counts as empty, and directionUser is placed before the
                // attendees.
                userRepository.getFullUserProfiles(
                    it.teamSeq,
                    listOf(it.creatorSeq) + (it.attendees ?: emptyList())
                )
                    .map(ScheduleDetailMapper<List<UserInfo>, Pair<ScheduleDetailResponse, List<UserInfo>>>(it))
            }
            .map {
                // The pair built by ScheduleDetailMapper carries the raw response and the profile
                // list fetched for it.
                val (response, users) = it
                val startDate = LocalDate.parse(response.startDate, dateFormatter)
                // A missing start time falls back to LocalTime.MIN, so "20240305" with no time
                // becomes 2024-03-05T00:00.
                val startDateTime = LocalDateTime.of(
                    startDate,
                    response.startTime?.let { LocalTime.parse(it, timeFormatter) } ?: LocalTime.MIN
                )

                val endDate = LocalDate.parse(response.endDate, dateFormatter)
                // The end time also falls back to midnight when absent, so an all-day item starts
                // and ends at 00:00 on its boundary dates.
                val endDateTime = LocalDateTime.of(
                    endDate,
                    response.endTime?.let { LocalTime.parse(it, timeFormatter) } ?: LocalTime.MIN
                )

                // A null repeatStatus means no repeat. A non-null value must match a RepeatType
                // name, or valueOf throws IllegalArgumentException.
                val repeatType = if (response.repeatStatus == null) {
                    ScheduleRepeat.None
                } else {
                    // Parsed only when present. Every branch except NONE dereferences it, so a
                    // repeating schedule must carry repeatEndDate.
                    val repeatDate = response.repeatEndDate?.let { LocalDate.parse(it, dateFormatter) }
                    when (RepeatType.valueOf(response.repeatStatus)) {
                        RepeatType.NONE -> {
                            ScheduleRepeat.None
                        }

                        RepeatType.DAY -> {
                            ScheduleRepeat.Day(
                                repeatDate!!
                            )
                        }

                        // Reads only the first character of repeatInfo as the weekday index, so
                        // "3" selects WeekDay.values()[3]; an index of two or more digits cannot
                        // be decoded here.
                        RepeatType.WEEK -> {
                            ScheduleRepeat.Week(
                                repeatDate!!,
                                ScheduleRepeat.WeekDay.values()[response.repeatInfo!![0] - '0']
                            )
                        }

                        // Monthly repeats take the period kind from repeatType. The day of month,
                        // or the weekday index, comes from repeatInfo, and the week of the month
                        // comes from repeatPeriod.
                        RepeatType.MONTH -> {
                            val repeatPeriodType = RepeatPeriodType.valueOf(response.repeatType!!)
                            when (repeatPeriodType) {
                                RepeatPeriodType.DAY -> {
                                    ScheduleRepeat.Month(
                                        repeatDate!!,
                                        ScheduleRepeat.RepeatPeriod.Day(
                                            response.repeatInfo!!.toInt()
                                        )
                                    )
                                }

                                RepeatPeriodType.WEEK -> {
                                    // For example, repeatPeriod "2" with repeatInfo "4" gives the
                                    // second week's weekday at index 4.
                                    ScheduleRepeat.Month(
                                        repeatDate!!,
                                        ScheduleRepeat.RepeatPeriod.Week(
                                            response.repeatPeriod!!.toInt(),
                                            ScheduleRepeat.WeekDay.values()[response.repeatInfo!!.toInt()]
                                        )
                                    )
                                }

                                else -> {
                                    throw IllegalArgumentException()
                                }
                            }
                        }

                        // Yearly repeats pack "month,value" into repeatInfo, and the first field
                        // is always the month.
                        RepeatType.YEAR -> {
                            val repeatPeriodType = RepeatPeriodType.valueOf(response.repeatType!!)
                            when (repeatPeriodType) {
                                RepeatPeriodType.MONTH_DAY -> {
                                    // For example, "11,4" gives month 11 with Day(4).
                                    val periodValues = response.repeatInfo!!.split(",")
                                    ScheduleRepeat.Year(
                                        repeatDate!!,
                                        periodValues[0].toInt(),
                                        ScheduleRepeat.RepeatPeriod.Day(
                                            periodValues[1].toInt()
                                        )
                                    )
                                }

                                RepeatPeriodType.MONTH_WEEK -> {
                                    // For example, "11,2" with repeatPeriod "3" gives month 11,
                                    // week 3, weekday index 2.
                                    val periodValues = response.repeatInfo!!.split(",")
                                    ScheduleRepeat.Year(
                                        repeatDate!!,
                                        periodValues[0].toInt(),
                                        ScheduleRepeat.RepeatPeriod.Week(
                                            response.repeatPeriod!!.toInt(),
                                            ScheduleRepeat.WeekDay.values()[periodValues[1].toInt()]
                                        )
                                    )
                                }

                                else -> {
                                    throw IllegalArgumentException()
                                }
                            }
                        }
                    }
                }

                // The first profile is used as the creator and the rest as attendees. This split
                // relies on the profiles coming back in the order they were requested, and first()
                // throws NoSuchElementException if the list is empty.
                ScheduleDetail(
                    response.teamSeq,
                    response.scheduleSeq,
                    response.title,
                    response.allTime,
                    startDateTime,
                    endDateTime,
                    response.place,
                    users.first(),
                    users.drop(1),
                    response.description,
                    repeatType
                )
            }
    }

    /**
     * Every field is optional: a null argument leaves the matching body field null.
     */
    override fun updateSchedule(
        userSeq: Long,
        scheduleSeq: Long,
        scheduleEditType: Anchor,
        scheduleTitle: String?,
        place: String?,
        allDay: Boolean?,
        startTime: LocalDateTime?,
        endTime: LocalDateTime?,
        repeat: ScheduleRepeat?,
        attendees: List<Long>?,
        description: String?
    ): Single<Long> {
        // A null repeat leaves all five repeat fields null. A non-null repeat is encoded the same
        // way as on insert.
        val repeatParams = repeat?.let { toRepeatParams(repeat) }
        // A null dateTime yields (null, null). A null allDay is treated as false, so the real time
        // of day is kept.
        val (startDate, startTime) = formatEditDateTimePair(allDay, startTime)
        val (endDate, endTime) = formatEditDateTimePair(allDay, endTime)
        // Anchor picks the scope of the edit: NONE sends no repeatOption, while CURRENT and AFTER
        // send their own names. The service's returned Long is unwrapped by ScheduleUpdateMapper.
        return scheduleDataSource.updateSchedule(
            directionSeq = scheduleSeq,
            repeatOption = when (scheduleEditType) {
                Anchor.NONE -> null
                Anchor.CURRENT -> "CURRENT"
                Anchor.AFTER -> "AFTER"
            },
            UpdateScheduleBody(
                directionUser = userSeq,
                scheduleName = scheduleTitle,
                allDay = allDay,
                place = place,
                startDate = startDate,
                endDate = endDate,
                startTime = startTime,
                endTime = endTime,
                repeatType = repeatParams?.repeatType,
                periodType = repeatParams?.periodType,
                periodValue = repeatParams?.primaryValue,
                periodWeek = repeatParams?.secondaryValue,
                repeatEndDate = repeatParams?.endDate,
                joinTeamUser = attendees,
                description = description
            )
        )
            .map(ScheduleUpdateMapper)
    }

    /**
     * Encodes a repeat rule as the strings that getScheduleDetail decodes. The exhaustive when
     * assigns each val exactly once per branch, which is what lets them be declared without
     * initial values.
     */
    fun toRepeatParams(repeat: ScheduleRepeat): RepeatParams {
        val repeatType: RepeatType
        val repeatPeriodType: RepeatPeriodType?
        val primaryValue: String?
        val secondaryValue: String?
        val formattedEndDate = repeat.endDate?.format(dateFormatter)

        when (repeat) {
            // NONE and DAY carry no period information, only the type name and the end date.
            ScheduleRepeat.None -> {
                repeatType = RepeatType.NONE
                repeatPeriodType = null
                primaryValue = null
                secondaryValue = null
            }

            is ScheduleRepeat.Day -> {
                repeatType = RepeatType.DAY
                repeatPeriodType = null
                primaryValue = null
                secondaryValue = null
            }

            is ScheduleRepeat.Month -> {
                repeatType = RepeatType.MONTH

                val repeatPeriod = repeat.period
                when (repeatPeriod) {
                    is ScheduleRepeat.RepeatPeriod.Day -> {
                        repeatPeriodType = RepeatPeriodType.DAY
                        primaryValue = repeatPeriod.dayOfMonth.toString()
                        secondaryValue = null
                    }

                    is ScheduleRepeat.RepeatPeriod.Week -> {
                        repeatPeriodType = RepeatPeriodType.WEEK
                        // For example, the third week on the weekday with ordinal 4 encodes as
                        // primaryValue "4" and secondaryValue "3".
                        primaryValue = repeatPeriod.dayOfWeek.ordinal.toString()
                        secondaryValue = repeatPeriod.weekOfMonth.toString()
                    }
                }
            }

            is ScheduleRepeat.Week -> {
                repeatType = RepeatType.WEEK
                // The period type is set here, although decoding a WEEK repeat reads only
                // repeatInfo.
                repeatPeriodType = RepeatPeriodType.WEEK

                // The ordinal is written as a decimal string, and the decoder reads only its first
                // character.
                primaryValue = repeat.dayOfWeek.ordinal.toString()
                secondaryValue = null
            }

            is ScheduleRepeat.Year -> {
                repeatType = RepeatType.YEAR

                val repeatPeriod = repeat.period
                when (repeatPeriod) {
                    is ScheduleRepeat.RepeatPeriod.Day -> {
                        repeatPeriodType = RepeatPeriodType.MONTH_DAY

                        // For example, month 11 on day 4 gives primaryValue "11,4".
                        primaryValue = repeat.month.toString() + "," + repeatPeriod.dayOfMonth
                        secondaryValue = null
                    }

                    is ScheduleRepeat.RepeatPeriod.Week -> {
                        repeatPeriodType = RepeatPeriodType.MONTH_WEEK

                        // For example, month 11, weekday ordinal 2, week 3 gives primaryValue
                        // "11,2" and secondaryValue "3".
                        primaryValue = repeat.month.toString() + "," + repeatPeriod.dayOfWeek.ordinal
                        secondaryValue = repeatPeriod.weekOfMonth.toString()
                    }
                }
            }
        }

        return RepeatParams(
            repeatType = repeatType.name,
            periodType = repeatPeriodType?.name,
            primaryValue = primaryValue,
            secondaryValue = secondaryValue,
            endDate = formattedEndDate
        )
    }

    /**
     * Turns "20240305" with "1430" into 2024-03-05T14:30. A null time gives midnight, and a
     * malformed string throws DateTimeParseException.
     */
    fun parseDateTime(date: String, time: String?): LocalDateTime {
        val localDate = LocalDate.parse(date, dateFormatter)
        val localTime =
            if (time == null) LocalTime.MIN
            else LocalTime.parse(time, timeFormatter)
        return LocalDateTime.of(localDate, localTime)
    }

    /**
     * All-day values always send "0000" as the time, whatever the time of day inside dateTime. For
     * example, 2024-03-05T09:30 with allDay true gives ("20240305", "0000").
     */
    fun formatDateTimePair(allDay: Boolean, dateTime: LocalDateTime): Pair<String, String> {
        val formattedTime =
            if (allDay) LocalTime.MIDNIGHT
            else dateTime.toLocalTime()

        val formattedDate = dateTime.format(dateFormatter).toString()

        return Pair(formattedDate, formattedTime.format(timeFormatter))
    }

    /**
     * Same as formatDateTimePair, except that either input may be null, to suit partial updates.
     */
    fun formatEditDateTimePair(allDay: Boolean?, dateTime: LocalDateTime?): Pair<String?, String?> {
        if (dateTime == null) return Pair(null, null)

        val formattedTime =
            if (allDay == true) LocalTime.MIDNIGHT
            else dateTime.toLocalTime()

        val formattedDate = dateTime.format(dateFormatter).toString()

        return Pair(formattedDate, formattedTime.format(timeFormatter))
    }

    /**
     * Keeps one date per holiday item, so two items on the same day give that date twice.
     */
    object HolidayDatesMapper : Function<List<HolidayItem>, List<LocalDate>> {
        override fun apply(holidays: List<HolidayItem>): List<LocalDate> =
            holidays.map { it.date }
    }

    /**
     * Turns the map into (date, entries) pairs in the map's iteration order. The special cases for
     * empty and single-entry maps give the same result as the general path.
     */
    object HolidayEntryListMapper :
        Function<Map<LocalDate, List<ScheduleEntity>>, List<Pair<LocalDate, List<ScheduleEntity>>>> {
        override fun apply(map: Map<LocalDate, List<ScheduleEntity>>): List<Pair<LocalDate, List<ScheduleEntity>>> {
            if (map.isEmpty()) return emptyList()

            val iterator = map.iterator()
            if (!iterator.hasNext()) return emptyList()

            val firstEntry = iterator.next()
            if (!iterator.hasNext()) {
                return listOf(Pair(firstEntry.key, firstEntry.value))
            }

            // Sized to the map, so the loop never has to grow the list; the do-while runs because
            // at least one more entry is known to exist.
            return ArrayList<Pair<LocalDate, List<ScheduleEntity>>>(map.size).apply {
                add(Pair(firstEntry.key, firstEntry.value))
                do {
                    val entry = iterator.next()
                    add(Pair(entry.key, entry.value))
                } while (iterator.hasNext())
            }
        }
    }

    /**
     * Lists every (year, month) touched by the range, inclusive. For example, 2024-01-31 to
     * 2024-03-01 yields (2024,1), (2024,2), (2024,3).
     */
    class MonthRangeCallable(
        private val startDate: LocalDate,
        private val endDate: LocalDate
    ) : Callable<List<Pair<Int, Int>>> {
        override fun call(): List<Pair<Int, Int>> {
            val months = mutableListOf<Pair<Int, Int>>()
            // Start at the first day of the month so that no month in the range is skipped
            var currentDate = LocalDate.from(startDate).withDayOfMonth(1)

            // If the end date falls before the first day of the start month, the list is empty. An
            // end date earlier in the start month still yields that month.
            while (currentDate <= endDate) {
                months.add(Pair(currentDate.year, currentDate.monthValue))
                currentDate = currentDate.plusMonths(1)
            }

            return months
        }
    }

    /**
     * Emits each month as its own item, so the following flatMapSingle can handle every month
     * separately.
     */
    object HolidayFlowableMapper :
        Function<List<Pair<Int, Int>>, Observable<Pair<Int, Int>>> {
        override fun apply(months: List<Pair<Int, Int>>): Observable<Pair<Int, Int>> {
            return Observable.fromIterable(months)
        }
    }

    /**
     * Merges the per-month lists into one. The order of months follows the order in which the
     * inner Singles finished.
     */
    object ListToListMapper2 : Function<List<List<HolidayItem>>, List<HolidayItem>> {
        override fun apply(list: List<List<HolidayItem>>): List<HolidayItem> = list.flatten()
    }

    /**
     * Keeps items whose date lies within the inclusive range. This is needed because whole months
     * are read even when the range covers only part of one.
     */
    class DateRangeFilter(
        private val startDate: LocalDate,
        private val endDate: LocalDate
    ) : Function<List<HolidayItem>, List<HolidayItem>> {
        override fun apply(list: List<HolidayItem>): List<HolidayItem> =
            list.filter { it.date.let { date -> date >= startDate && date <= endDate } }
    }

    object ScheduleDetailResultMapper : Function<ScheduleDetailResponseResult, ScheduleDetailResponse> {
        override fun apply(result: ScheduleDetailResponseResult): ScheduleDetailResponse = result.result
    }

    object ScheduleDotResponseMapper : Function<ScheduleDotResponse, List<String>> {
        override fun apply(response: ScheduleDotResponse): List<String> = response.result
    }

    object StringToDateMapper : Function<List<String>, List<LocalDate>> {
        override fun apply(dates: List<String>): List<LocalDate> =
            dates.map {
                LocalDate.parse(it, dateFormatter)
            }
    }

    object ScheduleUpdateMapper : Function<ScheduleUpdateResponse, Long> {
        override fun apply(response: ScheduleUpdateResponse): Long = response.result
    }

    /**
     * Returns the holiday items within the inclusive range, collected month by month from
     * holidayCache.
     */
    fun getHolidaysInRange2(startDate: LocalDate, endDate: LocalDate): Single<List<HolidayItem>> {
        return Single.fromCallable(MonthRangeCallable(startDate, endDate))
            .flatMapObservable(HolidayFlowableMapper)
            .flatMapSingle { (year, month) ->
                val key = cacheKey(Pair(year, month))
                // Both checks are wrapped in fromCallable, so the map is read only at
                // subscription, on cacheThread, and not when the chain is built.
                val keyExistSingle = Single.fromCallable { holidayCache.containsKey(key) }
                val cachedHolidaySingle = Single.fromCallable { holidayCache[key] ?: emptyList() }
                // The cache is read only after the Completable built from the key check has
                // completed. A key that is still absent at that point yields an empty list for
                // that month.
                keyExistSingle
                    .flatMapCompletable(ScheduleHeaderMapper(this, year))
                    .andThen(cachedHolidaySingle)
                    .subscribeOn(cacheThread)
            }
            .toList()
            .map(ListToListMapper2)
            .map(DateRangeFilter(startDate, endDate))
    }

    override fun getScheduleDays(
        start: LocalDate,
        end: LocalDate
    ): Single<List<Pair<LocalDate, List<ScheduleEntity>>>> {
        return getHolidaysInRange2(start, end)
            .map {
                mutableMapOf<LocalDate, MutableList<ScheduleEntity>>().apply {
                    // computeIfAbsent creates each date's list once, so two holidays on the same
                    // day end up in the same pair.
                    it.forEach { item ->
                        ScheduleEntity(
                            item.id,
                            TodoState.Empty,
                            TodoScheduleType.ALLDAY,
                            item.name,
                            null,
                            LocalDateTime.of(item.date, LocalTime.MIN),
                            LocalDateTime.of(item.date, LocalTime.MIN)
                        ).also { entry ->
                            computeIfAbsent(item.date) { mutableListOf() }.add(entry)
                        }
                    }
                }
            }
            .map(HolidayEntryListMapper)
    }

    /**
     * Loads one page of schedule notifications and attaches the sender's SimpleUserInfo to each
     * item.
     */
    override fun getScheduleUsers(
        userSeq: Long,
        size: Int,
        way: NoteWay
    ): Single<List<NotificationEntry>> {
        // The page direction goes out as a numeric type: 0 for the first page with no id, 1 with
        // the note id for earlier items, and 2 with the cursor for later ones.
        val (type, noteId) = when (way) {
            NoteWay.Initial -> 0 to null
            is NoteWay.Before -> 1 to way.noteId
            is NoteWay.After -> 2 to way.cursor
        }
        return scheduleDataSource.getScheduleNotifications(
            userSeq,
            size,
            type,
            noteId
        )
            .map(NotificationListResultMapper)
            .flatMap {
                // Sender info is looked up for every userSeq on the page, keyed by that value for
                // NotificationItemMapper.
                userRepository.getSimpleUserInfoMap(userSeq, it.map { item -> item.userSeq })
                    .map(NotificationUserPairMapper(it))
            }
            .map(NotificationItemMapper)
    }

    object ScheduleSearchResultMapperInner : Function<ScheduleSearchResult, List<ScheduleSearchResponse>> {
        override fun apply(result: ScheduleSearchResult): List<ScheduleSearchResponse> = result.result
    }

    /**
     * Searches schedules in a date range, sending the sort and order enum names as strings, and
     * resolves each creator's name.
     */
    override fun getSchedules(
        userSeq: Long,
        search: String,
        startDate: LocalDate,
        endDate: LocalDate,
        sort: RunState,
        orderBy: SortOrder
    ): Single<List<ScheduleSearchEntity>> {
        val startDateStr = startDate.format(dateFormatter)
        val endDateStr = endDate.format(dateFormatter)
        return scheduleDataSource.searchSchedule(
            userSeq, search, startDateStr, endDateStr, sort.name, orderBy.name
        )
            .map(ScheduleSearchResultMapperInner)
            .flatMap { responseList ->
                val userSeqList = responseList.map { it.userSeq }
                // Every userSeq in the response must come back in the map, because the creatorName
                // lookup below uses !!.
                userRepository.getSimpleUserInfoMap(userSeq, userSeqList)
                    .map(NotificationUserPairMapper(responseList))
            }
            .map { (scheduleInfos, userInfoMap) ->
                scheduleInfos.map {
                    ScheduleSearchEntity(
                        teamSeq = it.teamSeq,
                        seq = it.seq,
                        scheduleSeq = it.scheduleSeq,
                        allTime = it.allTime,
                        title = it.title,
                        startDateTime = parseDateTime(it.startDate, it.startTime),
                        endDateTime = parseDateTime(it.endDate, it.endTime),
                        creatorName = userInfoMap[it.userSeq]!!.name
                    )
                }
            }
    }

    /**
     * Unwraps the two levels of the response to reach its notification list.
     */
    object NotificationListResultMapper : Function<ScheduleNotificationResponseListResult, List<ScheduleNotificationResponse>> {
        override fun apply(response: ScheduleNotificationResponseListResult): List<ScheduleNotificationResponse> =
            response.result.notifications
    }

    /**
     * Builds one NotificationItem per response. This throws if the sender is missing from the map,
     * if type or a detail field is not a valid enum name, or if the status is not 0, 1 or 2.
     */
    object NotificationItemMapper : Function<Pair<List<ScheduleNotificationResponse>, Map<Long, SimpleUserInfo>>, List<NotificationEntry>> {
        override fun apply(list: Pair<List<ScheduleNotificationResponse>, Map<Long, SimpleUserInfo>>): List<NotificationEntry> {
            val (notis, users) = list
            return notis.map { response ->
                NotificationItem(
                    response.scheduleSeq,
                    response.created,
                    response.notiSeq,
                    response.title,
                    ChangeEvent.TypeSelected(NotificationKind.valueOf(response.type)),
                    users.getValue(response.userSeq),
                    response.detailType?.let {
                        // A null detailType gives a null details state, rather than an empty list.
                        VoteDetailsState.DetailsLoaded(it.map { field -> ScheduleField.valueOf(field) })
                    },
                    when (response.status) {
                        0 -> NotificationStatus.UNREAD
                        1 -> NotificationStatus.CHECKED
                        2 -> NotificationStatus.READ
                        else -> throw IllegalArgumentException("unsuitable notification status")
                    },
                    response.teamSeq,
                    response.startDate?.let { LocalDate.parse(it, dateFormatter) }
                )
            }
        }
    }

    override fun getScheduleDaysInRange(
        userSeq: Long,
        start: LocalDate,
        end: LocalDate
    ): Single<List<Pair<LocalDate, List<ScheduleEntity>>>> {
        val startDate = start.format(dateFormatter)
        val endDate = end.format(dateFormatter)
        return scheduleDataSource.getScheduleList(userSeq, startDate, endDate)
            .map {
                it.result.map { day ->
                    val schedules = day.scheduleList.map { schedule ->
                        ScheduleEntity(
                            schedule.scheduleSeq,
                            TodoState.Schedule,
                            when {
                                // allTime wins over the date comparison. When it is false, the raw
                                // date strings are compared: "20240305" to "20240305" gives TODAY,
                                // while "20240305" to "20240307" gives CONTINUE.
                                schedule.allTime -> TodoScheduleType.ALLDAY
                                schedule.startDate == schedule.endDate -> TodoScheduleType.TODAY
                                else -> TodoScheduleType.CONTINUE
                            },
                            schedule.title,
                            schedule.place,
                            parseDateTime(schedule.startDate, schedule.startTime),
                            parseDateTime(schedule.endDate, schedule.endTime)
                        )
                    }
                    val todos = day.todoList.map { todo ->
                        // Deadline is given in seconds
                        val deadlineDateTime = LocalDateTime.parse(
                            TodoListItem.dateFormat.format(Date(todo.deadline * 1000)),
                            dateTimeFormatter
                        )
                        ScheduleEntity(
                            todo.todoSeq,
                            TodoState.Todo(TodoStatus.valueOf(todo.todoType)),
                            TodoScheduleType.TODAY,
                            todo.title,
                            null,
                            deadlineDateTime,
                            deadlineDateTime
                        )
                    }
                    Pair(LocalDate.parse(day.date, dateFormatter), schedules + todos)
                }
            }
    }

    /**
     * Passed straight through to the service; the type string is not checked here.
     */
    override fun deleteAllScheduleNotification(
        userSeq: Long,
        type: String
    ): Completable {
        return scheduleDataSource.deleteAllScheduleNotification(userSeq, type)
    }

    /**
     * The status value is sent as scheduleChangeId.
     */
    override fun updateInform(
        userSeq: Long,
        scheduleSeq: Long,
        status: Int
    ): Completable {
        return scheduleDataSource.changeNotificationStatus(
            ScheduleChangeNotiStatusBody(
                userSeq = userSeq,
                scheduleSeq = scheduleSeq,
                scheduleChangeId = status
            )
        )
    }

    /**
     * Calls the service's leaveSchedule with the same three arguments.
     */
    override fun deleteInform(
        userSeq: Long,
        scheduleSeq: Long,
        type: String
    ): Completable {
        return scheduleDataSource.leaveSchedule(userSeq, scheduleSeq, type)
    }

    /**
     * DateRangeFilter2 is the top-level unnamed.DateRangeFilter, not the nested holiday filter of
     * the same simple name.
     */
    override fun deleteSchedule(
        userSeq: Long,
        scheduleDeleteType: DateRangeFilter2
    ): Completable {
        // NoRange deletes with "ALL" and no dates. PeriodRange sends "AFTER" and ScheduleRange
        // sends "CURRENT", each with both bounds as yyyyMMdd.
        val (type, startDate, endDate) = when (scheduleDeleteType) {
            DateRangeFilter2.NoRange -> {
                Triple("ALL", null, null)
            }
            is DateRangeFilter2.PeriodRange -> {
                Triple("AFTER", dateFormatter.format(scheduleDeleteType.startDate).toString(), dateFormatter.format(scheduleDeleteType.endDate).toString())
            }
            is DateRangeFilter2.ScheduleRange -> {
                Triple("CURRENT", dateFormatter.format(scheduleDeleteType.startDate).toString(), dateFormatter.format(scheduleDeleteType.endDate).toString())
            }
        }
        return scheduleDataSource.deleteSchedule(
            userSeq = userSeq,
            type = type,
            startDate = startDate,
            endDate = endDate
        )
    }

    /**
     * Returns only the dates of holiday items in the range, as produced by getHolidaysInRange2,
     * with duplicates kept.
     */
    override fun getRepeatDates(
        start: LocalDate,
        end: LocalDate
    ): Single<List<LocalDate>> {
        return getHolidaysInRange2(start, end)
            .map(HolidayDatesMapper)
    }

    /**
     * Unlike updateSchedule, every core field and the repeat rule are required here; only
     * attendees and description may be null.
     */
    override fun insertSchedule(
        userSeq: Long,
        title: String,
        place: String,
        allDay: Boolean,
        startDateTime: LocalDateTime,
        endDateTime: LocalDateTime,
        scheduleRepeat: ScheduleRepeat,
        attendees: List<Long>?,
        description: String?
    ): Completable {
        // A ScheduleRepeat.None still sends repeatStatus "NONE", with the other repeat fields
        // null.
        val repeatParams = scheduleRepeat.let(::toRepeatParams)
        val (startDate, startTime) = startDateTime.let { formatDateTimePair(allDay, it) }
        val (endDate, endTime) = endDateTime.let { formatDateTimePair(allDay, it) }
        // The userSeq argument is sent as the body's team field.
        return scheduleDataSource.createSchedule(
            CreateScheduleBody(
                team = userSeq,
                title = title,
                allTime = allDay,
                place = place,
                startDate = startDate,
                endDate = endDate,
                startTime = startTime,
                endTime = endTime,
                repeatStatus = repeatParams.repeatType,
                repeatType = repeatParams.periodType,
                repeatInfo = repeatParams.primaryValue,
                repeatPeriod = repeatParams.secondaryValue,
                repeatEndDate = repeatParams.endDate,
                attendees = attendees,
                description = description
            )
        )
    }
}
