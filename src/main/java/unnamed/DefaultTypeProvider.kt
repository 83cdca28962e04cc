/*
 * Supplies the default type of the holder's constructor declaration on demand.
 */
package unnamed

class DefaultTypeProvider(val constructorHolder: ConstructorHolder) : () -> ResolvedType {
    override fun invoke(): ResolvedType =
        constructorHolder.constructor.declarationDescriptor!!.defaultType.toKotlinType()
}
