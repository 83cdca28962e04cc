/*
 * Wraps a runtime annotation instance as a reflection-backed annotation model. Arguments come from
 * calling each declared method of the annotation type, identity and resolution from its annotation
 * class, and equality and hashing from the wrapped annotation.
 */
package unnamed

class ReflectAnnotationWrapper(val annotation: Annotation) : AbstractMarker(), AnnotationModel {
    override fun getArguments(): Collection<Named> {
        val annotationClass = annotation.annotationClass.java
        return annotationClass.declaredMethods.map {
            val value = it.invoke(annotation)

            val name = DescriptorHolder.identifier(it.name)
            // The enum check runs first, so enum values never become constants; anything that is
            // not an enum, annotation, array or Class, such as an Int or String, becomes a
            // constant value.
            when {
                ArrayUtilsKt.isEnumClass(value.javaClass) -> ReflectEnumValue(name, value as Enum<*>)
                value is Annotation -> AnnotationSource2(name, value)
                value is kotlin.Array<*> -> ArrayAnnotationValue(name, value)
                value is Class<*> -> ReflectClassValue(name, value)
                else -> ConstantValueProperty(name, value)
            }
        }
    }

    override fun getClassId(): DetailModel {
        return ArrayUtilsKt.classId(annotation.annotationClass.java)
    }

    override fun equals(other: Any?): Boolean = other is ReflectAnnotationWrapper && annotation == other.annotation
    override fun hashCode(): Int = annotation.hashCode()
    override fun toString(): String = "${ReflectAnnotationWrapper::class.java.name}: $annotation"

    override fun resolve(): ReflectClassType = ReflectClassModel(annotation.annotationClass.java)
}
