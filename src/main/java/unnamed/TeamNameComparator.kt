package unnamed

import java.util.Comparator

/**
 * 팀 이름을 오름차순으로 정렬 후 반환하는 [java.util.Comparator] 구현체.
 */
class TeamNameComparator<T> : Comparator<T> {
    /**
     * Null team names sort first, per compareValues; non-TeamSwitchInfo items fail the cast.
     */
    override fun compare(o1: T, o2: T) = compareValues((o1 as TeamSwitchInfo).teamName, (o2 as TeamSwitchInfo).teamName)

}
