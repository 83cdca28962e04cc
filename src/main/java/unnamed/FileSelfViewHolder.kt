/*
 * Binds one chat cell for a file from a FileSelfViewModel: time and read count always, then one of
 * three layouts chosen by file kind: image, video or ordinary file. Each branch sets which
 * containers show and attaches FileActionClickListener or FileLongClickListener instances. Their
 * integer code tells the listener which case was clicked. Local-only files get a deleted or
 * expired notice, a placeholder and different codes. Child views are looked up once in init and
 * reused by every bind.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.peltavex.teamup.custom.roundedimageview.RoundedImageView
import com.peltavex.teamup.rnc.R
import com.bumptech.glide.Glide
import com.bumptech.glide.GenericTransitionOptions

class FileSelfViewHolder(
    view: View,
    val clickListener: ChatAdapterClickListener,
    val hideMoreButton: Boolean
) : BaseViewHolder<Any?>(view) {
    val context: Context
    val backgroundColor: Int
    val countText: TextView
    val timeText: TextView
    val imageContainer: FrameLayout
    val image: RoundedImageView
    val videoIcon: ImageView
    val fileInfoContainer: LinearLayout
    val fileIcon: ImageView
    val fileNameText: TextView
    val fileSizeText: TextView
    val deletedTextLayout: View
    val deletedTextView: TextView
    val moreButton: View
    override fun bind(viewModel: Any?) {
        // A null or non-FileSelfViewModel argument fails this cast with an exception; after it the
        // parameter is smart-cast for the rest of bind.
        viewModel as FileSelfViewModel
        timeText.text = viewModel.created
        countText.text = viewModel.readCount
        // Without a file, bind stops here, so every other view keeps whatever an earlier bind set.
        val f = viewModel.file ?: return

        // A local-only file hides the more button and shows the notice: the deleted-file string
        // when hasNoOwner is true, otherwise the expired-file string.
        if (f.isLocalOnly()) {
            moreButton.visibility = View.GONE
            deletedTextLayout.visibility = View.VISIBLE
            deletedTextView.text = if (f.hasNoOwner()) {
                context.getString(R.string.chat_cell_deleted_file)
            } else {
                context.getString(R.string.expired_file)
            }
        } else {
            deletedTextLayout.visibility = View.GONE
            // Available files show the more button unless hideMoreButton is set.
            moreButton.visibility = if (hideMoreButton) View.GONE else View.VISIBLE
            // Code 1 is attached for every available file; the ordinary-file branch later replaces
            // it with code 0.
            moreButton.setOnClickListener(
                FileActionClickListener(
                    1,
                    this,
                    viewModel
                )
            )
        }
        // Runs after the availability check, so a restricted team hides the more button even for
        // an available file.
        if (FeatureFlags.TeamCheck.isRestrictedTeam()) {
            moreButton.visibility = View.GONE
        }
        // Kinds are checked in the order image, video, ordinary; a file matching none leaves both
        // containers and their listeners as an earlier bind set them.
        if (f.isImage()) {
            fileInfoContainer.visibility = View.GONE
            imageContainer.visibility = View.VISIBLE
            videoIcon.visibility = View.GONE
            // A local-only image gets the placeholder drawable in a fixed 100 dp square and click
            // code 2; an available one gets its thumbnail and code 3.
            if (f.isLocalOnly()) {
                image.setImageResource(R.drawable.img_none)
                val params = image.layoutParams
                params.width = ViewUtils.dpToPx(context, 100)
                params.height = ViewUtils.dpToPx(context, 100)
                image.layoutParams = params
                image.setOnClickListener(
                    FileActionClickListener(
                        2,
                        this,
                        viewModel
                    )
                )
            } else {
                image.setOnClickListener(
                    FileActionClickListener(
                        3,
                        this,
                        viewModel
                    )
                )
                // The view is sized to the thumbnail's width and height, and Glide decodes at that
                // same size from thumbnail.getUrl(600), fading in on load.
                image.layoutParams.width = f.thumbnail.width
                image.layoutParams.height = f.thumbnail.height
                image.setPlaceholderColor(backgroundColor)
                Glide.with(context).load(
                    f
                        .thumbnail.getUrl(600)
                ).override(
                    f.thumbnail.width,
                    f.thumbnail.height
                )
                    .transition(GenericTransitionOptions.with(R.anim.image_fadein))
                    .into(image)
            }
            // Long-click code 1 applies to images whether or not they are local-only.
            image.setOnLongClickListener(
                FileLongClickListener(
                    1,
                    this,
                    viewModel
                )
            )
        } else if (f.isVideo()) {
            fileInfoContainer.visibility = View.GONE
            imageContainer.visibility = View.VISIBLE
            // Same as the image branch, except the video icon shows only for an available video
            // and the click codes are 4 and 5.
            if (f.isLocalOnly()) {
                videoIcon.visibility = View.GONE
                image.setImageResource(R.drawable.img_none)
                val params = image.layoutParams
                params.width = ViewUtils.dpToPx(context, 100)
                params.height = ViewUtils.dpToPx(context, 100)
                image.layoutParams = params
                image.setOnClickListener(
                    FileActionClickListener(
                        4,
                        this,
                        viewModel
                    )
                )
            } else {
                videoIcon.visibility = View.VISIBLE
                image.setOnClickListener(
                    FileActionClickListener(
                        5,
                        this,
                        viewModel
                    )
                )
                image.layoutParams.width = f.thumbnail.width
                image.layoutParams.height = f.thumbnail.height
                image.setPlaceholderColor(backgroundColor)
                Glide.with(context).load(
                    f
                        .thumbnail.getUrl(600)
                ).override(
                    f.thumbnail.width,
                    f.thumbnail.height
                )
                    .transition(GenericTransitionOptions.with(R.anim.image_fadein))
                    .into(image)
            }
            // Long-click code 2 marks a video in both states.
            image.setOnLongClickListener(
                FileLongClickListener(
                    2,
                    this,
                    viewModel
                )
            )
        } else if (f.isNormalType()) {
            // Ordinary files show the name, size and icon row instead of the image container.
            imageContainer.visibility = View.GONE
            fileInfoContainer.visibility = View.VISIBLE
            // Code 6 carries the view model; for a local-only file it is replaced below by code 7,
            // which is given the file f itself.
            fileInfoContainer.setOnClickListener(
                FileActionClickListener(
                    6,
                    this,
                    viewModel
                )
            )
            fileNameText.text = f.name
            val format = context.getString(R.string.chat_file_size)
            val args = arrayOf<Any>(ViewUtils.formatFileSize(f.size))
            // The chat_file_size resource is a format string filled with the single formatted
            // size; String.format uses the default locale.
            val size: String = String.format(format, *args)
            fileSizeText.text = size
            // The error icon marks a local-only file; an available one gets the normal icon and
            // its more button switches to code 0.
            if (f.isLocalOnly()) {
                fileIcon.setImageResource(R.drawable.chat_file_error)
                fileInfoContainer.setOnClickListener(
                    FileActionClickListener(
                        7,
                        this,
                        f
                    )
                )
            } else {
                fileIcon.setImageResource(R.drawable.chat_file)
                moreButton.setOnClickListener(
                    FileActionClickListener(
                        0,
                        this,
                        viewModel
                    )
                )
            }
            // Long-click code 0 marks an ordinary file in both states.
            fileInfoContainer.setOnLongClickListener(
                FileLongClickListener(
                    0,
                    this,
                    viewModel
                )
            )
        }
    }

    init {
        context = view.context
        // Placeholder colour shown by the image while a thumbnail loads, read once here rather
        // than on every bind.
        backgroundColor = context.resources.getColor(R.color._D5D5D5)
        countText = view.findViewById<View>(R.id.chat_cell_file_self_count) as TextView
        timeText = view.findViewById<View>(R.id.chat_cell_file_self_time) as TextView
        imageContainer = view.findViewById<View>(R.id.chat_cell_file_self_image_container) as FrameLayout
        image = view.findViewById<View>(R.id.chat_cell_file_self_image) as RoundedImageView
        videoIcon = view.findViewById<View>(R.id.chat_cell_file_self_videoicon) as ImageView
        fileInfoContainer = view.findViewById<View>(R.id.chat_cell_file_self_fileinfo_container) as LinearLayout
        fileIcon = view.findViewById<View>(R.id.chat_cell_file_self_fileicon) as ImageView
        fileNameText = view.findViewById<View>(R.id.chat_cell_file_self_filename) as TextView
        fileSizeText = view.findViewById<View>(R.id.chat_cell_file_self_filesize) as TextView
        deletedTextLayout = view.findViewById(R.id.chat_cell_file_self_deleted_text_layout)
        deletedTextView = view.findViewById(R.id.chat_cell_file_self_deleted_text_view)
        moreButton = view.findViewById(R.id.chat_cell_file_self_more)
    }
}
