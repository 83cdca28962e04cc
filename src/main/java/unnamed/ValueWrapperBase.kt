package unnamed

/** The base of ValueWrapper; no file calls a member of it. */
open class ValueWrapperBase
