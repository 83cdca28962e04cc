/*
 * Declares an abstract dispatcher type that adds no members to MainDispatcherBase.
 */
package unnamed

internal abstract class BaseDispatcher : MainDispatcherBase()
