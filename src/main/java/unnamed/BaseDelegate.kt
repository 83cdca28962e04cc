/*
 * Declares an abstract base type that implements DefaultProvider and adds no members of its own.
 */
package unnamed

abstract class BaseDelegate : DefaultProvider
