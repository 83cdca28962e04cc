/*
 * Feeds a RecyclerView list that mixes bookmark folder headers with feed group rows.
 * FeedGroupBookmarkFolder items get the header layout and every other item gets the row layout.
 * onCreateViewHolder inflates a binding and attaches click listeners once per holder, and bind
 * fills the views from the item at that position. viewMode, searchQuery and swipedPositions are
 * shared state that bind reads, so a change to them shows only after a rebind. A long press starts
 * a flip animation for the row; the undo button clears every flip and rebinds the whole list.
 */
package unnamed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R

class RecyclerFeedGroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for feed group rows. Folder headers use 0, so this value must stay different from
     * 0.
     */
    private val itemViewType = 1
    var callback: FeedGroupCallback2? = null
    /**
     * SET_ALERT shows the alert toggles. A long press flips a row only in FEED_GROUP mode while
     * searchQuery is null.
     */
    var viewMode = FeedAction.FEED_GROUP
    /**
     * A null or empty query shows plain names, and any other query highlights them. Flipping needs
     * exactly null, so an empty string still blocks long-press flips.
     */
    var searchQuery: String? = null
    var dataSource: RangeListener? = null
    var filter: FolderToggleCallback? = null
    /**
     * Holders bind only FeedGroupItemViewModel and FeedGroupBookmarkFolder entries. A holder given
     * any other type leaves its views as they were.
     */
    val items: ArrayList<Any> = ArrayList()
    /**
     * Maps an adapter position to the groupIndex flipped there. bind shows the back layout only
     * when the position and the group still match.
     */
    internal val swipedPositions: MutableMap<Int, Long> = mutableMapOf()

    /** The flipped rows under the name FolderToggleListener clears them by: positions move once a folder opens or closes. */
    internal val selectedItems: MutableMap<Int, Long> get() = swipedPositions

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Folders get 0 and everything else gets the row type. onCreateViewHolder throws for any other
     * value.
     */
    override fun getItemViewType(position: Int) = when (items.get(position)) {
        is FeedGroupBookmarkFolder -> 0
        else -> itemViewType
    }

    /**
     * The cast holds because onCreateViewHolder only returns BaseHolder subclasses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as BaseHolder).bind(items.get(position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)


        // Click listeners are set once per holder here, not on every bind. They receive the
        // holder, the adapter and the binding rather than the bound item.
        return when (viewType) {

            itemViewType -> {

                val holder =
                        ItemHolder(OrganizationFeedgroupItemBinding.inflate(layoutInflater, parent, false))

                holder.binding.organizationFeedgroupFrontLayout.setOnClickListener(
                        FeedGroupClickListener(
                                holder,
                                this,
                                holder.binding
                        )
                )

                holder.binding.organizationFeedgroupFavoriteIcon.setOnClickListener(
                        ItemAlertClickListener(
                                holder,
                                this,
                                holder.binding
                        )
                )


                holder
            }
            0 -> {
                val holder =
                        HeaderHolder(OrganizationFeedgroupHeaderItemBinding.inflate(layoutInflater, parent, false))

                holder.binding.root.setOnClickListener(
                        BookmarkFolderClickListener2(
                                holder,
                                this,
                                holder.binding
                        )
                )
                holder
            }

            else -> throw IllegalArgumentException("Illegal viewType : $viewType")
        }
    }

    /**
     * Lets onBindViewHolder bind without knowing which layout was inflated. Each subclass ignores
     * items of the wrong type.
     */
    abstract class BaseHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(any: Any)
    }

    inner class ItemHolder(val binding: OrganizationFeedgroupItemBinding) : BaseHolder(binding.root) {

        override fun bind(feedGroup: Any) {
            if (feedGroup is FeedGroupItemViewModel) {
                val feedGroupItem: FeedGroupItemViewModel = feedGroup

                binding.organizationFeedgroupDivider.visibility = View.VISIBLE

                // The container is hidden outside SET_ALERT, so a recycled view never shows alert
                // values left over from another row.
                if (viewMode == FeedAction.SET_ALERT) {
                    binding.organizationFeedgroupItemAlertContainer.visibility = View.VISIBLE
                } else {
                    binding.organizationFeedgroupItemAlertContainer.visibility = View.GONE
                }

                binding.organizationFeedgroupDivider.visibility = View.GONE

                // A null thumbnail loads an empty URL with the cover_01 placeholder. Otherwise the
                // URL for size 400 is requested with the same placeholder.
                if (feedGroupItem.thumbnail == null) {
                    binding.organizationFeedgroupImage.loadImage("", R.drawable.cover_01)

                } else {
                    val imgSize = 400
                    binding.organizationFeedgroupImage.loadImage(feedGroupItem.thumbnail!!.getUrl(imgSize), R.drawable.cover_01)
                }

                // TextUtils.isEmpty treats null and "" alike, so both show the plain group name.
                if (TextUtils.isEmpty(searchQuery)) {
                    binding.organizationFeedgroupName.text = feedGroupItem.groupName
                } else {
                    binding.organizationFeedgroupName.text =
                            ViewUtils.highlight(itemView.context, feedGroupItem.groupName, searchQuery)
                }

                // Nested groups (depth 1 or more) indent the image by 32 dp and top-level groups
                // by 16 dp. Both branches set the margin because a recycled view keeps its
                // previous one.
                if (feedGroupItem.depth > 0) {
                    val params = binding.organizationFeedgroupImageContainer.layoutParams as ViewGroup.MarginLayoutParams
                    params.leftMargin = ViewUtils.dpToPx(itemView.context, 32)
                    binding.organizationFeedgroupImageContainer.layoutParams = params
                } else {
                    val params = binding.organizationFeedgroupImageContainer.layoutParams as ViewGroup.MarginLayoutParams
                    params.leftMargin = ViewUtils.dpToPx(itemView.context, 16)
                    binding.organizationFeedgroupImageContainer.layoutParams = params
                }

                // The on/off labels and selected states are refreshed only in this mode. Otherwise
                // their container stays hidden.
                if (viewMode == FeedAction.SET_ALERT) {
                    binding.organizationFeedgroupItemAlertFeedValue.isSelected = feedGroupItem.isAlertFeed
                    binding.organizationFeedgroupItemAlertReplyValue.isSelected = feedGroupItem.isAlertReply
                    binding.organizationFeedgroupItemAlertWatchValue.isSelected = feedGroupItem.isWatchFeed
                    if (feedGroupItem.isAlertFeed) {
                        binding.organizationFeedgroupItemAlertFeedValue.text = itemView.context.getString(R.string.on)
                    } else {
                        binding.organizationFeedgroupItemAlertFeedValue.text = itemView.context.getString(R.string.off)
                    }

                    if (feedGroupItem.isAlertReply) {
                        binding.organizationFeedgroupItemAlertReplyValue.text = itemView.context.getString(R.string.on)
                    } else {
                        binding.organizationFeedgroupItemAlertReplyValue.text = itemView.context.getString(R.string.off)
                    }

                    if (feedGroupItem.isWatchFeed) {
                        binding.organizationFeedgroupItemAlertWatchValue.text = itemView.context.getString(R.string.on)
                    } else {
                        binding.organizationFeedgroupItemAlertWatchValue.text = itemView.context.getString(R.string.off)
                    }
                }

                // The badge needs both the build flag and at least one new feed. For example,
                // newFeed 0 hides it.
                if (BuildConfig.ENABLE_FEED_GROUP_NEW_BADGE && feedGroupItem.newFeed >= 1) {
                    binding.organizationFeedgroupNewBadge.visibility = View.VISIBLE
                } else {
                    binding.organizationFeedgroupNewBadge.visibility = View.GONE
                }

                // A new listener is attached on every bind so it captures this bind's
                // feedGroupItem. The position comes from adapterPosition when the press happens.
                binding.organizationFeedgroupFrontLayout.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View?): Boolean {
                        val position = adapterPosition
                        val binding: OrganizationFeedgroupItemBinding = binding
                        val itemId = feedGroupItem.groupIndex
                        checkNotNull(v)

                        // The flip runs only in plain feed-group mode without a search. Returning
                        // true in every case consumes the long press, so no click follows it.
                        if (viewMode == FeedAction.FEED_GROUP && searchQuery == null) {
                            // 뒤집기
                            val mFlipAnimation =
                                AnimationUtils.loadAnimation(v.context, R.anim.flip_to_middle) // load an animation
                            // The flip listener gets the position and groupIndex, the same pair
                            // that swipedPositions stores.
                            mFlipAnimation.setAnimationListener(
                                FeedGroupFlipListener(
                                    this@RecyclerFeedGroupAdapter, binding, v, position, itemId
                                )
                            )
                            binding.organizationFeedgroupFrontLayout.startAnimation(mFlipAnimation)
                        }
                        return true
                    }
                })


                // Example: with swipedPositions {5 → 42}, the row at position 5 with groupIndex 42
                // shows its back layout. If position 5 now holds group 17, the stale entry is
                // ignored and the front layout shows.
                val prevItemId = swipedPositions[adapterPosition]
                if ( (prevItemId != null) &&
                    (prevItemId == feedGroupItem.groupIndex)
                ) {
                    binding.organizationFeedgroupFrontLayout.visibility = View.GONE
                    binding.organizationFeedgroupBackLayout.visibility = View.VISIBLE
                } else {
                    binding.organizationFeedgroupFrontLayout.visibility = View.VISIBLE
                    binding.organizationFeedgroupBackLayout.visibility = View.GONE
                }

                // The icon and the on/off label follow isStar and are reset on every bind, since
                // views are recycled.
                binding.organizationFeedgroupFavoriteValue.isSelected = feedGroupItem.isStar
                if(feedGroupItem.isStar){
                    binding.organizationFeedgroupFavoriteIcon.setImageResource(R.drawable.btn_fav_list_on)
                    binding.organizationFeedgroupFavoriteValue.setText(R.string.on)
                }else {
                    binding.organizationFeedgroupFavoriteIcon.setImageResource(R.drawable.btn_fav_list_off)
                    binding.organizationFeedgroupFavoriteValue.setText(R.string.off)
                }

                // The team name is shown only when showTeam is set; otherwise the view is removed
                // from layout.
                if (feedGroupItem.showTeam) {
                    binding.organizationFeedgroupTeam.visibility = View.VISIBLE
                    binding.organizationFeedgroupTeam.text = feedGroupItem.teamName
                } else {
                    binding.organizationFeedgroupTeam.visibility = View.GONE
                }

                // Undo drops every flip, not just this row's, then rebinds all rows so each one
                // returns to its front layout.
                binding.organizationFeedgroupUndo.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        swipedPositions.clear()
                        notifyDataSetChanged()
                    }
                })
            }
        }
    }


    /**
     * Shows a folder's name and an open or closed folder icon chosen by expanded. The divider is
     * always hidden.
     */
    inner class HeaderHolder(val binding: OrganizationFeedgroupHeaderItemBinding) : BaseHolder(binding.root) {
        override fun bind(header: Any) {
            if (header is FeedGroupBookmarkFolder) {
                val any: FeedGroupBookmarkFolder = header

                binding.organizationFeedgroupHeaderDivider.visibility = View.GONE

                binding.organizationFeedgroupHeaderName.text = any.name

                if (any.expanded) {
                    binding.organizationFeedgroupHeaderItemDrag.setImageResource(R.drawable.ic_ico_folder_open)
                } else {
                    binding.organizationFeedgroupHeaderItemDrag.setImageResource(R.drawable.ic_ico_folder_close)
                }
            }
        }
    }

}
