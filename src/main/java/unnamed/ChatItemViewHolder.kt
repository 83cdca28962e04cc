package unnamed

import android.view.View

/**
 * A cell of the chat list that a type factory builds; it binds whatever item stands at its
 * position.
 */
abstract class ChatItemViewHolder(view: View) : BaseViewHolder<Any?>(view)
