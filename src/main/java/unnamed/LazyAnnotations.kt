/*
 * Annotation set whose list is computed once, on first use, through the storage manager's lazy
 * value. Lookup and iteration see only entries without a use-site target. getAllAnnotations
 * returns every entry, and getUseSiteTargetedAnnotations returns only the targeted ones.
 */
package unnamed

open class LazyAnnotations(
    storageManager: StorageManager,
    compute: () -> List<AnnotationWithTarget>
) : Annotations {
    private val annotations by storageManager.createLazyValue(compute)

    /**
     * Returns the first untargeted entry with that name. A targeted annotation with the same name
     * is ignored.
     */
    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? =
        annotations.find { it.target == null && it.annotation.fqName == fqName }?.annotation

    /**
     * Counts targeted entries too, so this can be false while iterator yields nothing.
     */
    override fun isEmpty(): Boolean = annotations.isEmpty()

    override fun iterator(): Iterator<AnnotationDescriptor> =
        annotations.asSequence().filter(AnnotationNoOwnerFilter).map(AnnotationTypeSelector).iterator()

    override fun getAllAnnotations(): List<AnnotationWithTarget> =
        annotations

    override fun getUseSiteTargetedAnnotations(): List<AnnotationWithTarget> =
        annotations.filter { it.target != null }

    private object AnnotationNoOwnerFilter : (AnnotationWithTarget) -> Boolean {
        override fun invoke(entry: AnnotationWithTarget): Boolean =
            entry.target == null
    }

    private object AnnotationTypeSelector : (AnnotationWithTarget) -> AnnotationDescriptor {
        override fun invoke(entry: AnnotationWithTarget): AnnotationDescriptor =
            entry.annotation
    }
}
