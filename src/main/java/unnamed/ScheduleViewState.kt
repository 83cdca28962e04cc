/*
 * Immutable header, footer and paging flags; DEFAULT has neither header, footer nor any paging.
 */
package unnamed

class ScheduleViewState(
    val header: Nullability?,
    val footer: FooterType?,
    val hasNext: Boolean,
    val hasPrevious: Boolean = false
) {
    companion object {
        val DEFAULT = ScheduleViewState(null, null, false)
    }
}
