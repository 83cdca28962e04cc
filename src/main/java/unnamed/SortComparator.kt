/*
 * Comparator that casts both arguments to NamedRule and leaves their ordering to
 * RuleComparator.compareRules; non-NamedRule arguments throw ClassCastException.
 */
package unnamed

object SortComparator : Comparator<Any> {
    override fun compare(t1: Any, t2: Any): Int =
        (t1 as NamedRule).let { first ->
            (t2 as NamedRule).let { second ->
                RuleComparator.compareRules(first, second)
            }
        } ?: 0
}
