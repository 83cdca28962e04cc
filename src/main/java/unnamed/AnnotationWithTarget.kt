/*
 * Pairs an annotation descriptor with its optional use-site target.
 */
package unnamed

data class AnnotationWithTarget(
        val annotation: AnnotationDescriptor,
        val target: AnnotationUseSite?
)
