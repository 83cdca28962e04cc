/*
 * Property wrapper whose setter action is created once, cached, and returned on every createAction
 * call. The setter reports this property as both its owner and its observable.
 */
package unnamed

internal class ObfuscatedPropertyImpl(
    container: PropertyContainer,
    descriptor: PropertyDescriptor
) : ReflectiveProperty<Any?>(container, descriptor), ObservableValue, Function2<Any?, Any?, Unit>, PropertyAction {

    /**
     * The setter is created on first access only.
     */
    private val setterHolder = CachedValue { PropertySetter(this) }

    override fun createAction(): PropertyAction.PropertySetter {
        return setterHolder.getValue()
    }

    internal class PropertySetter(private val property: ObfuscatedPropertyImpl) : BaseProperty.Setter(), PropertyAction.PropertySetter, (Any?, Any?, Any?) -> Unit {

        override fun getProperty(): BaseProperty {
            return property
        }

        override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
            property.setterHolder.getValue().call(p1, p2, p3)
        }

        override fun asObservable(): ObservableValue {
            return property
        }
    }
}
