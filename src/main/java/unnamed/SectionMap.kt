package unnamed

/**
 * Holds schedule view states keyed by integer section id.
 */
class SectionMap(val sectionsById: Map<Int, ScheduleViewState>)
