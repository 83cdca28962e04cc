package unnamed

/** A day that TimeMillisMapper maps to what it is at a given time (milliseconds since the epoch). */
interface DayInfo {
    fun forTimeMillis(timeMillis: Long): Any
}
