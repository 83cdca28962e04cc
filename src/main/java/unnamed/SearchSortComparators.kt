/*
 * Provides building blocks for sorting search results. Subclasses build a comparator from a sort
 * key and a direction. CompositeComparator chains comparators so that later ones only break ties
 * left by earlier ones. KeywordComparator ranks strings by whether, and where, they contain a
 * keyword, ignoring case.
 */
package unnamed

abstract class SearchSortComparators<T> {
  abstract fun createComparator(ascending: Boolean, mode: SortKey): Comparator<T>

  class CompositeComparator<T>(val comparators: List<Comparator<T>>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
      for (comparator in comparators) {
        val result = comparator.compare(o1, o2)
        if (result != 0) return result
      }
      return 0
    }
  }

  abstract class KeywordComparator<T>(ascending: Boolean, val keyword: String) : Comparator<T> {
    val reversed = !ascending

    fun compareContains(o1: String, o2: String): Int {
      // In ascending order the arguments swap, so a matching string sorts first: if o1 matches and
      // o2 does not, the result is -1.
      var s1 = if (reversed) o1 else o2
      var s2 = if (reversed) o2 else o1

      val b1 = s1.contains(keyword, ignoreCase = true)
      val b2 = s2.contains(keyword, ignoreCase = true)
      if (!b1 || !b2) {
        return if (b1) 1
        else if (b2) -1
        else 0
      }
      return 0
    }

    fun compareIndex(o1: String, o2: String): Int {
      // In ascending order an earlier match sorts first: a match at index 2 against one at index 5
      // gives 2 - 5 = -3. A string with no match sorts after one that has a match.
      var s1 = if (reversed) o1 else o2
      var s2 = if (reversed) o2 else o1

      val idx1 = s1.indexOf(keyword, 0, ignoreCase = true)
      val idx2 = s2.indexOf(keyword, 0, ignoreCase = true)
      return if (idx1 == -1 && idx2 == -1) 0
      else if (idx1 == -1) -1
      else if (idx2 == -1) 1
      else idx2 - idx1
    }
  }

  interface SortKey

  object NoSortKey : SortKey

  class StringSortKey : SortKey {
    lateinit var value: String
  }
}
