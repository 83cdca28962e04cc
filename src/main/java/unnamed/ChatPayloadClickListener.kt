package unnamed

import android.view.View

/**
 * Taps in one's own text message: kind 0 opens the whole text of a cut-short message (payload is
 * the NormalSelfViewModel), kind 1 reports a bot button (payload is the ChatButtonBase).
 */
class ChatPayloadClickListener(private val kind: Int, private val owner: ChatSelfViewHolder, private val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (payload as NormalSelfViewModel).let {
                owner.onClickListener.onLongTextClick(it.index, it.taggedFeedIndices.toList())
            }
            else -> owner.botButtonClickListener.onItemClick(payload as ChatButtonBase)
        }
    }
}
