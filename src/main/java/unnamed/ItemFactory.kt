/*
 * Zero-argument factory that creates a new SetterProperty.Setter for the stored parent on each
 * call.
 */
package unnamed

class ItemFactory(
    private val parent: SetterProperty
) : Function0<SetterProperty.Setter> {
    override fun invoke(): SetterProperty.Setter {
        return SetterProperty.Setter(parent)
    }
}
