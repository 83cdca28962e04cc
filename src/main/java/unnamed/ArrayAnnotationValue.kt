/*
 * Wraps an array of annotation member values as a group of named items. Each read of elements
 * rebuilds the wrappers, choosing one per element by its runtime kind.
 */
package unnamed

import java.lang.annotation.Annotation

class ArrayAnnotationValue(
    parent: DescriptorParent?,
    val values: Array<out Any?>
) : NamedItem(parent), ElementGroup {

    override val elements: List<NamedItem>
        get() = values.map {
            // A null element throws NullPointerException here.
            val value = it!!
            when {
                // Enum constants are checked first, before the annotation, array and class cases.
                value::class.java.isEnumClass() -> EnumConstantValue(null, value as Enum<*>)
                value is Annotation -> AnnotationSource2(null, value)
                value is Array<*> -> ArrayAnnotationValue(null, value)
                value is Class<*> -> ReflectClassType(null, value)
                else -> ConstantValueProperty(null, value)
            }
        }
}
