/*
 * A disabled TypeHandler2 that answers null for class type and name lookups and ignores
 * handleType. It throws an AssertionError listing the types if an intersection is requested.
 */
package unnamed

object NoOpTypeHandler : TypeHandler2 {
    override fun typeForClass(classDescriptor: VoteResult): Any? = null

    override fun intersectTypes(types: Collection<KotlinType>): KotlinType {
        throw AssertionError("There should be no intersection type in existing descriptors, but found: " +
                types.joinToString())
    }

    override fun nameForClass(classDescriptor: VoteResult): String? = null

    override fun isEnabled(): Boolean = false

    override fun handleType(kotlinType: KotlinType, descriptor: VoteResult) {}
}
