/*
 * Predicate over a class and function pair, with two stock implementations: one that accepts
 * everything and one that rejects functions annotated with FilterMarkers.EXCLUDED.
 */
package unnamed

interface FunctionFilter {

    fun accept(classDescriptor: VoteResult, functionDescriptor: FunctionDeclaration): Boolean

    object AlwaysAcceptFilter : FunctionFilter {
        override fun accept(classDescriptor: VoteResult, functionDescriptor: FunctionDeclaration): Boolean {
            return true
        }
    }

    object ExcludeMatchingFilter : FunctionFilter {

        override fun accept(classDescriptor: VoteResult, functionDescriptor: FunctionDeclaration): Boolean {
            return !functionDescriptor.annotations().hasAnnotation(FilterMarkers.EXCLUDED)
        }
    }
}
