package unnamed

internal class TimeMillisMapper(val timeMillis: Long) : mk4<DayInfo, Any> {
    override fun apply(dayInfo: DayInfo): Any {
        // Every DayInfo is mapped with the timestamp fixed at construction.
        return dayInfo.forTimeMillis(timeMillis)
    }
}
