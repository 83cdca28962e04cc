/*
 * Gives a substitution only for keys found in the given type-parameter list, using the key's
 * type-parameter attribute; any other key gets null.
 */
package unnamed

class TypeParameterSubstitutor(val typeParameters: List<*>) : TypeSubstitution() {

    override fun getSubstitution(key: TypeReference): TypedAttribute? =
        if (key in typeParameters) TypedAttributes.forTypeParameter(key.descriptor() as TypeParameterDescriptor) else null

}
