/*
 * A single shared object implementing DefaultProvider, with no members of its own.
 */
package unnamed

object DefaultInstance : DefaultProvider
