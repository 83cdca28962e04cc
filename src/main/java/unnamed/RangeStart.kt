package unnamed

/** The start of a date range, as a DateRangeHolder holds it. */
class RangeStart
