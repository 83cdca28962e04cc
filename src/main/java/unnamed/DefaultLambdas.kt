/*
 * Shared singleton function values: a predicate that accepts every element, including null, and
 * two actions that take two or three arguments and do nothing.
 */
package unnamed

object DefaultLambdas {
    val alwaysTrue: (Any?) -> Boolean = AlwaysTruePredicate
    val noOpBiAction: (Any?, Any?) -> Unit = NoOpBiAction
    val noOpTriAction: (Any?, Any?, Any?) -> Unit = NoOpTriAction

    object AlwaysTruePredicate : (Any?) -> Boolean {
        override fun invoke(element: Any?): Boolean = true
    }

    object NoOpBiAction : (Any?, Any?) -> Unit {
        override fun invoke(p0: Any?, p1: Any?) {

        }
    }

    object NoOpTriAction : (Any?, Any?, Any?) -> Unit {
        override fun invoke(p0: Any?, p1: Any?, p2: Any?) = Unit
    }

}
