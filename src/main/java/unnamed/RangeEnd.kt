package unnamed

/** The end of a date range, as a DateRangeHolder holds it. */
class RangeEnd
