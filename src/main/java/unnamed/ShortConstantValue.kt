/*
 * Wraps a Short constant, types it as the built-in short primitive, and renders 5 as
 * "5.toShort()".
 */
package unnamed

class ShortConstantValue(
    value: Short
) : WrappedValue<Short>(value) {
    final override fun getType(module: ClassifierScope2): js5 {
        return module.getBuiltIns().getPrimitiveType(PrimitiveKind.SHORT)
    }

    final override fun toString(): String {
        return value.toString() + ".toShort()"
    }
}
