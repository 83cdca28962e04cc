/*
 * Property delegate holding one value: reads return it, and writes replace it unless the owner is
 * read-only.
 */
package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class RendererOptionsProperty<V>(private var value: V) : ReadWriteProperty<Any?, V> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        // Assumes this is a RendererOptionDelegate; a read-only owner throws IllegalStateException
        // before anything is stored.
        if ((this as RendererOptionDelegate).owner.isReadOnly) error("Cannot modify readonly DescriptorRendererOptions")
        this.value = value
    }
}
