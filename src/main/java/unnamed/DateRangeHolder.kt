/*
 * Pairs a RangeStart with a RangeEnd as one read-only holder.
 */
package unnamed

class DateRangeHolder(val first: RangeStart, val second: RangeEnd)
