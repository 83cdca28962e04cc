/*
 * Value that wraps a list of values and computes its array type for each scope through
 * computeType.
 */
package unnamed

class ListValue(
    value: List<InValue<*>>,
    val computeType: (ClassifierScope2) -> ResolvedType,
) : InValue<List<InValue<*>>>(value) {

    override fun getType(module: ClassifierScope2): ResolvedType {
        val type = computeType(module)

        // Checked only when JVM assertions are enabled; otherwise a non-array type is returned
        // unchanged.
        assert(KotlinTypeUtils.isArray(type) || KotlinTypeUtils.isPrimitiveArray(type)) {
            "Type should be an array, but was $type: $value"
        }
        return type
    }
}
