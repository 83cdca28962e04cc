/*
 * Looks up a kind in the map. When present, it builds a ScheduleViewState from the entry's a and b
 * fields; an absent kind gives null.
 */
package unnamed

import java.util.EnumMap

public class NullabilityQualifierMap(public val nullabilityQualifiers: EnumMap<QualifierResolver.NullabilityKind, wg5>) {
    public fun getQualifier(kind: QualifierResolver.NullabilityKind): ScheduleViewState? {
        val nq = nullabilityQualifiers[kind]
        return if (nq != null) ScheduleViewState(nq.a, null, false, nq.b) else null
    }
}
