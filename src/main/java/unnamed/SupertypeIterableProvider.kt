/*
 * Lists a type's constructor supertypes, each mapped through ClassDescriptorCast, lazily as an
 * iterable.
 */
package unnamed

object SupertypeIterableProvider : SupertypeProvider<VoteResult> {
    override fun supertypes(kotlinType: VoteResult): Iterable<VoteResult> {
        return kotlinType.typeConstructor.supertypes.asSequence().map(ClassDescriptorCast).asIterable()
    }
}
