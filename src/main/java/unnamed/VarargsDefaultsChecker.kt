/*
 * Singleton check that accepts a function only if none of its value parameters has a default value
 * or is a vararg; render delegates the failure text to CoroutineUtils.
 */
package unnamed

object VarargsDefaultsChecker : DescriptorCheck {
    override fun isValid(functionDescriptor: CallableFunction): Boolean {
        return functionDescriptor.valueParameters.none { ParameterDefaults.hasDefaultValue(it) || it.varargElementType != null }
    }

    override val description: String
        get() = "should not have varargs or parameters with default values"

    override fun render(functionDescriptor: CallableFunction): String? {
        return CoroutineUtils.failureMessage(this, functionDescriptor)
    }
}
