/*
 * Type substitution that maps a type declared by one of the given parameters to the argument at
 * that parameter's index. get returns null for types without a declaration, for declarations that
 * are not type parameters, for indices past the parameter array, and for a parameter whose id
 * differs from the one stored at that index.
 */
package unnamed

//
// Substitutes each type parameter with the type argument at the same index.
//
class ParameterArgumentSubstitution constructor(val parameters: Array<TypeParameter>, val arguments: Array<
        TypedAttribute>, val enabled: Boolean) : TypeEnhancement()
{
    init
    {
        // Extra arguments are allowed. Only fewer arguments than parameters is rejected, and only
        // while assertions are enabled.
        val assert = parameters.size <= arguments.size
        if (AssertionFlag.assertionsEnabled && !assert)
        {
            throw AssertionError("Number of arguments should not be less then number of parameters, but: parameters=" +
                    parameters.size + ", args=" + arguments.size)
        }
    }

    override fun isEnabled() = this.enabled
    override fun get(key: KotlinType): TypedAttribute?
    {
        val descriptor = key.constructor.declarationDescriptor ?: return null

        val parameterDescriptor = descriptor as? TypeParameter ?: return null
        val index = parameterDescriptor.index
        // For example, with parameters [K, V], a type declared by V with index 1 and a matching id
        // returns arguments[1].
        if (index < this.parameters.size && parameters[index].id == parameterDescriptor.id)
        {
            return this.arguments[index]
        }
        return null
    }
    /**
     * Emptiness depends on the arguments alone, not on the parameters.
     */
    override fun isEmpty() = arguments.isEmpty()
}
