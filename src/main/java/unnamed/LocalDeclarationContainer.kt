/*
 * Declaration container for local functions, lambdas, anonymous functions and local variables that
 * refuses introspection: name lookups, members and jClass all throw ReflectionInternalError.
 */
package unnamed

object LocalDeclarationContainer : DeclarationContainer() {
    override fun getProperties(name: MemberName): Collection<PropertyInfo> =
        unsupportedLocalIntrospection()

    override fun getFunctions(name: MemberName): Collection<FunctionInfo> =
        unsupportedLocalIntrospection()

    override val members: Collection<MemberInfo>
        get() = unsupportedLocalIntrospection()
    override val jClass: Class<*>
        get() = unsupportedLocalIntrospection()

    /**
     * Returns Nothing, so it can serve as the result of a member of any type.
     */
    fun unsupportedLocalIntrospection(): Nothing {
        throw ReflectionInternalError("Introspecting local functions, lambdas, anonymous functions and local variables is not yet fully " +
                "supported in Kotlin reflection")
    }

    /**
     * Unlike the other members, lookup by index answers null instead of throwing.
     */
    override fun getProperty(index: Int): PropertyInfo? {
        return null
    }
}
