/*
 * Accepts a callable only when, cast to FunctionDescriptor, it passes isCandidate and
 * firstOverridden with a HasTargetCheck returns non-null.
 */
package unnamed

class FunctionDescriptorPredicate : (CallableDescriptor) -> Boolean {
    override fun invoke(descriptor: CallableDescriptor): Boolean {
        val function = descriptor as FunctionDescriptor
        return DescriptorChecks.isCandidate(function) && OverrideUtils.firstOverridden(function, false, HasTargetCheck(function)) != null
    }

    companion object {
        @JvmField
        val instance = FunctionDescriptorPredicate()
    }
}
