/*
 * Annotation collection over a list of u95. Iteration goes straight to the original list, while
 * the list views wrap each entry in z95 with null.
 */
package unnamed

internal class WrappedAnnotations(
    private val annotations: List<u95>
) : AnnotationCollection, Iterable<u95> by annotations {
    private val wrappedAnnotations: List<z95> =
        annotations.map { z95(it, null) }

    override fun hasAnnotation(fqName: FileItem): Boolean = wx4.J0(this, fqName)

    override fun findAnnotation(fqName: FileItem): u95? = wx4.Y(this, fqName)

    /**
     * Emptiness follows the wrapped list, which has one entry per annotation.
     */
    override fun isEmpty(): Boolean = wrappedAnnotations.isEmpty()

    override val unfilteredAnnotations: List<z95>
        get() = wrappedAnnotations

    /**
     * Keeps only wrappers whose b is non-null and rebuilds each one with b asserted.
     */
    override val annotationList: List<z95>
        get() = wrappedAnnotations
            .filter { it.b != null }
            .map { z95(it.a, it.b!!) }

    override fun toString(): String = annotations.toString()
}
