/*
 * An open class holding a start time and an end time as Long values.
 */
package unnamed

open class TimeRange(val startTime: Long, val endTime: Long)
