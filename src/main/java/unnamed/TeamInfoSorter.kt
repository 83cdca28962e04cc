/*
 * Builds TeamInfo comparators for search results and combines them with CompositeComparator. When
 * the sort key is a StringSortKey, keyword matching comes first. After it comes either index order
 * or name order, picked by a build flag. defaultComparator sorts ascending with NoSortKey, so only
 * the second comparator applies.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import java.util.Comparator

object TeamInfoSorter : SearchSortComparators<TeamInfo>() {

    override fun createComparator(
        ascending: Boolean,
        mode: SortKey
    ): Comparator<TeamInfo> {

        val baseSorters: MutableList<Comparator<TeamInfo>> = mutableListOf()

        baseSorters += when (mode) {
            is StringSortKey -> listOf(
                KeywordMatchComparator(ascending, mode.value)
            )
            else -> listOf()
        }

        // The BuildConfig flag is fixed at build time, so every comparator uses the same second
        // key.
        baseSorters +=
            if (BuildConfig.USE_INDEX_ORDER_IN_ORGANIZATION)
                IdComparator(ascending)
            else
                NameComparator(ascending)

        return CompositeComparator(baseSorters)
    }

    val defaultComparator: Comparator<TeamInfo>
        get() = createComparator(
            ascending = true,
            mode = NoSortKey
        )

    class KeywordMatchComparator(
        ascending: Boolean,
        keyword: String
    ) : KeywordComparator<TeamInfo>(ascending, keyword) {

        override fun compare(o1: TeamInfo?, o2: TeamInfo?): Int {
            return when {
                o1 == null && o2 == null -> 0
                // Nulls sort before non-null teams, and null names compare as empty strings.
                o1 == null -> -1
                o2 == null -> 1
                else -> {
                    compareIndex(o1.name ?: "", o2.name ?: "")
                }
            }
        }

    }

    class IdComparator(
        private val ascending: Boolean
    ) : Comparator<TeamInfo> {

        override fun compare(o1: TeamInfo, o2: TeamInfo): Int {
            // Throws if either index is 0, so with the flag on every team needs a nonzero index.
            // For example, indexes 3 and 5 sorted ascending give a negative result.
            return if (o1.index != 0L && o2.index != 0L)
                if (ascending) o1.index.compareTo(o2.index)
                else o2.index.compareTo(o1.index)
            else
                throw RuntimeException()
        }
    }

    class NameComparator(
        private val ascending: Boolean
    ) : Comparator<TeamInfo> {

        override fun compare(o1: TeamInfo, o2: TeamInfo): Int {
            // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
            return if (ascending) o1.name.compareTo(o2.name)
            else o2.name.compareTo(o1.name)
        }
    }
}
