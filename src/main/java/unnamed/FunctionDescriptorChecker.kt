/*
 * Sealed checker with two fixed objects, each testing a function descriptor's receivers and
 * exposing its requirement as description.
 */
package unnamed

sealed class FunctionDescriptorChecker(override val description: String) : DescriptorChecker {
    object MemberOrExtensionChecker : FunctionDescriptorChecker("must be a member or an extension function") {
        override fun isApplicable(functionDescriptor: FunctionDescriptor): Boolean {
            // Passes when either a dispatch receiver or an extension receiver is present.
            return functionDescriptor.dispatchReceiverParameter != null || functionDescriptor.extensionReceiverParameter != null
        }
    }

    object MemberFunctionChecker : FunctionDescriptorChecker("must be a member function") {
        override fun isApplicable(functionDescriptor: FunctionDescriptor): Boolean {
            // An extension function without a dispatch receiver fails here.
            return functionDescriptor.dispatchReceiverParameter != null
        }
    }
}
