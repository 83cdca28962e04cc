package unnamed

/**
 * A sealed result type; EmptyResult is a stateless singleton case.
 */
sealed class ResultBase {
    object EmptyResult : ResultBase()
}
