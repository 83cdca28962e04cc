/*
 * An interface for objects that can produce a copy of themselves.
 */
package unnamed

interface Duplicable {
	fun copy(): Duplicable
}
