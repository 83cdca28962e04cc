/*
 * Function type from P to R, contravariant in P and covariant in R.
 */
package unnamed

interface ParamFunction<in P, out R> : (P) -> R
