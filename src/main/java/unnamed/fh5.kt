/*
 * Returns the extension receiver parameter's type and throws when the descriptor has none.
 */
package unnamed

object fh5 : Function1<z75, js5> {
    override fun invoke(descriptor: z75) : js5 {
        return descriptor.getExtensionReceiverParameter()!!.getType()
    }
}
