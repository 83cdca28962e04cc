/*
 * Shows, in a RecyclerView, the given files whose isNormalType is false, each as a thumbnail that
 * reports clicks through fileClick. getItemViewType picks the video or image type per item.
 * onCreateViewHolder inflates the same layout for both types and only the holder class differs.
 * onBindViewHolder binds through the shared FileViewHolder base, and the video holder runs the
 * base binding before showing its icon.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R
import com.bumptech.glide.Glide
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl

class FileAdapter(files: List<FileInfo>, private val fileClick: (FileInfo) -> Unit) :
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Built once at construction in source order, so later changes to the input list are not seen;
     * if every file is normal type, the adapter has zero items.
     */
    private val visibleFiles = mutableListOf<FileInfo>().apply {
        files.forEach { if (!it.isNormalType()) add(it) }
    }

    /**
     * The two type values only need to differ: video items get 2, all others 1.
     */
    private val imageViewType = 1

    private val videoViewType = 2

    override fun getItemViewType(position: Int): Int =
            if (visibleFiles[position].isVideo()) videoViewType else imageViewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder =
            LayoutInflater.from(parent.context).inflate(R.layout.image_view_item, parent, false)
                    .run {
                        if (viewType == videoViewType) {
                            VideoFileViewHolder(this, fileClick)
                        } else {
                            FileViewHolder(this, fileClick)
                        }
                    }

    /**
     * The cast holds for both view types because VideoFileViewHolder extends FileViewHolder, and
     * the call still reaches the video override of bind.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) =
            (holder as FileViewHolder).bind(visibleFiles[position])

    override fun getItemCount() = visibleFiles.size

    open class FileViewHolder(itemView: View, private val fileClick: (FileInfo) -> Unit)
        : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        open fun bind(file: FileInfo) {
            itemView.setOnClickListener {
                fileClick(file)
            }

            // Visibilities are reset on every bind because holders are recycled; a holder last
            // used for a video would otherwise keep its video icon.
            itemView.findViewById<ImageView>(R.id.feed_pagerImageView).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.feed_pagerVideoIcon).visibility = View.GONE
            if (file.hasNoOwner()) {
                // Clearing the earlier Glide request for this view stops a load started for a
                // previous file from replacing the grey fill when it completes.
                Glide.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.feed_pagerImageView))
                itemView.findViewById<ImageView>(R.id.feed_pagerImageView).setImageDrawable(ColorDrawable(0xFFE3E3E3.toInt()))
                itemView.findViewById<ImageView>(R.id.feed_pagerNoneIcon).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.feed_pagerNoneIcon).visibility = View.GONE
                // Requests the thumbnail URL sized 1000 and loads it as a center-cropped bitmap,
                // with a light grey placeholder until it arrives and the fade-in animation when it
                // does; DiskCacheStrategy.ALL keeps both the source and the transformed image on
                // disk.
                val originThumb = file.thumbnail.getSizedUrl(1000)
                Glide.with(itemView.context)
                        .asBitmap()
                        .load(GlideUrl(originThumb))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .centerCrop()
                        .placeholder(ColorDrawable(0xFFF5F5F5.toInt()))
                        .transition(GenericTransitionOptions.with(R.anim.profile_fade_in))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(itemView.findViewById<ImageView>(R.id.feed_pagerImageView))
            }
        }
    }

    class VideoFileViewHolder(itemView: View, fileClick: (FileInfo) -> Unit) : FileViewHolder(itemView, fileClick) {
        override fun bind(file: FileInfo) {
            super.bind(file)
            itemView.findViewById<ImageView>(R.id.feed_pagerVideoIcon).visibility = View.VISIBLE
        }
    }
}
