/*
 * Feeds a RecyclerView with an organization listing: an optional header row showing pathText, then
 * one row per UserGroupItem, with the view type picked from the item's runtime class. setData
 * replaces the list, header and search keyword together and clears userActions, the map of pending
 * per-row actions keyed by item index. Binding fills each row from its item and, for user rows,
 * shows either the front layout or the back action panel depending on whether userActions holds
 * that index. Click and long-click listeners are created once per holder, look the item up through
 * adapterPosition when fired, and forward to the NotiActionHandler.
 */
package unnamed

import androidx.core.content.ContextCompat

import android.graphics.Paint
import unnamed.FeatureFlags.TeamCheck
import android.graphics.Rect
import android.text.SpannedString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R

/**
 * Every mapping from adapter position to item goes through getItem, so the header offset is
 * applied the same way in counting, typing, binding and click handling.
 */
class UserListAdapter(val userListener: NotiActionHandler): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only assigned by setData; the adapter reads it but never changes its contents.
     */
    var items: List<UserGroupItem> = arrayListOf()
    /**
     * When non-null, position 0 is the header row and every item moves down one position;
     * getItemCount and getItem both apply this offset.
     */
    var pathText: String? = null
    /**
     * When non-null, user and department names are bound through ViewUtils.highlight with this
     * keyword; when null they are shown as plain text.
     */
    var searchKeyword: String? = null
    /**
     * Keyed by UserGroupItem index; a present key makes a user row show its back layout instead of
     * the front one. The undo button removes single entries and setData clears them all.
     */
    val userActions = mutableMapOf<Long, BookmarkAction>()
    /**
     * Read by actionFor: for a GroupUser that is not hidden, true yields GO_ORGANIZATION instead
     * of ADD_BOOKMARK.
     */
    var canGoToOrganization: Boolean = false

    class UserGroupHolder(containerView: View): RecyclerView.ViewHolder(containerView)
    class BookmarkHolder(containerView: View): RecyclerView.ViewHolder(containerView)
    class GroupHolder(containerView: View): RecyclerView.ViewHolder(containerView)
    class DepartmentHolder(containerView: View) : RecyclerView.ViewHolder(containerView)
    class ParentHolder(containerView: View) : RecyclerView.ViewHolder(containerView)

    class UserHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        /**
         * Returns the pixel width of the text's bounding box as drawn with the given paint, or 0
         * for null or empty text, so a missing field takes nothing from the width budget computed
         * in onBindViewHolder.
         */
        fun measureTextWidth(text: String?, paint: Paint): Int {
            return if (TextUtils.isEmpty(text)) {
                0
            } else {
                val rect = Rect()
                // The cast cannot fail here because the isEmpty check above has already excluded
                // null.
                paint.getTextBounds(text, 0, text?.length as Int, rect)
                rect.width()
            }
        }
    }
    class PathHolder(containerView: View) : RecyclerView.ViewHolder(containerView)

    /**
     * setData's searchKeyword defaults to null, so this call also drops any active search
     * highlighting.
     */
    fun updateItems(pathText: String?, items: List<UserGroupItem>) = setData(pathText, items)

    fun setData(pathText: String?, items: List<UserGroupItem>, searchKeyword: String? = null) {
        this.items = items
        this.pathText = pathText
        /**
         * Highlighted names depend on the keyword, so a change of keyword needs every visible row
         * rebound.
         */
        if (this.searchKeyword != searchKeyword) {
            notifyDataSetChanged()
        }
        this.searchKeyword = searchKeyword
        /**
         * Pending actions are keyed by item index, which may belong to a different row in the new
         * list, so they are dropped.
         */
        userActions.clear()
        notifyDataSetChanged()
    }

    enum class BookmarkAction {
        ADD_BOOKMARK,
        DELETE_BOOKMARK,
        GO_ORGANIZATION,
    }

    /**
     * Only a GroupUser can get something other than ADD_BOOKMARK. isHidden is tested first, so a
     * hidden user yields DELETE_BOOKMARK even when canGoToOrganization is true; otherwise
     * canGoToOrganization picks GO_ORGANIZATION. Example: isHidden false and canGoToOrganization
     * true gives GO_ORGANIZATION, and both false gives ADD_BOOKMARK.
     */
    fun actionFor(item: UserGroupItem): BookmarkAction {
        var action = BookmarkAction.ADD_BOOKMARK
        when (item) {
            is UserGroupItem.GroupUser -> {
                action = when {
                    item.isHidden -> BookmarkAction.DELETE_BOOKMARK
                    canGoToOrganization -> BookmarkAction.GO_ORGANIZATION
                    else -> action
                }
            }
            else -> {}
        }
        return action
    }

    fun getItem(position: Int) : UserGroupItem {
        // Example: with pathText set, adapter position 3 reads items[2]. With pathText set,
        // position 0 maps to index -1 and would throw, so the header row must be handled before
        // this is called.
        return items[position - (if (pathText != null) 1 else 0)]
    }

    /**
     * An empty items list with a non-null pathText still yields one row, the header.
     */
    override fun getItemCount(): Int = items.size + (if (pathText != null) 1 else 0)

    /**
     * The branches are tested top to bottom and the first match wins, so an item that is an
     * instance of several listed classes gets the type of the earliest one. Each number must match
     * a case in onCreateViewHolder, which throws for any other value.
     */
    override fun getItemViewType(position: Int): Int = when {
        pathText != null && position == 0 -> 0
        getItem(position) is UserGroupItem.DerivedGroupItem -> 3
        getItem(position) is UserGroupItem.LazyInitGroup -> 2
        getItem(position) is UserGroupItem.GroupItem -> 1
        getItem(position) is UserGroupItem.SimpleGroupItem -> 4
        getItem(position) is UserGroupItem.GroupUser -> 5
        getItem(position) is UserGroupItem.UserGroupUI -> 6
        else -> throw IllegalArgumentException("Illegal item class : ${getItem(position).javaClass.simpleName}")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header is handled and returned from before getItem, which has no item for position 0
        // while pathText is set.
        if (holder is PathHolder) {
            with(holder.itemView) {
                val pathTextView = findViewById<TextView>(R.id.organization_path)

                pathTextView.text = pathText
            }
            return
        }

        val item = getItem(position)
        when (holder) {
            is GroupHolder -> {
                val groupItem = item as UserGroupItem.GroupItem
                with(holder.itemView) {
                    // The fold icon's selected state is set on every bind so that a recycled row
                    // does not keep the previous item's state.
                    findViewById<ImageView>(R.id.organization_team_item_expandable_fold_icon).isSelected = groupItem.isSelected
                    findViewById<TextView>(R.id.organization_team_item_expandable_teamname).text = groupItem.groupName
                }
            }

            is BookmarkHolder-> {
                val groupItem = item as UserGroupItem.LazyInitGroup
                with(holder.itemView) {
                    findViewById<ImageView>(R.id.organization_team_item_expandable_fold_icon).isSelected = groupItem.isSelected
                }
            }

            is UserGroupHolder-> {
                val userGroupItem = item as UserGroupItem.UserGroupUI
                with(holder.itemView) {
                    findViewById<TextView>(R.id.user_group_name_text_view).text = userGroupItem.groupName
                }
            }

            is ParentHolder -> {
                val parentItem = item as UserGroupItem.DerivedGroupItem

                with(holder.itemView) {
                    // The go_to_parent_node string is used as a format pattern, with the parent's
                    // name as its only argument.
                    findViewById<TextView>(R.id.organization_parent_item_name).text =
                            context.getString(R.string.go_to_parent_node).format(parentItem.name)

                    findViewById<View>(R.id.organization_parent_item_divider).visibility = View.VISIBLE
                }
            }

            is DepartmentHolder -> {
                val departmentItem = item as UserGroupItem.SimpleGroupItem

                with(holder.itemView) {
                    val description = findViewById<TextView>(R.id.organization_department_item_department)
                    description.ellipsize = TextUtils.TruncateAt.MIDDLE

                    // The keyword highlight is recomputed on every bind; with a null searchKeyword
                    // the name is wrapped as a plain SpannedString.
                    findViewById<TextView>(R.id.organization_department_item_name).text =
                            findViewById<TextView>(R.id.organization_department_item_name).context.let { context ->
                                departmentItem.name.let { departmentName ->
                                    searchKeyword?.let {
                                        ViewUtils.highlight(context, departmentName, it)
                                    } ?: SpannedString.valueOf(departmentName)
                                }
                            }

                    // Both branches set visibility because holders are reused; without the GONE
                    // branch, a department with no description would keep showing the text of an
                    // earlier row.
                    if (departmentItem.description != null && departmentItem.description.isNotEmpty()) {
                        findViewById<TextView>(R.id.organization_department_item_department).text = departmentItem.description
                        findViewById<TextView>(R.id.organization_department_item_department).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.organization_department_item_department).visibility = View.GONE
                    }

                    // This listener captures departmentItem from the current bind and is replaced
                    // on every bind, so the chat action always receives the item now shown.
                    findViewById<ImageView>(R.id.organization_department_item_chat).setOnClickListener(
                            object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    userListener.handleSimpleGroupItemAlt(departmentItem)
                                }
                            }
                    )

                    // Negative indexes mark favorite groups
                    val imageResId = when {
                        (departmentItem.index < 0) -> R.drawable.ic_favorite_group_on
                        else -> R.drawable.ic_organization
                    }

                    findViewById<ImageView>(R.id.department_profile).setImageDrawable(
                        ContextCompat.getDrawable(
                            findViewById<ImageView>(
                                R.id.department_profile
                            ).context, imageResId
                        )
                    )
                }
            }

            is UserHolder-> {
                val userItem = item as UserGroupItem.GroupUser
                with(holder.itemView) {
                    val departmentTextView = findViewById<TextView>(R.id.organization_user_item_department)
                    departmentTextView.ellipsize = TextUtils.TruncateAt.MIDDLE

                    val backLayout = findViewById<RelativeLayout>(R.id.organization_user_item_backlayout)
                    // The two layouts are toggled as a pair: a pending entry in userActions shows
                    // the back panel and hides the front, otherwise the reverse.
                    backLayout.visibility = if (userActions.containsKey(userItem.index)) View.VISIBLE else View.INVISIBLE

                    val frontLayout = findViewById<LinearLayout>(R.id.organization_user_item_frontlayout)
                    frontLayout.visibility = if (userActions.containsKey(userItem.index)) View.INVISIBLE else View.VISIBLE

                    // Only the button label comes from actionFor here; the action sent on click is
                    // read from userActions by ItemClickListener kind 7.
                    val action = actionFor(item)
                    when (action) {
                        BookmarkAction.GO_ORGANIZATION -> {
                            findViewById<TextView>(R.id.organization_user_item_gotoorg).text =
                                    resources.getString(R.string.goto_organization)
                        }

                        BookmarkAction.ADD_BOOKMARK -> findViewById<TextView>(R.id.organization_user_item_gotoorg).text =
                                resources.getString(R.string.add_bookmark)

                        BookmarkAction.DELETE_BOOKMARK -> findViewById<TextView>(R.id.organization_user_item_gotoorg).text =
                                resources.getString(R.string.cancel_favorite)
                    }

                    // The position text's width is capped so that it fits in the space left after
                    // the other texts on the row.
                    val positionLayoutParams = findViewById<TextView>(R.id.organization_user_item_position).layoutParams

                    val nameTextWidth = holder.measureTextWidth(
                            userItem.name,
                            findViewById<TextView>(R.id.organization_user_item_name).paint
                    )

                    val emailTextWidth = holder.measureTextWidth(
                            userItem.email,
                            findViewById<TextView>(R.id.organization_user_item_userstatus).paint
                    )

                    val teamNameTextWidth = holder.measureTextWidth(
                            userItem.positionString,
                            findViewById<TextView>(R.id.organization_user_item_position).paint
                    )

                    // The message counts only when messages are enabled and a title exists; its
                    // share is the measured title plus padding, capped at getMaxMessageWidth.
                    val maxMessageWidth = if (MessageSettings.showUserMessage && !TextUtils.isEmpty(userItem.title)) {
                        val titleTextWidth = holder.measureTextWidth(
                                userItem.title,
                                findViewById<TextView>(R.id.organization_user_item_message).paint
                        )
                        Math.min(ListItemDimens.getMaxMessageWidth(), titleTextWidth + ListItemDimens.getMessagePadding())
                    } else {
                        0
                    }

                    // Example: a row 1000 wide with start 50, message 200, middle 20, name 300,
                    // email 250 and end 30 leaves 1000-50-200-20-300-250-30 = 150 for the position
                    // text. The email width is subtracted whenever the email is non-empty, whether
                    // or not it is later shown.
                    val secondTextViewMaxWidth = holder.itemView.width - ListItemDimens.getStartSpace() -
                            maxMessageWidth - ListItemDimens.getMiddleSpace() - nameTextWidth - emailTextWidth - ListItemDimens.getEndSpace()

                    // A width of 0 means the row has not been laid out yet, so the budget is
                    // meaningless and WRAP_CONTENT is used. With the 150 budget above, a position
                    // text 180 wide is fixed at 150 while one 120 wide wraps its content.
                    positionLayoutParams.width = if (holder.itemView.width == 0 || teamNameTextWidth < secondTextViewMaxWidth) {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        secondTextViewMaxWidth
                    }

                    findViewById<TextView>(R.id.organization_user_item_position).layoutParams = positionLayoutParams

                    // Glide shows the default thumbnail while the image loads and also if loading
                    // fails, and crops the result to a circle.
                    Glide.with(findViewById<JRCircleImageView>(R.id.organization_user_item_profile).context)
                            .load(userItem.profileURL)
                            .placeholder(R.drawable.colleague_thumb_default)
                            .error(R.drawable.colleague_thumb_default)
                            .circleCrop()
                            .into(findViewById<JRCircleImageView>(R.id.organization_user_item_profile))

                    // A tap on the profile picture goes to handleGroupUserShown, separately from
                    // the tap on the whole row, which ItemClickListener kind 6 handles.
                    findViewById<LinearLayout>(R.id.organization_user_item_profile_container).setOnClickListener(
                            object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    userListener.handleGroupUserShown(userItem)
                                }
                            }
                    )
                    // The status icon is made visible on every bind before its image is set from
                    // userItem.level.
                    if (findViewById<ImageView>(R.id.organization_user_item_status).visibility != View.VISIBLE)
                        findViewById<ImageView>(R.id.organization_user_item_status).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.organization_user_item_status).setImageResource(userItem.level)

                    findViewById<TextView>(R.id.organization_user_item_name).text =
                            findViewById<TextView>(R.id.organization_user_item_name).context.let { context ->
                                userItem.name.let { name ->
                                    searchKeyword?.let {
                                        ViewUtils.highlight(context, name, it)
                                    } ?: SpannedString.valueOf(name)
                                }
                            }
                    // Position and email are shown only for isOwner items whose value is not
                    // empty.
                    if (userItem.isOwner && !TextUtils.isEmpty(userItem.positionString)) {
                        findViewById<TextView>(R.id.organization_user_item_position).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.organization_user_item_position).text = userItem.positionString
                    } else {
                        findViewById<TextView>(R.id.organization_user_item_position).visibility = View.GONE
                    }

                    if (userItem.department != null && userItem.department.isNotEmpty()) {
                        findViewById<TextView>(R.id.organization_user_item_department).text = userItem.department
                        findViewById<TextView>(R.id.organization_user_item_department).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.organization_user_item_department).visibility = View.GONE
                    }

                    // TextUtils.isEmpty alone would accept a title made only of spaces; the trim
                    // check hides those as well, together with the sublayout that holds the
                    // message.
                    if (MessageSettings.showUserMessage && !TextUtils.isEmpty(userItem.title) && userItem.title?.trim()?.isNotEmpty() == true) {
                        findViewById<TextView>(R.id.organization_user_item_message).text = userItem.title
                        findViewById<TextView>(R.id.organization_user_item_message).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.organization_user_item_sublayout).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.organization_user_item_message).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.organization_user_item_sublayout).visibility = View.GONE
                    }

                    findViewById<View>(R.id.organization_user_item_divider).visibility = View.VISIBLE

                    if (userItem.isOwner && !TextUtils.isEmpty(userItem.email)) {
                        findViewById<TextView>(R.id.organization_user_item_userstatus).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.organization_user_item_userstatus).text = userItem.email
                    } else {
                        findViewById<TextView>(R.id.organization_user_item_userstatus).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Listeners are attached here once per holder rather than on each bind. They look the item up
     * through adapterPosition when fired, so they stay correct as the holder is rebound to other
     * positions.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when(viewType) {
            0 -> PathHolder(inflater.inflate(R.layout.organization_path_header, parent, false))

            // The kind given to ItemClickListener is not the view type: group rows (type 1) use
            // kind 2 and bookmark rows (type 2) use kind 1.
            1 -> GroupHolder(
                inflater.inflate(R.layout.organization_group_item, parent, false)).apply {
                itemView.setOnClickListener(ItemClickListener(2, this, this@UserListAdapter))
            }

            2 -> BookmarkHolder(
                inflater.inflate(R.layout.organization_bookmark_item, parent, false)).apply {
                // The edit-bookmark button calls onDismiss rather than acting on the row's item.
                itemView.findViewById<TextView>(R.id.organization_team_item_expandable_edit_bookmark).setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        userListener.onDismiss()
                    }
                })
                itemView.setOnClickListener(ItemClickListener(1, this, this@UserListAdapter))
            }

            3 -> ParentHolder(inflater.inflate(R.layout.organization_parent_item, parent, false)).apply {
                itemView.setOnClickListener(ItemClickListener(4, this, this@UserListAdapter))
            }

            4 -> DepartmentHolder(inflater.inflate(R.layout.organization_department_item, parent, false)).apply {
                // The chat button's visibility depends only on the flavor checks, so it is set
                // once here and never changed on bind.
                if (TeamCheck.isChatLimitedFlavor() || TeamCheck.isChatDisabledFlavor()) {
                    itemView.findViewById<ImageView>(R.id.organization_department_item_chat).visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.organization_department_item_chat).visibility = View.VISIBLE
                }
                itemView.setOnClickListener(ItemClickListener(5, this, this@UserListAdapter))
            }

            // User rows have three click targets and a long press: the row (kind 6), the gotoorg
            // button (kind 7) and undo (kind 0).
            5 -> UserHolder(inflater.inflate(R.layout.organization_user_item, parent, false)).apply {
                itemView.setOnClickListener(ItemClickListener(6, this, this@UserListAdapter))
                itemView.setOnLongClickListener(ItemLongClickListener(this, this@UserListAdapter))
                itemView.findViewById<TextView>(R.id.organization_user_item_gotoorg).setOnClickListener(ItemClickListener(7, this, this@UserListAdapter))
                itemView.findViewById<TextView>(R.id.organization_user_item_undo).setOnClickListener(ItemClickListener(0, this, this@UserListAdapter))
            }

            6-> UserGroupHolder(inflater.inflate(R.layout.organization_user_group_item, parent, false)).apply {
                itemView.setOnClickListener(ItemClickListener(3, this, this@UserListAdapter))
            }

            else -> throw IllegalArgumentException("Illegal view type : $viewType")
        }
        return holder
    }

    // kind selects the holder type of target and the action performed on click
    class ItemClickListener(val kind: Int, val target: Any, val adapter: UserListAdapter): View.OnClickListener {
        override fun onClick(v: View) {
            // A holder that has been removed, or whose position is pending, reports NO_POSITION;
            // such clicks are ignored before any call to getItem.
            if ((target as RecyclerView.ViewHolder).adapterPosition == RecyclerView.NO_POSITION) return
            when(kind) {
                // Undo drops this user's pending action and swaps the layouts back directly
                // instead of rebinding the row.
                0 -> {
                    val holder = target as UserHolder
                    adapter.userActions.remove((adapter.getItem(holder.adapterPosition) as UserGroupItem.GroupUser).index)
                    holder.itemView.findViewById<RelativeLayout>(R.id.organization_user_item_backlayout).visibility = View.INVISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.organization_user_item_frontlayout).visibility = View.VISIBLE
                }
                1 -> adapter.userListener.handleGroupItem(adapter.getItem((target as BookmarkHolder).adapterPosition) as UserGroupItem.GroupItem)
                2 -> adapter.userListener.handleGroupItem(adapter.getItem((target as GroupHolder).adapterPosition) as UserGroupItem.GroupItem)
                3 -> adapter.userListener.handleUserGroupUi(adapter.getItem((target as UserGroupHolder).adapterPosition) as UserGroupItem.UserGroupUI)
                4 -> adapter.userListener.handleDerivedGroupItem(adapter.getItem((target as ParentHolder).adapterPosition) as UserGroupItem.DerivedGroupItem)
                5 -> adapter.userListener.handleSimpleGroupItem(adapter.getItem((target as DepartmentHolder).adapterPosition) as UserGroupItem.SimpleGroupItem)
                6 -> adapter.userListener.handleGroupUser(adapter.getItem((target as UserHolder).adapterPosition) as UserGroupItem.GroupUser)
                7 -> {
                    val holder = target as UserHolder
                    // Kind 7 needs an entry in userActions for the item's index and throws
                    // NullPointerException when there is none.
                    val action = adapter.userActions.get(adapter.getItem(holder.adapterPosition).index) ?: throw NullPointerException()
                    adapter.userListener.handleGroupUserAction(
                        adapter.getItem((target as UserHolder).adapterPosition) as UserGroupItem.GroupUser,
                        action
                    )

                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Starts the flip_to_middle animation on the front layout when the user is inactive or the
     * action is not ADD_BOOKMARK, passing the action and item to FlipAnimationListener; an active
     * user whose action is ADD_BOOKMARK gets no visible response.
     */
    class ItemLongClickListener(val holder: UserHolder, val adapter: UserListAdapter) : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            val context = holder.itemView.context
            val item = adapter.getItem(holder.adapterPosition) as UserGroupItem.GroupUser
            val action = adapter.actionFor(adapter.getItem(holder.adapterPosition))
            if (!item.isActive || action != BookmarkAction.ADD_BOOKMARK) {
                val animation = AnimationUtils.loadAnimation(context, R.anim.flip_to_middle)
                animation.setAnimationListener(FlipAnimationListener(adapter, holder, context, action, item))

                holder.itemView.findViewById<LinearLayout>(R.id.organization_user_item_frontlayout).startAnimation(animation)
            }
            // Returning true consumes the long press in every case, so no click is delivered after
            // it.
            return true
        }
    }
}
