/*
 * Pairs a nullability qualifier with the applicability types it covers.
 */
package unnamed

data class NullabilityQualifierWithApplicability(
    val nullabilityQualifier: NullabilityQualifier,
    val qualifierApplicabilityTypes: Collection<QualifierApplicability.Type>
)
