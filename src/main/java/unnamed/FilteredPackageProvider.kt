/*
 * Wraps an AnnotationCollection and hides annotations whose fqName the filter rejects. Lookups by
 * name check the filter before asking the delegate, and listings filter the delegate's results
 * through isIncluded.
 */
package unnamed

internal class FilteredPackageProvider(
        private val delegate: AnnotationCollection,
        private val fqNameFilter: (FqName)->Boolean
) : AnnotationCollection {

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        return if (fqNameFilter(fqName)) delegate.findAnnotation(fqName)
        else null
    }

    /**
     * Reports empty when no delegate annotation passes the filter, even if the delegate holds
     * annotations.
     */
    override fun isEmpty(): Boolean {
        return delegate.none { isIncluded(it) }
    }

    override fun iterator(): Iterator<AnnotationDescriptor> {
        return delegate.filter { isIncluded(it) }.iterator()
    }

    override fun getUnfilteredAnnotations(): List<AnnotationWithTarget> {
        return delegate.getUnfilteredAnnotations().filter { isIncluded(it.annotation) }
    }

    override fun getAllAnnotations(): List<AnnotationWithTarget> {
        return delegate.getAllAnnotations().filter { isIncluded(it.annotation) }
    }

    override fun hasAnnotation(fqName: FqName): Boolean {
        return if (fqNameFilter(fqName)) delegate.hasAnnotation(fqName)
        else false
    }

    /**
     * An annotation with a null fqName is always excluded, because the elvis falls back to false.
     */
    fun isIncluded(annotation: AnnotationDescriptor): Boolean =
            annotation.fqName?.let(fqNameFilter) ?: false
}
