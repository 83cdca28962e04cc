/*
 * Wraps a simple type so it reports the given annotations, delegating everything else.
 */
package unnamed

class AnnotatedDelegateType(
    delegate: KotlinSimpleType,
    override val annotations: AnnotationCollection
) : DelegatingSimpleType(delegate)
