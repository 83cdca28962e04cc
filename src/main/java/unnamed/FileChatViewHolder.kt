/*
 * Renders one file message in a chat list from a FileViewModel. bind first fills the sender row.
 * When the item has a file, it then chooses between the image/video container and the generic
 * file-info container. It also wires click and long-click listeners that carry an action code,
 * this holder and the item. Files that exist only locally get a fixed placeholder, an error icon
 * or a deleted/expired label in place of the normal preview and more button. Because holders are
 * reused, each file branch sets the visibility of both containers explicitly.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.custom.roundedimageview.RoundedImageView
import com.peltavex.teamup.rnc.R
import com.bumptech.glide.Glide
import com.bumptech.glide.GenericTransitionOptions

/**
 * 파일 채팅 cell
 */
class FileChatViewHolder(view: View, val onClickListener: ChatAdapterClickListener, val hideMoreButton: Boolean) : BaseViewHolder<Any>(view) {

    val context: Context = view.context
    /**
     * Placeholder color applied to remote thumbnails while Glide loads; it is assigned once in
     * init rather than on every bind.
     */
    val grayColor: Int

    // 파일쓴사람 프로필
    val profileImage: JRCircleImageView = view.findViewById<View>(R.id.chat_cell_file_profile) as JRCircleImageView
    // 유저이름
    val usernameText: TextView = view.findViewById<View>(R.id.chat_cell_file_username) as TextView
    // 시간
    val timeText: TextView = view.findViewById<View>(R.id.chat_cell_file_time) as TextView
    // 파일개수
    val countText: TextView = view.findViewById<View>(R.id.chat_cell_file_count) as TextView

    // 이미지파일 또는 동영상 파일인경우의 컨테이너
    val imageContainer: FrameLayout = view.findViewById<View>(R.id.chat_cell_file_image_container) as FrameLayout
    // 이미지 view
    val image: RoundedImageView = view.findViewById<View>(R.id.chat_cell_file_image) as RoundedImageView
    // 동영상 play 버턴
    val videoIcon: ImageView = view.findViewById<View>(R.id.chat_cell_file_videoicon) as ImageView

    // 기타 파일인경우의 컨테이너
    val fileInfoContainer: LinearLayout = view.findViewById<View>(R.id.chat_cell_file_fileinfo_container) as LinearLayout
    // 파일 icon
    val fileIcon: ImageView = view.findViewById<View>(R.id.chat_cell_file_fileicon) as ImageView
    // 파일이름
    val fileNameText: TextView = view.findViewById<View>(R.id.chat_cell_file_filename) as TextView
    // 파일크기 text
    val fileSizeText: TextView = view.findViewById<View>(R.id.chat_cell_file_filesize) as TextView

    // 삭제된 파일 표시 text layout
    val deletedTextLayout: View = view.findViewById(R.id.chat_cell_file_deleted_text_layout)
    // 삭제된 파일 표시  text view
    val deletedTextView: TextView = view.findViewById(R.id.chat_cell_file_deleted_text_view)
    // 더보기 단추
    val moreButton: View = view.findViewById(R.id.chat_cell_file_more)

    init {

        grayColor = context.resources.getColor(R.color._D5D5D5)
    }

    override fun bind(rawItem: Any) {
        // Throws ClassCastException if the adapter passes anything other than a FileViewModel.
        val item = rawItem as FileViewModel
        profileImage.setOnClickListener(ChatFileClickListener(FILE_CHAT_ACTION_PROFILE, this, item))
        // Tags the avatar view with the item's index under the R.id.user key.
        profileImage.setTag(R.id.user, item.index)
        profileImage.loadImage(item.profileImageUrl, R.drawable.colleague_thumb_default)

        usernameText.text = item.userName
        timeText.text = item.created
        countText.text = item.readCount

        // With a null file, only the sender row is updated; every other view keeps what it showed
        // for the previous item bound to this holder.
        item.file?.also { file ->
            if (file.isLocalOnly) {
                moreButton.visibility = View.GONE
                deletedTextLayout.visibility = View.VISIBLE
                // A local-only file with no owner reads as deleted; one that still has an owner
                // reads as expired.
                deletedTextView.text = context.getString(if (file.hasNoOwner()) R.string.chat_cell_deleted_file else R.string.expired_file)
            } else {
                deletedTextLayout.visibility = View.GONE
                // A remote file shows the more button unless the constructor's hideMoreButton is
                // set, and tapping it sends FILE_CHAT_ACTION_MORE.
                moreButton.visibility = if (hideMoreButton) View.GONE else View.VISIBLE
                moreButton.setOnClickListener(ChatFileClickListener(FILE_CHAT_ACTION_MORE, this, item))
            }
            // 일부 팀에서는 더보기 단추를 숨김
            if (FeatureFlags.teamCheck.isRestrictedTeam()) {
                // This runs after both branches above, so for a restricted team the more button
                // ends up hidden whatever those branches set.
                moreButton.visibility = View.GONE
            }

            when {
                // Branches are tested in order, so a file flagged as both image and video is shown
                // as an image, and one matching none leaves both containers as they were.
                file.isImage -> {
                    fileInfoContainer.visibility = View.GONE
                    imageContainer.visibility = View.VISIBLE
                    // Hidden explicitly because a reused holder may still show the play icon from
                    // an earlier video row.
                    videoIcon.visibility = View.GONE

                    if (file.isLocalOnly) {
                        // Cancels any Glide load still pending on this view, so an earlier row's
                        // thumbnail cannot replace the placeholder when it arrives.
                        Glide.with(context).clear(image)
                        image.setImageResource(R.drawable.img_none)
                        val lp = image.layoutParams
                        lp.width = ViewUtils.dpToPx(context, 100)
                        lp.height = ViewUtils.dpToPx(context, 100)
                        // Reassigning layoutParams makes the view lay out again at the fixed 100dp
                        // square.
                        image.layoutParams = lp

                    } else {
                        val thumbnail = file.thumbnail
                        val width = thumbnail.width
                        val height = thumbnail.height

                        image.layoutParams.width = width
                        // The thumbnail's width and height are used as pixel sizes for both the
                        // view box and Glide's override below, so the decoded bitmap matches the
                        // box.
                        image.layoutParams.height = height
                        image.setPlaceholderColor(grayColor)

                        Glide.with(context)
                            .load(thumbnail.getUrl(600))
                            .override(width, height)
                            .centerCrop()
                            .transition(GenericTransitionOptions.with(R.anim.image_fadein))
                            .into(image)
                    }

                    image.setOnClickListener(ChatFileClickListener(FILE_CHAT_ACTION_IMAGE, this, item))
                    image.setOnLongClickListener(LongClickAction(LONG_CLICK_ACTION_IMAGE, this, item))
                }

                file.isVideo -> {
                    fileInfoContainer.visibility = View.GONE
                    imageContainer.visibility = View.VISIBLE

                    if (file.isLocalOnly) {
                        // A local-only video gets no play icon, only the same placeholder as a
                        // local-only image.
                        videoIcon.visibility = View.GONE
                        Glide.with(context).clear(image)
                        image.setImageResource(R.drawable.img_none)
                        val lp = image.layoutParams
                        lp.width = ViewUtils.dpToPx(context, 100)
                        lp.height = ViewUtils.dpToPx(context, 100)
                        image.layoutParams = lp

                    } else {
                        videoIcon.visibility = View.VISIBLE

                        val thumbnail = file.thumbnail
                        val width = thumbnail.width
                        val height = thumbnail.height

                        image.layoutParams.width = width
                        image.layoutParams.height = height
                        image.setPlaceholderColor(grayColor)

                        Glide.with(context)
                            .load(thumbnail.getUrl(600))
                            .override(width, height)
                            .centerCrop()
                            .transition(GenericTransitionOptions.with(R.anim.image_fadein))
                            .into(image)
                    }

                    // Video taps and long presses use the video codes; the preview setup above
                    // mirrors the image branch.
                    image.setOnClickListener(ChatFileClickListener(FILE_CHAT_ACTION_VIDEO, this, item))
                    image.setOnLongClickListener(LongClickAction(LONG_CLICK_ACTION_VIDEO, this, item))
                }

                file.isNormalType -> {
                    imageContainer.visibility = View.GONE
                    fileInfoContainer.visibility = View.VISIBLE

                    fileInfoContainer.setOnClickListener(ChatFileClickListener(FILE_CHAT_ACTION_FILE, this, item))
                    fileNameText.text = file.name
                    // chat_file_size is a format string filled with ViewUtils.formatSize applied
                    // to file.size.
                    fileSizeText.text = context.getString(R.string.chat_file_size).format(ViewUtils.formatSize(file.size))

                    if (file.isLocalOnly) {
                        fileIcon.setImageResource(R.drawable.chat_file_error)
                        // Replaces the listener set above: tapping a local-only file sends
                        // FILE_CHAT_ACTION_ERROR with the file itself rather than the whole item.
                        fileInfoContainer.setOnClickListener(ChatFileClickListener(FILE_CHAT_ACTION_ERROR, this, file))
                    } else {
                        fileIcon.setImageResource(R.drawable.chat_file)
                    }
                    fileInfoContainer.setOnLongClickListener(LongClickAction(LONG_CLICK_ACTION_FILE, this, item))
                }
            }

        }
    }

    /**
     * Click codes and long-click codes both start at 0 and overlap, so a code only has meaning
     * together with the listener class that receives it; for example, 2 is IMAGE for
     * ChatFileClickListener but FILE for LongClickAction.
     */
    private companion object {
        const val FILE_CHAT_ACTION_PROFILE = 0
        const val FILE_CHAT_ACTION_MORE = 1
        const val FILE_CHAT_ACTION_IMAGE = 2
        const val FILE_CHAT_ACTION_VIDEO = 3
        const val FILE_CHAT_ACTION_FILE = 4
        const val FILE_CHAT_ACTION_ERROR = 5

        const val LONG_CLICK_ACTION_IMAGE = 0
        const val LONG_CLICK_ACTION_VIDEO = 1
        const val LONG_CLICK_ACTION_FILE = 2
    }
}
