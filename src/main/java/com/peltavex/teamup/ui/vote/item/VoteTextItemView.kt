package com.peltavex.teamup.ui.vote.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.peltavex.teamup.data.model.vote.PreVoteFileInfo
import com.peltavex.teamup.rnc.R
import unnamed.PreVoteFileListener
import unnamed.VoteItemViewModel

/**
 * Input row for a text vote item: the text, and an image that can be attached to it
 * (chooseImageBtn picks one, voteItemCancelBtn takes it off again).
 */
class VoteTextItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs), PreVoteFileListener {

    class Binding(root: View) {
        @JvmField val voteTextItem: EditText = root.findViewById(R.id.voteTextItem)
        @JvmField val chooseImageBtn: ImageView = root.findViewById(R.id.chooseImageBtn)
        @JvmField val voteItemCancelBtn: ImageView = root.findViewById(R.id.voteItemCancelBtn)
    }

    @JvmField val binding: Binding
    @JvmField var itemInfo = VoteItemViewModel("", null)
    @JvmField val textHolder = MutableLiveData("")

    init {
        LayoutInflater.from(context).inflate(R.layout.vote_text_item_view, this, true)
        binding = Binding(this)
        // the item keeps what is typed, so the rows can be built again (an item added) without losing it
        binding.voteTextItem.doAfterTextChanged {
            textHolder.value = it?.toString() ?: ""
            itemInfo.itemTitle = textHolder.value!!
        }
        binding.voteItemCancelBtn.setOnClickListener { removeFile() }
    }

    fun getText(): String = binding.voteTextItem.text.toString()

    /** Empties the text and takes off the attached image. */
    fun clearInput() {
        binding.voteTextItem.setText("")
        itemInfo = VoteItemViewModel("", null)
        removeFile()
    }

    /** Enabled once an image is attached; a new one is picked only while none is. */
    override fun isEnabled(): Boolean = itemInfo.voteFileInfo != null

    override fun onResult(result: VoteItemViewModel) {
        itemInfo = result
        binding.voteTextItem.setText(result.itemTitle)
        result.voteFileInfo?.let { onFileInfo(it) }
    }

    override fun onFileInfo(preVoteFileInfo: PreVoteFileInfo) {
        itemInfo.voteFileInfo = preVoteFileInfo
        Glide.with(context).load(preVoteFileInfo.filePath).centerCrop().into(binding.chooseImageBtn)
        binding.voteItemCancelBtn.visibility = View.VISIBLE
    }

    private fun removeFile() {
        itemInfo.voteFileInfo = null
        binding.chooseImageBtn.setImageResource(R.drawable.ic_img_none_vote)
        binding.voteItemCancelBtn.visibility = View.GONE
    }
}
