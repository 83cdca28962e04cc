/*
 * A closed set of three load failure kinds, each a singleton object.
 */
package unnamed

sealed class LoadError {
    object UnknownError : LoadError()
    object NetworkError : LoadError()
    object TimeoutError : LoadError()
}
