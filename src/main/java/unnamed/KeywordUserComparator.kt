package unnamed

import com.peltavex.teamup.data.model.DepartmentInfo
import unnamed.SearchSortComparators.KeywordComparator

/** Departments whose name holds the keyword earlier come first; nulls sort before departments. */
class KeywordUserComparator(ascending: Boolean, keyword: String) : KeywordComparator<Any?>(ascending, keyword) {
    override fun compare(o1: Any?, o2: Any?): Int {
        val first = o1 as DepartmentInfo?
        val second = o2 as DepartmentInfo?
        return when {
            first == null && second == null -> 0
            first == null -> -1
            second == null -> 1
            else -> compareIndex(first.name.orEmpty(), second.name.orEmpty())
        }
    }
}
