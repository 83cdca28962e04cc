/*
 * A mutable property whose single Setter accessor is created lazily on first use and then reused.
 * createAction returns that accessor, and the accessor's invoke forwards values through its owner
 * property.
 */
package unnamed

class SetterProperty(
    container: DeclarationContainer,
    descriptor: PropertyDescriptor
) :
    PropertyBase(container, descriptor), MutableProp, PropertyAction {
    private val _setter = LazyValue<Setter> { Setter(this) }

    class Setter(override val ownerProperty: SetterProperty) : PropertyImpl.Accessor(),
        PropertyAction.Setter, (Any?) -> Unit {
        override val asObservable get() = ownerProperty
        override fun invoke(value: Any?) {
            ownerProperty._setter().set(value)
        }
    }

    override fun createAction() = _setter()
}
