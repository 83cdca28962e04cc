/*
 * Describes one annotation: optional name, typed arguments, type and source.
 */
package unnamed

interface AnnotationDescriptor {
    val fqName: FqName?
    val allValueArguments: Map<ParameterInterface, ConstantValue<*>>
    val type: KotlinType
    val source: SourceElement

}
