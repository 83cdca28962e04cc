/*
 * Singleton that implements DefaultProvider and adds no members.
 */
package unnamed

object DefaultImplementation : DefaultProvider
