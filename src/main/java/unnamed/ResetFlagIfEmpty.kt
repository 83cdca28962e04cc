/*
 * Clears the presenter's hasNewer flag when its message list is empty; otherwise it changes
 * nothing.
 */
package unnamed

class ResetFlagIfEmpty(private val chat: ChatPresenter) : () -> Unit
{
    override fun invoke()
    {
        if (this.chat.messages.isEmpty())
        {
            this.chat.hasNewer = false
        }
    }
}
