/*
 * Returns a descriptor's type parameters as a lazy Sequence; the cast means any non-callable
 * descriptor throws ClassCastException.
 */
package unnamed

import org.jetbrains.kotlin.descriptors.CallableDescriptor
import org.jetbrains.kotlin.descriptors.DeclarationDescriptor
import org.jetbrains.kotlin.descriptors.TypeParameterDescriptor

object TypeParametersGetter : Function1<DeclarationDescriptor, Sequence<TypeParameterDescriptor>> {
    override fun invoke(descriptor: DeclarationDescriptor): Sequence<TypeParameterDescriptor> {
        return (descriptor as CallableDescriptor).typeParameters.asSequence()
    }
}
