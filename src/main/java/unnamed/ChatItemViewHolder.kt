package unnamed

import android.view.View

/**
 * A cell of the chat list that a type factory builds; it binds whatever item stands at its
 * position, and reports taps to listener.
 */
abstract class ChatItemViewHolder(view: View, @JvmField val listener: ChatAdapterClickListener? = null) : BaseViewHolder<Any?>(view)
