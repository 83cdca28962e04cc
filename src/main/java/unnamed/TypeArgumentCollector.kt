/*
 * Flattens a type and its argument types into result in pre-order, pairing each type with the
 * default qualifiers taken from the owner context.
 */
package unnamed

import java.util.ArrayList

internal class TypeArgumentCollector(
        private val result: ArrayList<TypeAndDefaultQualifiers>
) : (KotlinType, OwnerContext) -> Unit {
    override fun invoke(type: KotlinType, ownerContext: OwnerContext) {
        collectTypeArguments(type, ownerContext)
    }

    fun collectTypeArguments(type: KotlinType, ownerContext: OwnerContext) {
        val context = ownerContext.childContext(type.annotations)
        result.add(TypeAndDefaultQualifiers(type, context.qualifierMap?.getQualifier(QualifierApplicability.Type.TYPE_USE)))
        for (typeArgument in type.arguments) {
            // Enabled arguments are added without qualifiers and are not descended into. Other
            // arguments recurse with the child context built from this type's annotations.
            if (typeArgument.isEnabled) {
                result.add(TypeAndDefaultQualifiers(typeArgument.type, null))
            } else {
                collectTypeArguments(typeArgument.type, context)
            }
        }
    }
}
