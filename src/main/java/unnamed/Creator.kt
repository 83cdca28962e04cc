/*
 * Provider that builds a new DelegateOwner.DelegateAccessor around the given owner on each call.
 */
package unnamed

class Creator(private val owner: DelegateOwner) : Provider<Any>
{
    override fun provide(): Any
    {
        return DelegateOwner.DelegateAccessor(
            owner
        )
    }
}
