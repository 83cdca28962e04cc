/*
 * Function that collects supertypes of a given type against the owner's type constructor, always
 * passing false as the third argument.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SupertypeLookup(private val owner: SupertypeContext) :
    Lambda<Collection<KotlinType>>(1),
    Function1<TypeReference, Collection<KotlinType>> {
    override operator fun invoke(type: TypeReference): Collection<KotlinType> {
        return SupertypeResolver.collectSupertypes(owner.typeConstructor, type, false)
    }
}
