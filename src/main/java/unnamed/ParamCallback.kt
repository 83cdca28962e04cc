package unnamed

/**
 * A named function type from P to R that classes can implement as an interface.
 */
interface ParamCallback<P, R> : (P) -> R
