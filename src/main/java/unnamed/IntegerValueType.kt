/*
 * Type reference with no declaration, parameters or supertypes that is marked not denotable;
 * asking for its built-ins always throws NullPointerException.
 */
package unnamed

class IntegerValueType : TypeReference {
    override fun getDeclarationDescriptor(): TypeDeclaration? = null

    override fun getParameters(): List<TypeParameterInfo> = emptyList()

    override fun getBuiltIns(): BuiltInTypes {
        throw NullPointerException()
    }

    override fun isDenotable(): Boolean = false

    override fun getSupertypes(): Collection<KotlinType>? = null

    override fun toString(): String = "IntegerValueType(0)"
}
