/*
 * Provider that reads the delegate held in the owner's backing Java field from its bound receiver,
 * refusing unbound non-extension properties and turning access failures into
 * IllegalPropertyDelegateAccessException.
 */
package unnamed

import java.lang.reflect.Field
import kotlin.reflect.full.IllegalPropertyDelegateAccessException

class DelegateReader(private val owner: DelegateOwner) : Provider<Any?>
{
    override fun provide(): Any?
    {
        val field: Field? = owner.javaField()

        val receiver = owner.boundReceiver

        if (receiver === PropertyBase.NO_RECEIVER && owner.descriptor().extensionReceiverType() == null) throw RuntimeException(
            "'$owner' is not an extension property and thus getExtensionDelegate() is not going to work, use getDelegate() instead"
        )

        try
        {
            // With no backing field the result is null.
            return field?.get(receiver)
        } catch (e: IllegalAccessException)
        {
            throw IllegalPropertyDelegateAccessException(e)
        }
    }
}
