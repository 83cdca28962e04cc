package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity

typealias ChatMessageAdapter = ChatAdapter

/**
 * The chat screen's message list. Each cell's layout is its view type; a custom team's interceptor
 * may build the holder, else the holder of that layout is made here. Buttons under bot messages
 * report to itemCallback, every other tap to clickListener.
 */
class ChatAdapter(
    private val typeFactory: ChatTypeFactory,
    private val itemCallback: ChatActivity.ItemCallback,
    val clickListener: ChatAdapterClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The cells shown; the screen calls notifyDataSetChanged after setting them. */
    @JvmField
    var items: List<out ChatCellItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getLayoutId(typeFactory)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        typeFactory.interceptedTypeFactory.createItem(viewType, view, clickListener, itemCallback)?.let { return it }
        return when (viewType) {
            R.layout.chat_cell_message -> ChatMessageViewHolder(view, clickListener, itemCallback)
            R.layout.chat_cell_message_self -> ChatSelfViewHolder(view, clickListener, itemCallback)
            R.layout.chat_cell_message_sending -> MessageSendingViewHolder(view)
            R.layout.chat_cell_message_failed -> ChatFailedViewHolder(view, clickListener)
            R.layout.chat_cell_file -> FileChatViewHolder(view, clickListener, false)
            R.layout.chat_cell_file_self -> FileSelfViewHolder(view, clickListener, false)
            R.layout.chat_cell_file_sending -> FileSendingViewHolder(view, clickListener)
            R.layout.chat_cell_exit -> ExitMessageViewHolder(view)
            R.layout.chat_cell_kick -> KickMessageViewHolder(view)
            R.layout.chat_cell_deleted_vote_self -> DeletedVoteSelfViewHolder(view)
            R.layout.chat_cell_retrieve_message -> RetrievedMessageViewHolder2(view, clickListener)
            R.layout.chat_cell_retrieved_message_self -> RetrievedMessageViewHolder(view)
            R.layout.chat_cell_vote_sending -> VoteSummaryViewHolder(view)
            R.layout.chat_cell_navi_vote_self -> VoteSelfViewHolder(view, clickListener)
            R.layout.chat_cell_navi_vote -> ChatItemHolder(view, clickListener)
            R.layout.chat_cell_vote_failed -> VoteFailViewHolder(view, clickListener)
            R.layout.chat_cell_media_file_failed -> MediaFailedViewHolder(view, clickListener)
            R.layout.chat_cell_deleted_vote -> DeletedVoteHolder(view, this)
            R.layout.chat_cell_timeline -> LineHolder(view, R.id.chat_cell_timeline_content) { (it as TimelineViewModel).dateString }
            R.layout.chat_cell_invite -> LineHolder(view, R.id.chat_cell_invite_content) {
                val invite = it as UserListViewModel
                view.context.getString(R.string.chat_message_invite_user, invite.userName, invite.invitedUserNames)
            }
            else -> PlainCellHolder(view)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? BaseViewHolder<Any?>)?.bind(items[position])
        // a failed chat's text offers to send it again or to delete it
        if (holder is ChatFailedViewHolder) holder.contentText.setOnClickListener(MessageOptionsClickListener(holder, items[position] as ChatFailedItem))
    }

    /** A one-line cell (a date, an invite): its text view shows what text() makes of the item. */
    class LineHolder(view: View, textId: Int, private val text: (Any?) -> String) : BaseViewHolder<Any?>(view) {
        private val line: android.widget.TextView = view.findViewById(textId)

        override fun bind(data: Any?) {
            line.text = text(data)
        }
    }

    /** Another member's vote, taken away: its sender (a tap opens their profile) and its title. */
    class DeletedVoteHolder(view: View, private val adapter: ChatAdapter) : BaseViewHolder<Any?>(view) {
        private val profile: com.peltavex.teamup.custom.JRCircleImageView = view.findViewById(R.id.chat_cell_deleted_vote_profile)
        private val userName: android.widget.TextView = view.findViewById(R.id.chat_cell_deleted_vote_username)
        private val count: android.widget.TextView = view.findViewById(R.id.chat_cell_deleted_vote_count)
        private val time: android.widget.TextView = view.findViewById(R.id.chat_cell_deleted_vote_time)
        private val title: android.widget.TextView = view.findViewById(R.id.chat_cell_deleted_vote_title_text_view)

        override fun bind(data: Any?) {
            val item = data as DeletedVoteViewModel
            profile.loadImage(item.profileImageUrl, R.drawable.colleague_thumb_default)
            profile.setOnClickListener(ChatActionClickListener(adapter, item))
            userName.text = item.userName
            count.text = item.readCount
            time.text = item.created
            title.text = itemView.context.getString(R.string.vote_summary, item.voteTitle)
        }
    }

    /** A cell whose layout shows no data of its own, such as the read line. */
    class PlainCellHolder(view: View) : RecyclerView.ViewHolder(view)
}
