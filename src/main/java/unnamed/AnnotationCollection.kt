package unnamed

/**
 * Collection of [AnnotationDescriptor] implementations.
 *
 */
interface AnnotationCollection : Iterable<AnnotationDescriptor> {
    /**
     * @param fqName the fully qualified name to search for.
     * @return the [AnnotationDescriptor] matching the given name, or null if none is found.
     */
    fun findAnnotation(fqName: FileItem): AnnotationDescriptor?

    /**
     * @param fqName the fully qualified name to look for.
     * @return true if an [AnnotationDescriptor] exists that matches the given name, else false.
     */
    fun hasAnnotation(fqName: FileItem): Boolean

    /**
     * @return true if there are no annotations in this collection.
     */
    fun isEmpty(): Boolean

    fun getUnfilteredAnnotations(): List<AnnotationWithTarget>

    fun getAnnotationList(): List<AnnotationWithTarget>

    companion object {
        // Shared empty collection: lookups always return null, both lists are empty and isEmpty is
        // always true.
        val instance: AnnotationCollection = object : AnnotationCollection {
            override fun findAnnotation(fqName: FileItem): AnnotationDescriptor? = null

            override fun iterator(): Iterator<AnnotationDescriptor> = emptyList<AnnotationDescriptor>().iterator()

            override fun getUnfilteredAnnotations(): List<AnnotationWithTarget> = emptyList()

            override fun getAnnotationList(): List<AnnotationWithTarget> = emptyList()

            // Goes through AnnotationHelper with this empty collection instead of returning a
            // fixed false.
            override fun hasAnnotation(fqName: FileItem): Boolean = AnnotationHelper.hasAnnotation(this, fqName)

            override fun isEmpty(): Boolean = true

            override fun toString() = "EMPTY"
        }
    }
}
