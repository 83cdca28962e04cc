/*
 * Function that computes nullability qualifiers from the owner context and the declaration's
 * qualifier source each time it is invoked.
 */
package unnamed

class GroupSupplier(
    val owner: QualifierContext,
    val declaration: QualifierOwner,
) : () -> NullabilityQualifierMap {

    override fun invoke(): NullabilityQualifierMap = computeNullabilityQualifiers(owner, declaration.qualifierSource())
}
