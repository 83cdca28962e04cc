package com.peltavex.teamup.ui.vote.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.peltavex.teamup.data.model.vote.PreVoteFileInfo
import com.peltavex.teamup.rnc.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.VoteDatePickClickListener
import unnamed.PreVoteFileListener
import unnamed.VoteItemViewModel

/**
 * Input row for a date vote item: a date picked on a calendar (the item's title, in
 * dateFormatForServer) and an image that can be attached to it.
 */
class VoteDateItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs), PreVoteFileListener {

    class Binding(root: View) {
        @JvmField val voteDateItemTitle: TextView = root.findViewById(R.id.voteDateItemTitle)
        @JvmField val chooseImageBtn: ImageView = root.findViewById(R.id.chooseImageBtn)
        @JvmField val voteItemCancelBtn: ImageView = root.findViewById(R.id.voteItemCancelBtn)
    }

    @JvmField val binding: Binding
    @JvmField var viewModel = VoteItemViewModel("", null)
    @JvmField val dateHolder = MutableLiveData("")
    /** The form in which a date item's title is sent and read back. */
    @JvmField val dateFormatForServer = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    private val displayFormat = SimpleDateFormat("yyyy.MM.dd(E)", Locale.getDefault())

    init {
        LayoutInflater.from(context).inflate(R.layout.vote_date_item_view, this, true)
        binding = Binding(this)
        binding.voteDateItemTitle.setOnClickListener(VoteDatePickClickListener(this))
        binding.voteItemCancelBtn.setOnClickListener { removeFile() }
    }

    /** Shows a date given in dateFormatForServer; text that is no date is shown as it is. */
    fun showDate(title: String) {
        dateHolder.value = title
        binding.voteDateItemTitle.text = try {
            displayFormat.format(dateFormatForServer.parse(title)!!)
        } catch (e: ParseException) {
            title
        }
    }

    /** Forgets the picked date and takes off the attached image. */
    fun resetInput() {
        viewModel = VoteItemViewModel("", null)
        dateHolder.value = ""
        binding.voteDateItemTitle.text = ""
        removeFile()
    }

    /** Enabled once an image is attached; a new one is picked only while none is. */
    override fun isEnabled(): Boolean = viewModel.voteFileInfo != null

    override fun onResult(result: VoteItemViewModel) {
        viewModel = result
        showDate(result.itemTitle)
        result.voteFileInfo?.let { onFileInfo(it) }
    }

    override fun onFileInfo(preVoteFileInfo: PreVoteFileInfo) {
        viewModel.voteFileInfo = preVoteFileInfo
        Glide.with(context).load(preVoteFileInfo.filePath).centerCrop().into(binding.chooseImageBtn)
        binding.voteItemCancelBtn.visibility = View.VISIBLE
    }

    private fun removeFile() {
        viewModel.voteFileInfo = null
        binding.chooseImageBtn.setImageResource(R.drawable.ic_img_none_vote)
        binding.voteItemCancelBtn.visibility = View.GONE
    }
}
