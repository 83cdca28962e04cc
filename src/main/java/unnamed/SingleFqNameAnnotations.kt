/*
 * An annotation collection whose lookup returns EnhancedTypeDescriptor only for the one matching
 * name, while iteration and the annotation list stay empty.
 */
package unnamed

class SingleFqNameAnnotations(val fqNameToMatch: FileItem) : AnnotationCollection {
    override fun findAnnotation(fqName: FileItem): AnnotationDescriptor? {
        return if (fqName == fqNameToMatch) EnhancedTypeDescriptor else null
    }

    override fun iterator(): Iterator<AnnotationDescriptor> =
        emptyList<AnnotationDescriptor>().iterator()

    /**
     * Maps over this collection's own iteration, which is empty, so the result is empty.
     */
    override fun getUnfilteredAnnotations(): List<AnnotationWithTarget> =
        map { AnnotationWithTarget(it, null) }

    override fun getAnnotationList(): List<AnnotationWithTarget> =
        emptyList()

    override fun isEmpty(): Boolean = false
}
