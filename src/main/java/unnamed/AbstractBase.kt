/*
 * Abstract subclass of lz5 that adds no members of its own.
 */
package unnamed

abstract class AbstractBase : lz5()
