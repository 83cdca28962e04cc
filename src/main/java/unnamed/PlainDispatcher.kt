package unnamed

/**
 * An open subclass of PlainDispatcherBase that adds nothing, so it can be instantiated or
 * extended.
 */
open class PlainDispatcher : PlainDispatcherBase()
