/*
 * A type constructor for a captured projection. It has no parameters, is not denotable and has no
 * classifier descriptor. Its member scope comes from the projection's type, and its supertypes
 * come from knownSupertypes, or are empty while that is null.
 */
package unnamed

class CapturedTypeConstructor(val projection: TypedAttribute, var knownSupertypes: List<ChainableBuilder>? = null) : TypeReference {
    override fun getParameters(): List<TypeParameter> {
        return emptyList()
    }

    /**
     * knownSupertypes is a var, so this getter reflects any list assigned after construction.
     */
    override val supertypes: Collection<ChainableBuilder>
        get() = knownSupertypes ?: emptyList()

    override fun isDenotable(): Boolean {
        return false
    }

    override val declarationDescriptor: ClassifierDescriptor?
        get() = null

    override val memberScope: MemberScope
        get() = TypeExtensions.memberScopeOf(projection.type)

    override fun toString(): String = "CapturedType($projection)"
}
