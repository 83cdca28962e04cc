/*
 * A chat cell for a media file that failed. bind sizes the image to the model's dimensions, loads
 * it with a fade-in, and shows a video icon for anything that is not an image. It also stores the
 * model as the fail icon's tag and gives that icon a retry/delete click listener.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.peltavex.teamup.custom.roundedimageview.RoundedImageView
import com.peltavex.teamup.rnc.R
import com.bumptech.glide.Glide
import com.bumptech.glide.GenericTransitionOptions

class MediaFailedViewHolder(view: View, val clickListener: ChatAdapterClickListener) :
    BaseViewHolder<Any>(view) {

    private val context: Context = view.context

    private val failIcon : ImageView = view.findViewById<View>(R.id.chat_cell_media_file_failed_fail) as ImageView
    private val imageView: RoundedImageView =
        view.findViewById<View>(R.id.chat_cell_media_file_failed_image) as RoundedImageView


    /**
     * 비디오 아이콘
     */
    private val videoIcon: ImageView =
        view.findViewById<View>(R.id.chat_cell_media_file_failed_videoicon) as ImageView

    private val placeholderColor = context.resources.getColor(R.color._D5D5D5)

    override fun bind(data: Any) {
        // Any item that is not a MediaFailedViewModel throws ClassCastException here.
        val file = data as MediaFailedViewModel
        val fileInfo = file.fileInfo
        failIcon.tag = file
        failIcon.setOnClickListener(RetryDeleteClickListener(this, file))

        // Holders are reused, so a click listener left from an earlier item is cleared.
        imageView.setOnClickListener(null)
        imageView.setPlaceholderColor(placeholderColor)

        val dimen = file.size
        // With a null fileId the uploadFilePath is loaded; otherwise the thumbnail URL resized to
        // 600 is used.
        val imagePath = if(fileInfo.fileId == null) file.fileInfo.uploadFilePath else file.fileInfo.thumbnail.resizedUrl(600)

        val targetWidth = dimen.first
        val targetHeight = dimen.second

        // The cell is sized before the load, and override makes Glide decode at that same pixel
        // size, for example 300 by 200.
        imageView.layoutParams.width = targetWidth
        imageView.layoutParams.height = targetHeight

        Glide.with(context).load(imagePath).override(targetWidth, targetHeight)
            .transition(GenericTransitionOptions.with(R.anim.image_fadein)).into(imageView)

        videoIcon.visibility = if (fileInfo.isImage()) View.GONE else View.VISIBLE

    }

}
