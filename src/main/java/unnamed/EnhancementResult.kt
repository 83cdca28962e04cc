package unnamed

/**
 * Pairs a result with its enhancement annotations; the annotations may be null.
 */
data class EnhancementResult<T>(
    val result: T,
    val enhancementAnnotations: AnnotationCollection?
)
