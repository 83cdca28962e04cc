/*
 * Caches the platform line separator; the !! throws if the property is absent.
 */
package unnamed

object LineSeparator {
    val LINE_SEPARATOR: String = System.getProperty("line.separator")!!
}
