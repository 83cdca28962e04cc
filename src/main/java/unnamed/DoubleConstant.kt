package unnamed

class DoubleConstant(value: Double) : ConstantValue<Double>(value) {
    override fun getType(module: ClassifierScope2): KotlinType {
        return module.builtIns.getPrimitiveType(PrimitiveType.DOUBLE)
    }

    override fun toString(): String {
        return value.toString() + ".toDouble()"
    }
}
