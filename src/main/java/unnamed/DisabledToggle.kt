/*
 * A BaseToggle whose isEnabled is false unless a subclass overrides it.
 */
package unnamed

open class DisabledToggle : BaseToggle() {

    override val isEnabled = false
}
