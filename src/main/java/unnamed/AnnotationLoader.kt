/*
 * Contract for producing an optional key and value pair for a member owner from a type table, its
 * normalizer and a type deserializer.
 */
package unnamed

interface AnnotationLoader {
    fun loadAnnotations(
        proto: TypeTable,
        ownerFunction: MemberOwner,
        typeTable: TypeTableNormalizer,
        typeDeserializer: TypeDeserializer
    ): Pair<MemberOwner.Key<*>, Any?>?

    companion object {
        // Ignores all its arguments and always returns null.
        val NO_OP: AnnotationLoader = object : AnnotationLoader {
            override fun loadAnnotations(proto: TypeTable, ownerFunction: MemberOwner, typeTable: TypeTableNormalizer,
                typeDeserializer: TypeDeserializer)=null
        }
    }
}
