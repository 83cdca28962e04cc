/*
 * Hook that returns the supertypes to keep for a type constructor, given a neighbor lookup and a
 * loop-reporting callback; the no-op implementation returns superTypes unchanged and never calls
 * either callback.
 */
package unnamed

interface SuperTypesCollector {
    fun computeSuperTypes(
        currentTypeConstructor: TypeReference,
        superTypes: Collection<ResolvedType>,
        neighbors: (TypeReference) -> Iterable<ResolvedType>,
        reportLoop: (ResolvedType) -> Unit
    ): Collection<ResolvedType>

    object NoOpSuperTypesCollector : SuperTypesCollector {

        override fun computeSuperTypes(
            currentTypeConstructor: TypeReference,
            superTypes: Collection<ResolvedType>,
            neighbors: (TypeReference) -> Iterable<ResolvedType>,
            reportLoop: (ResolvedType) -> Unit
        ): Collection<ResolvedType> {
            return superTypes
        }
    }
}
