/*
 * Paged RecyclerView adapter for file search results: each row shows an icon chosen by file type,
 * a highlighted name and a detail line whose date, owner, location and size depend on where the
 * file was found. DiffUtil matches rows by file id and, when location, timestamps or selection
 * change, passes a payload list so the payload overload of onBindViewHolder refreshes only the
 * affected views. The view holder keeps the bound model, which the click listeners read at tap
 * time, and decides which local-only files are shown as restricted.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R

class SearchFileAdapter(
    private val glide: RequestManager,
    private val onClickListener: (SearchFileModel, Int) -> Unit,
    private val onLongClickListener: (SearchFileModel, Int) -> Unit
) : PagingSearchRecyclerAdapter<SearchFileModel, SearchFileAdapter.SearchFileViewHolder>(SearchFileDiffCallback()) {

    /**
     * Parts of a row that can be rebound alone: UNDER_STRING reruns bindFileInfo (name and detail
     * line), SELECTION reruns setSelectState (check mark and background).
     */
    enum class PayloadType {
        UNDER_STRING,
        SELECTION,
    }

    class SearchFileDiffCallback : DiffUtil.ItemCallback<SearchFileModel>() {

        /**
         * Contents match only when the models are equal and the file's location, created time and
         * modified time agree; a mismatch makes DiffUtil ask getChangePayload for a partial
         * update.
         */
        override fun areContentsTheSame(oldItem: SearchFileModel, newItem: SearchFileModel): Boolean {
            return oldItem == newItem &&
                    oldItem.fileInfo.location == newItem.fileInfo.location &&
                    oldItem.fileInfo.createdTime == newItem.fileInfo.createdTime &&
                    oldItem.fileInfo.modifiedTime == newItem.fileInfo.modifiedTime
        }

        override fun areItemsTheSame(
            oldItem: SearchFileModel,
            newItem: SearchFileModel
        ): Boolean {
            // Identity is the file id alone, so a moved or retimed file keeps its row and is
            // updated in place instead of being removed and reinserted.
            return oldItem.fileInfo.fileId == newItem.fileInfo.fileId
        }

        override fun getChangePayload(oldItem: SearchFileModel, newItem: SearchFileModel): Any {
            // Despite its name this flag is true when location or modified time changed too; any
            // of the three means the detail text must be rebuilt.
            val createdTimeChanged = oldItem.fileInfo.location != newItem.fileInfo.location ||
                    oldItem.fileInfo.createdTime != newItem.fileInfo.createdTime ||
                    oldItem.fileInfo.modifiedTime != newItem.fileInfo.modifiedTime
            val selectChanged = oldItem.selected != newItem.selected

            // Example: only the selection toggled gives [SELECTION]; a move plus a selection
            // change gives [SELECTION, UNDER_STRING]. When the models differ only in other fields
            // the list is empty, and the payload overload then does a full bind.
            return ArrayList<PayloadType>().apply {
                if (selectChanged) add(PayloadType.SELECTION)
                if (createdTimeChanged) add(PayloadType.UNDER_STRING)
            }
        }
    }

    /**
     * Full bind: icon, play badge, selection mark, texts, link badge, dimming and listeners are
     * all set here, so no state from the holder's previous row survives.
     */
    override fun onBindViewHolder(holder: SearchFileViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val searchFileModel = items[position]
        val fileInfo = searchFileModel.fileInfo
        // Cancels any Glide load still aimed at this recycled icon view, so an older row's
        // thumbnail cannot arrive after the new icon is set.
        glide.clear(holder.itemView.findViewById<ImageView>(R.id.fileItemIcon))
        when {
            // Branch order matters: a folder is handled first even if other type checks would also
            // match.
            fileInfo.isFolder() -> {
                holder.itemView.findViewById<ImageView>(R.id.videoPlaybackIcon).visibility =
                    View.INVISIBLE
                holder.itemView.findViewById<ImageView>(R.id.fileItemIcon)
                    .setImageResource(R.drawable.icon_file_folder)
            }
            fileInfo.isVideo() -> {
                holder.itemView.findViewById<ImageView>(R.id.videoPlaybackIcon).visibility =
                    if (fileInfo.isLocalOnly()) View.INVISIBLE else View.VISIBLE
                when {
                    // A restricted file gets a placeholder before any thumbnail is tried;
                    // otherwise a thumbnail is loaded center-cropped, and without one a generic
                    // icon is picked from the file name.
                    holder.isRestricted(fileInfo) -> {
                        holder.itemView.findViewById<ImageView>(R.id.fileItemIcon)
                            .setImageResource(R.drawable.img_none)
                    }
                    fileInfo.hasThumbnail() -> {
                        glide.asBitmap()
                            .load(fileInfo.thumbnail?.url ?: "")
                            .centerCrop()
                            .into(holder.itemView.findViewById<ImageView>(R.id.fileItemIcon))
                    }
                    else -> {
                        holder.itemView.findViewById<ImageView>(R.id.fileItemIcon)
                            .setImageResource(
                                ViewUtils.getFileIconRes(
                                    holder.itemView.context,
                                    fileInfo.name
                                )
                            )
                    }
                }
            }
            // Images follow the same icon rules as videos but never show the play badge.
            fileInfo.isImage() -> {
                holder.itemView.findViewById<ImageView>(R.id.videoPlaybackIcon).visibility =
                    View.INVISIBLE
                when {
                    holder.isRestricted(fileInfo) -> {
                        holder.itemView.findViewById<ImageView>(R.id.fileItemIcon)
                            .setImageResource(R.drawable.img_none)
                    }
                    fileInfo.hasThumbnail() -> {
                        glide.asBitmap()
                            .load(fileInfo.thumbnail?.url ?: "")
                            .centerCrop()
                            .into(holder.itemView.findViewById<ImageView>(R.id.fileItemIcon))
                    }
                    else -> {
                        holder.itemView.findViewById<ImageView>(R.id.fileItemIcon)
                            .setImageResource(
                                ViewUtils.getFileIconRes(
                                    holder.itemView.context,
                                    fileInfo.name
                                )
                            )
                    }
                }
            }
            else -> {
                holder.itemView.findViewById<ImageView>(R.id.videoPlaybackIcon).visibility =
                    View.INVISIBLE
                when {
                    // Other files never load a thumbnail, and a restricted one gets file_none
                    // rather than img_none.
                    holder.isRestricted(fileInfo) -> {
                        holder.itemView.findViewById<ImageView>(R.id.fileItemIcon)
                            .setImageResource(R.drawable.file_none)
                    }
                    else -> {
                        holder.itemView.findViewById<ImageView>(R.id.fileItemIcon)
                            .setImageResource(
                                ViewUtils.getFileIconRes(
                                    holder.itemView.context,
                                    fileInfo.name
                                )
                            )
                    }
                }
            }
        }

        holder.setSelectState(searchFileModel.selected)
        holder.bindFileInfo(searchFileModel)
        // The link badge shows only on stash files referenced at least once; e.g. 0 chats, 1 feed
        // and 0 notes sum to 1 and show it, while a non-stash file never gets it.
        val drawableRight = if (fileInfo.isStash()) {
            if ((fileInfo.chatCount + fileInfo.feedCount + fileInfo.noteCount) > 0) {
                holder.linkIcon
            } else {
                null
            }
        } else {
            null
        }
        // Passing null as the right drawable clears a badge left by the holder's previous row.
        holder.itemView.findViewById<TextView>(R.id.searchedFileName)
            .setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)

        // Restricted rows are dimmed to half opacity, fully opaque otherwise.
        holder.itemView.alpha = if (holder.isRestricted(fileInfo)) 0.5f else 1.0f

        // The click listeners report holder.item, so it must point at this row's model before they
        // are attached.
        holder.item = searchFileModel
        holder.itemView.setOnClickListener(
            ItemClickListener(
                holder,
                onClickListener
            )
        )
        // Long press is attached only when the team check reports an unrestricted team.
        if (!FeatureFlags.TeamCheck.isRestrictedTeam()) {
            holder.itemView.setOnLongClickListener(
                ItemLongClickListener(
                    holder,
                    onLongClickListener
                )
            )
        }
    }

    /**
     * Inflated with attachToRoot false, since RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFileViewHolder {
        return SearchFileViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_searched_file, parent, false)
        )
    }

    // Rebinds only the parts named in the payload; without one, does a full bind.
    override fun onBindViewHolder(
        holder: SearchFileViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Only the first payload is read, and only when it is a collection; elements that are not
        // PayloadType are dropped.
        val types: Collection<PayloadType> = if (payloads.isNotEmpty() && payloads[0] is Collection<*>) {
            (payloads[0] as Collection<*>).filterIsInstance<PayloadType>()
        } else {
            emptyList()
        }
        // An empty type list, from no payload or from an empty change list, falls back to the full
        // bind.
        if (types.isNotEmpty()) {
            types.forEach {
                when (it) {
                    PayloadType.UNDER_STRING -> holder.bindFileInfo(items[position])
                    PayloadType.SELECTION -> holder.setSelectState(items[position].selected)
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /** Hands a tap on a row to the listener, with the row's item and position. */
    class ItemClickListener(
        private val holder: SearchFileViewHolder,
        private val listener: (SearchFileModel, Int) -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Does nothing until a model has been bound; adapterPosition can be
            // RecyclerView.NO_POSITION (-1) while a row is being removed, and it is passed on
            // unchanged.
            holder.item?.let { listener(it, holder.adapterPosition) }
        }
    }

    class SearchFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var item: SearchFileModel? = null
        /**
         * Loaded once per holder and reused as the link badge; the !! makes holder creation throw
         * if the drawable cannot be resolved.
         */
        val linkIcon: Drawable = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_link)!!

        /**
         * Restricted means local-only and outside the stash; a local-only stash file stays
         * unrestricted.
         */
        fun isRestricted(fileInfo: FileInfo): Boolean {
            return !fileInfo.isStash() && fileInfo.isLocalOnly()
        }

        /**
         * CHECK_ON shows the background and a check_on mark, CHECK_OFF shows a check_off mark
         * without background, VIEW hides both, removing the mark from layout.
         */
        fun setSelectState(select: SelectState) {
            when (select) {
                SelectState.CHECK_ON -> {
                    itemView.findViewById<View>(R.id.fileItemSelectBG).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.fileSelectedView).visibility =
                        View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.fileSelectedView)
                        .setImageResource(R.drawable.check_on)
                }
                SelectState.VIEW -> {
                    itemView.findViewById<View>(R.id.fileItemSelectBG).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.fileSelectedView).visibility =
                        View.GONE
                }
                SelectState.CHECK_OFF -> {
                    itemView.findViewById<View>(R.id.fileItemSelectBG).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.fileSelectedView).visibility =
                        View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.fileSelectedView)
                        .setImageResource(R.drawable.check_off)
                }
            }
        }

        fun bindFileInfo(searchFileModel: SearchFileModel) {
            item = searchFileModel
            val fileInfo = searchFileModel.fileInfo
            itemView.findViewById<TextView>(R.id.searchedFileName).text =
                ViewUtils.buildHighlightedText(
                    itemView.context,
                    fileInfo.name,
                    searchFileModel.filePath
                )
            // Cloud results show the modified time, all others the created time; the value is in
            // seconds and becomes milliseconds, e.g. 60 gives 60000, with the Long literal keeping
            // the product out of Int range.
            val date = if (searchFileModel.searchedFile is SearchedCloudFile) {
                fileInfo.modifiedTime
            } else {
                fileInfo.createdTime
            }.let {
                " | ${DateFormatter.formatDate(itemView.resources, it * 1000L)}"
            }
            // An empty owner name falls back to the unknown-user string.
            val name = if (searchFileModel.fileName.isNotEmpty()) {
                " | ${searchFileModel.fileName}"
            } else {
                " | ${itemView.context.getString(R.string.unknown_user)}"
            }
            // Computed for every result, but shown only in the cloud branch.
            val size = " | ${ViewUtils.formatSize(fileInfo.size)}"
            // Each branch sets date, owner and location texts and the size visibility, since a
            // recycled holder may have shown another result type.
            when (val searchedFile = searchFileModel.searchedFile) {
                is SearchedFeedFile -> {
                    itemView.findViewById<TextView>(R.id.fileCreatedDay).text = date
                    itemView.findViewById<TextView>(R.id.fileOwnerName).text = name
                    itemView.findViewById<TextView>(R.id.fileBelongTo).text =
                        searchedFile.feedGroupName
                    itemView.findViewById<TextView>(R.id.fileSize).visibility = View.GONE
                }
                is SearchedGroupFile -> {
                    itemView.findViewById<TextView>(R.id.fileCreatedDay).text = date
                    itemView.findViewById<TextView>(R.id.fileOwnerName).text = name
                    itemView.findViewById<TextView>(R.id.fileBelongTo).text =
                        searchedFile.groupName
                    itemView.findViewById<TextView>(R.id.fileSize).visibility = View.GONE
                }
                is SearchedChatFile -> {
                    itemView.findViewById<TextView>(R.id.fileCreatedDay).text = date
                    itemView.findViewById<TextView>(R.id.fileOwnerName).text = name
                    // An unnamed chat room shows a no-other-user message when its user list is
                    // empty, otherwise a dash.
                    itemView.findViewById<TextView>(R.id.fileBelongTo).text =
                        if (searchedFile.roomName.isEmpty()) {
                            if (searchedFile.roomUsersIsEmpty) {
                                itemView.context.getString(R.string.room_other_user_not_exist)
                            } else "-"
                        } else searchedFile.roomName
                    itemView.findViewById<TextView>(R.id.fileSize).visibility = View.GONE
                }
                is SearchedCloudFile -> {
                    itemView.findViewById<TextView>(R.id.fileCreatedDay).text = date
                    // Cloud files show no owner, so the text is cleared rather than left from a
                    // previous row.
                    itemView.findViewById<TextView>(R.id.fileOwnerName).text = ""
                    // Location strings map to labels; a normal file shows its folder name or,
                    // without a folder, the my-drive label, and any unknown location shows the
                    // literal ERROR.
                    itemView.findViewById<TextView>(R.id.fileBelongTo).text = when (fileInfo.location) {
                        "stash" -> itemView.context.getString(R.string.manage_attatched_files)
                        "normal" -> fileInfo.folder?.folderName ?: itemView.context.getString(R.string.my_drive)
                        "trash" -> itemView.context.getString(R.string.trashcan)
                        else -> "ERROR"
                    }
                    itemView.findViewById<TextView>(R.id.fileSize).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.fileSize).text = size
                }
            }
        }
    }


}
