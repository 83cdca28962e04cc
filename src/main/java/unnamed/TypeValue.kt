/*
 * A constant value that wraps an annotation descriptor and reports the descriptor's own type.
 */
package unnamed

class TypeValue(value: AnnotationDescriptor) : ConstantValue<AnnotationDescriptor>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType = value.type
}
