/*
 * Shows a chat file that is still being sent, as either file details or a thumbnail, along with
 * its upload progress. Views are found once in init, and bind fills them from a
 * FileSendingViewModel. Progress is read from ChatActivity.progressValueMap, keyed by the view
 * model's sendingId. bind also stores a ChatProgressListener for this holder in
 * ChatActivity.indexCallbacks under that same key, so both shared maps must use the same id.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.peltavex.teamup.custom.roundedimageview.RoundedImageView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.GenericTransitionOptions

class FileSendingViewHolder(view: View, val clickListener: ChatAdapterClickListener) : BaseViewHolder<Any>(view) {
    val context: Context
    val sendingProgress: ProgressBar
    val horizontalProgressContainer: LinearLayout
    val horizontalCancel: ImageView
    val horizontalProgress: ProgressBar
    val imageContainer: FrameLayout
    val image: RoundedImageView
    val videoIcon: ImageView
    val fileInfoContainer: LinearLayout
    val fileIcon: ImageView
    val fileName: TextView
    val fileSize: TextView
    val placeholderColor: Int

    init {
        context = view.context
        sendingProgress = view.findViewById<View>(R.id.chat_cell_file_sending_progress) as ProgressBar
        horizontalProgressContainer = view.findViewById<View>(R.id.chat_cell_file_sending_horizontal_progress_container) as LinearLayout
        horizontalCancel = view.findViewById<View>(R.id.chat_cell_file_sending_horizontal_progress_cancel) as ImageView
        horizontalProgress = view.findViewById<View>(R.id.chat_cell_file_sending_horizontal_progress) as ProgressBar
        imageContainer = view.findViewById<View>(R.id.chat_cell_file_sending_image_container) as FrameLayout
        image = view.findViewById<View>(R.id.chat_cell_file_sending_image) as RoundedImageView
        videoIcon = view.findViewById<View>(R.id.chat_cell_file_sending_videoicon) as ImageView
        fileInfoContainer = view.findViewById<View>(R.id.chat_cell_file_sending_fileinfo_container) as LinearLayout
        fileIcon = view.findViewById<View>(R.id.chat_cell_file_sending_fileicon) as ImageView
        fileName = view.findViewById<View>(R.id.chat_cell_file_sending_filename) as TextView
        fileSize = view.findViewById<View>(R.id.chat_cell_file_sending_filesize) as TextView
        // The placeholder color is read once here and applied to the thumbnail on each image bind.
        placeholderColor = context.resources.getColor(R.color._D5D5D5)
    }

    override fun bind(data: Any) {
        // Throws ClassCastException if data is not a FileSendingViewModel; every visibility and
        // listener below is set on each call, so a bind replaces whatever an earlier bind left.
        val viewModel = data as FileSendingViewModel
        // The cancel view carries the view model both as its tag and inside its click listener.
        horizontalCancel.tag = viewModel
        horizontalCancel.setOnClickListener(SendingRetryClickListener(this, viewModel))

        // The horizontal bar is shown only while the upload is below 100%
        val progress = ChatActivity.progressValueMap[viewModel.sendingId]
        // For example, a value of 40 shows the horizontal bar at 40; a value of 100 or more, or no
        // entry, hides it and shows the spinner only when BuildConfig.ENABLE_MSG_SENDING_PROGRESS
        // is true.
        if (progress != null && progress < 100) {
            horizontalProgressContainer.visibility = View.VISIBLE
            horizontalProgress.progress = ChatActivity.progressValueMap[viewModel.sendingId]!!
            sendingProgress.visibility = View.GONE
        } else {
            horizontalProgressContainer.visibility = View.GONE
            sendingProgress.visibility = if (BuildConfig.ENABLE_MSG_SENDING_PROGRESS) View.VISIBLE else View.GONE
        }

        // Stored under the sendingId, replacing any listener already kept for that id.
        ChatActivity.indexCallbacks[viewModel.sendingId] = ChatProgressListener(this)

        if (viewModel.file.isNormalType) {
            imageContainer.visibility = View.GONE
            fileInfoContainer.visibility = View.VISIBLE
            // Taps on the file details do nothing while the file is sending.
            fileInfoContainer.setOnClickListener(null)
            fileIcon.setImageResource(R.drawable.chat_file)
            fileName.text = viewModel.file.name
            // chat_file_size is used as a format string filled with the size text from
            // ViewUtils.formatSize.
            fileSize.text = context.getString(R.string.chat_file_size).format(ViewUtils.formatSize(viewModel.file.size))
        } else {
            fileInfoContainer.visibility = View.GONE
            imageContainer.visibility = View.VISIBLE
            image.setOnClickListener(null)
            image.setPlaceholderColor(placeholderColor)
            videoIcon.visibility = if (viewModel.file.isVideo) View.VISIBLE else View.GONE

            // thumbnailSize is a width and height pair used for both the layout box and the Glide
            // override, so the loaded image matches the view.
            val size = viewModel.thumbnailSize
            val file = viewModel.file
            // Files without an id are not uploaded yet, so the local path is shown
            val previewUrl = if (file.fileId == null) file.uploadFilePath else file.thumbnail.getUrl(600)
            image.layoutParams.width = size.first
            image.layoutParams.height = size.second
            Glide.with(context).load(previewUrl)
                    .override(size.first, size.second)
                    .transition(GenericTransitionOptions.with(R.anim.image_fadein))
                    .into(image)
        }
    }
}
