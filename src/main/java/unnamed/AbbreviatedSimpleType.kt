/*
 * Pairs a delegate type with an abbreviation type, and each method rebuilds that pair with new
 * nullability or annotations.
 */
package unnamed

class AbbreviatedSimpleType(
    override val delegate: KotlinSimpleType,
    val abbreviation: KotlinSimpleType
) : FlexibleKotlinType() {

    override fun makeNullableAsSpecified(newNullability: Boolean): KotlinSimpleType {
        return AbbreviatedSimpleType(delegate.makeNullableAsSpecified(newNullability), abbreviation.makeNullableAsSpecified(newNullability))
    }

    override fun replaceAnnotations(newAnnotations: AnnotationCollection): KotlinSimpleType {
        // Nullability changes go to both types, but annotation changes go only to the delegate, so
        // the abbreviation keeps its own annotations.
        return AbbreviatedSimpleType(delegate.replaceAnnotations(newAnnotations), abbreviation)
    }

    override fun withNullability(nullable: Boolean): AbbreviatedSimpleType {
        return AbbreviatedSimpleType(delegate.makeNullableAsSpecified(nullable), abbreviation.makeNullableAsSpecified(nullable))
    }

    override fun withAnnotations(annotations: AnnotationCollection): AbbreviatedSimpleType {
        return AbbreviatedSimpleType(delegate.replaceAnnotations(annotations), abbreviation)
    }
}
