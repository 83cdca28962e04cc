/*
 * Reads a described property reflectively through two receiver arguments. The get operator, invoke
 * and the nested Getter's invoke all end in getGetter().call. The Getter comes from a
 * ReflectionCache whose factory builds it around this property.
 */
package unnamed

import kotlin.LazyThreadSafetyMode

open class ReflectiveProperty(
        container: KDeclarationContainerImpl,
        descriptor: PropertyDescriptor
) : ReflectiveBase(container, descriptor), ObservableValue, Function2<Any?, Any?, Any?> {

    private val getter: ReflectionCache<Getter> = ReflectionCache { Getter(this) }

    init {
        lazy(LazyThreadSafetyMode.PUBLICATION) { findDelegateField() }
    }

    operator fun get(simpleWrapper: Any?, enclosingWrapper: Any?): Any? = getGetter().call(simpleWrapper, enclosingWrapper)

    override fun getGetter(): Getter = getter()

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return get(p1, p2)
    }

    override fun builder(): ObservableValue.MutableValue = getGetter()

    /**
     * Reports its property as both owner and observable, and builder hands it out as the
     * MutableValue.
     */
    class Getter(val property: ReflectiveProperty) : ReflectiveBase.Accessor(), ObservableValue.MutableValue, Function2<Any?, Any?, Any?> {
        override fun owner(): ReflectiveBase {
            return property
        }

        override fun invoke(p1: Any?, p2: Any?): Any? {
            return property.get(p1, p2)
        }

        override fun observable(): ObservableValue {
            return property
        }
    }
}
