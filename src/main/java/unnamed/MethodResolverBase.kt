/*
 * Base with fixed overrides: o gives null, m adds nothing, and r builds ue5.a from the given
 * signature with null, false and an empty list.
 */
package unnamed

internal abstract class MethodResolverBase(c: ee5) : ue5(c) {

    override fun o(): e95? = null

    override fun m(name: DescriptorParent, result: MutableCollection<b95>) {}

    override fun r(
        method: DeclarationContainer,
        methodTypeParameters: List<l95>,
        returnType: js5,
        valueParameters: List<p95>
    ): ue5.a = ue5.a(returnType, null, valueParameters, methodTypeParameters, false, emptyList())
}
