package unnamed

internal class QualifierMatcher(private val scope: aa5) : Function2<List<nk5>, Any, Any?> {
    // The qualifier is returned only when one of the names has an annotation in the scope
    fun <T : Any> matchQualifier(qualifiers: List<nk5>, qualifier: T): T? {
        var result: T? = null
        // An empty list always yields null. The first name found in scope ends the search.
        if (qualifiers.isNotEmpty()) {
            for (name in qualifiers) {
                if (scope.e(name) != null) {
                    result = qualifier
                    break
                }
            }
        }
        return result
    }

    override fun invoke(p1: List<nk5>, p2: Any): Any? = matchQualifier(p1, p2)
}
