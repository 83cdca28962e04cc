/*
 * Builds the invariant Array<String> type from the given module's built-ins.
 */
package unnamed

class StringArrayTypeFactory(private val stringTypeSource: StringTypeSource) : (ClassifierScope2) -> KotlinSimpleType {

    override fun invoke(module: ClassifierScope2): KotlinSimpleType {
        return module.getBuiltIns().getArrayType(Variance.INVARIANT, stringTypeSource.getStringType())
    }
}
