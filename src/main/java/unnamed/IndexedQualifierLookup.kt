package unnamed

public class IndexedQualifierLookup(
    public val qualifiers: Array<ScheduleViewState>
) : n25(1), r15<Int, ScheduleViewState> {
    /**
     * Out-of-range positions, including negative ones, return DEFAULT instead of throwing.
     */
    override fun e(
        position: Int
    ): ScheduleViewState = if (position in qualifiers.indices) qualifiers[position] else ScheduleViewState.DEFAULT
}
