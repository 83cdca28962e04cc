/*
 * A constant whose value is null and whose type is the module's built-in Any, made nullable.
 */
package unnamed

class NullableAnyTypeConstant : ConstantValue<Void?>(null) {
    override fun getType(module: ClassifierScope2): KotlinType {
        return module.getBuiltIns().getAnyType().makeNullable(true)
    }

}
