/*
 * Override strategy whose subclasses must also decide how a conflicting super member and current
 * member are handled.
 */
package unnamed

abstract class FakeOverrideBuilder : OverrideStrategy() {

    abstract fun resolveConflict(fromSuper: ListItem3, fromCurrent: ListItem3)
}
