/*
 * Named item whose getValue returns the object given at construction.
 */
package unnamed

class ConstantValueProperty(name: Named?, private val value: Any) : NamedItem(name),
        ValueProvider {

    override fun getValue() = value
}
