/*
 * Returns the view state at a position, or ScheduleViewState.DEFAULT for any index outside the
 * array, such as -1 or the array size.
 */
package unnamed

import kotlin.jvm.internal.Lambda

public class IndexedQualifierLookup(
    public val qualifiers: Array<ScheduleViewState>
) : Lambda<ScheduleViewState>(1), Function1<Int, ScheduleViewState> {
    override fun invoke(
        position: Int
    ): ScheduleViewState = if (position in qualifiers.indices) qualifiers[position] else ScheduleViewState.DEFAULT
}
