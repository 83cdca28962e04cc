package unnamed

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.todo.data.ChangeLogViewType

/**
 * Both callbacks get the clicked row's position, not the item, so the caller looks the entry up in
 * items itself.
 */
class TodoChangelogAdapter(
    val onUserProfileClick: (index: Int) -> Unit,
    val onMoreButtonClick: (index: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter never notifies itself, so after changing this list the caller must issue a
     * RecyclerView notify call before the rows show the change.
     */
    val items: MutableList<TodoChangeLogItem> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * For example, contents with MANUAL and USER give 0 whatever their size, and {USER, TITLE,
     * STATUS} gives 3. Empty contents, or six or more entries, fall to the else branch and throw
     * while the list is laid out.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        // Manual entries get their own layout; otherwise the view type is the number of contents
        return if (item.contents.keys.contains(ChangeLogViewType.MANUAL)) {
            0
        } else {
            when (item.contents.size) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw NotImplementedError("over the max size of contents.")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder that onCreateViewHolder returns extends BaseViewHolder, so this cast holds
        // for all types this adapter produces.
        val holders = holder as BaseViewHolder
        holders.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // These numbers must match the ones getItemViewType returns. Type N (1 to 5) gets a layout
        // whose holder binds exactly N title views, one per content entry.
        return when (viewType) {
            0 -> {
                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                val binding = ItemTodoLog1ManualBinding.bind(
                    inflater.inflate(R.layout.item_todo_log_1_manual, parent, false)
                )
                ManualLog1ViewHolder(binding)
            }
            1 -> {
                val binding = ItemTodoLog1Binding.bind(
                    inflater.inflate(R.layout.item_todo_log_1, parent, false)
                )
                Log1ViewHolder(binding)
            }
            2 -> {
                val binding = ItemTodoLog2Binding.bind(
                    inflater.inflate(R.layout.item_todo_log_2, parent, false)
                )
                Log2ViewHolder(binding)
            }
            3 -> {
                val binding = ItemTodoLog3Binding.bind(
                    inflater.inflate(R.layout.item_todo_log_3, parent, false)
                )
                Log3ViewHolder(binding)
            }
            4 -> {
                val binding = ItemTodoLog4Binding.bind(
                    inflater.inflate(R.layout.item_todo_log_4, parent, false)
                )
                Log4ViewHolder(binding)
            }
            5 -> {
                val binding = ItemTodoLog5Binding.bind(
                    inflater.inflate(R.layout.item_todo_log_5, parent, false)
                )
                Log5ViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Illegal view type")
        }
    }

    /**
     * Uses the default colleague thumbnail as the placeholder while loading, and also when loading
     * fails, so the view never stays blank.
     */
    fun loadImage(context: Context, imageView: ImageView, path: String) {
        val requestManager = Glide.with(context)
        // An empty path skips the network request and loads the default drawable directly.
        if (path.isEmpty())
            requestManager
                .load(R.drawable.colleague_thumb_default)
                .placeholder(R.drawable.colleague_thumb_default)
                .centerCrop()
                .into(imageView)
        else
            requestManager
                .load(path)
                .error(R.drawable.colleague_thumb_default)
                .placeholder(R.drawable.colleague_thumb_default)
                .centerCrop()
                .into(imageView)
    }

    /**
     * Pairs the entry at position i in the map's iteration order with the text view at index i. So
     * the order of the contents decides which line each text lands on, not its key.
     */
    fun bindTextViews(
        data: Map<ChangeLogViewType, TextSpec>,
        textViews: List<TextView>
    ) {
        data.forEach { (k, v) ->
            // Stop once there are no more text views for the remaining entries
            val tv = textViews.getOrNull(data.keys.indexOf(k)) ?: return
            when (k) {
                ChangeLogViewType.TODO,
                ChangeLogViewType.MANUAL,
                ChangeLogViewType.USER,
                ChangeLogViewType.TITLE,
                ChangeLogViewType.STATUS,
                ChangeLogViewType.EXPIRED -> tv.setViewString(v)
                // LinkMovementMethod makes the link in the description line clickable. The other keys are
                // shown as plain text.
                ChangeLogViewType.DESC -> {
                    tv.setViewString(v)
                    tv.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }
    }

    /**
     * Inner, so its subclasses can call the adapter's callbacks, loadImage and bindTextViews.
     */
    abstract inner class BaseViewHolder(
        binding: ViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Every row layout must contain this profile layout, or the lookup finds nothing and
            // the holder fails while being built. adapterPosition is read when the click happens,
            // so it follows later moves of the row. It can be RecyclerView.NO_POSITION if the row
            // is being removed.
            itemView.findViewById<LinearLayout>(R.id.todo_changelog_profile_layout)
                .setOnClickListener { onUserProfileClick(adapterPosition) }
        }

        abstract fun bind(item: TodoChangeLogItem)
    }

    inner class ManualLog1ViewHolder(
        private val binding: ItemTodoLog1ManualBinding
    ) : BaseViewHolder(binding) {

        override fun bind(item: TodoChangeLogItem) {
            val context = itemView.context
            // A manual row has a single title view, so only the first entry in the map's iteration
            // order is shown and any others are dropped by bindTextViews.
            loadImage(context, binding.todoChangelogProfile, item.userProfile)
            bindTextViews(item.contents, listOf(binding.todoChangelogTitle1))
            binding.apply {
                // GONE rather than INVISIBLE, so the more icon takes no space on rows the user did
                // not write.
                todoChangelogMore.visibility =
                    if (item.manualIsMine) View.VISIBLE
                    else View.GONE
                // Set again on every bind, which replaces the previous listener on a recycled row.
                // The position is still read at click time.
                todoChangelogMoreLayout.setOnClickListener { onMoreButtonClick(adapterPosition) }
                todoChangelogName.text = item.userName
                todoChangelogCreated.text = item.created
            }
        }
    }

    inner class Log1ViewHolder(
        private val binding: ItemTodoLog1Binding
    ) : BaseViewHolder(binding) {

        override fun bind(item: TodoChangeLogItem) {
            val context = itemView.context
            loadImage(context, binding.todoChangelogProfile, item.userProfile)
            // Type 1 guarantees exactly one content entry, so the one title view receives it.
            bindTextViews(item.contents, listOf(binding.todoChangelogTitle1))
            binding.apply {
                // Visibility follows manualIsMine here too. It is set on every bind, so a recycled
                // row does not keep the previous item's state.
                todoChangelogMore.visibility =
                    if (item.manualIsMine) View.VISIBLE
                    else View.GONE
                todoChangelogName.text = item.userName
                todoChangelogCreated.text = item.created
            }
        }
    }

    inner class Log2ViewHolder(
        private val binding: ItemTodoLog2Binding
    ) : BaseViewHolder(binding) {

        override fun bind(item: TodoChangeLogItem) {
            // getItemViewType only sends items with exactly two entries here, so the two views
            // cover every entry and bindTextViews never stops early.
            val textViews = listOf(
                binding.todoChangelogTitle1,
                binding.todoChangelogTitle2,
            )

            val context = itemView.context
            loadImage(context, binding.todoChangelogProfile, item.userProfile)
            bindTextViews(item.contents, textViews)
            binding.apply {
                todoChangelogName.text = item.userName
                todoChangelogCreated.text = item.created
            }
        }
    }

    inner class Log3ViewHolder(
        private val binding: ItemTodoLog3Binding
    ) : BaseViewHolder(binding) {

        override fun bind(item: TodoChangeLogItem) {
            // Same pattern with three views for items of exactly three entries.
            val textViews = listOf(
                binding.todoChangelogTitle1,
                binding.todoChangelogTitle2,
                binding.todoChangelogTitle3,
            )

            val context = itemView.context
            loadImage(context, binding.todoChangelogProfile, item.userProfile)
            bindTextViews(item.contents, textViews)
            binding.apply {
                todoChangelogName.text = item.userName
                todoChangelogCreated.text = item.created
            }
        }
    }

    inner class Log4ViewHolder(
        private val binding: ItemTodoLog4Binding
    ) : BaseViewHolder(binding) {

        override fun bind(item: TodoChangeLogItem) {
            // Four views for items of exactly four entries, bound in the map's order.
            val textViews = listOf(
                binding.todoChangelogTitle1,
                binding.todoChangelogTitle2,
                binding.todoChangelogTitle3,
                binding.todoChangelogTitle4,
            )

            val context = itemView.context
            loadImage(context, binding.todoChangelogProfile, item.userProfile)
            bindTextViews(item.contents, textViews)
            binding.apply {
                todoChangelogName.text = item.userName
                todoChangelogCreated.text = item.created
            }
        }
    }

    inner class Log5ViewHolder(
        private val binding: ItemTodoLog5Binding
    ) : BaseViewHolder(binding) {

        override fun bind(item: TodoChangeLogItem) {
            // Five views, the largest count getItemViewType allows, so every entry of a five-entry
            // item gets a line.
            val textViews = listOf(
                binding.todoChangelogTitle1,
                binding.todoChangelogTitle2,
                binding.todoChangelogTitle3,
                binding.todoChangelogTitle4,
                binding.todoChangelogTitle5,
            )

            val context = itemView.context
            loadImage(context, binding.todoChangelogProfile, item.userProfile)
            bindTextViews(item.contents, textViews)
            binding.apply {
                todoChangelogName.text = item.userName
                todoChangelogCreated.text = item.created
            }
        }
    }
}
