/*
 * Converts a bounded type parameter to a Java type, where a null result means no mapping.
 */
package unnamed

interface JavaTypeMapper {
    fun mapJavaType(javaTypeParameter: TypeParameterWithBounds): JavaType?

    /**
     * Maps no type parameter.
     */
    object DefaultJavaTypeMapper : JavaTypeMapper {
        override fun mapJavaType(javaTypeParameter: TypeParameterWithBounds): JavaType? = null
    }
}
