/*
 * Custom view for one vote detail row, inflating its binding into itself and wiring row and count
 * clicks to listeners; the item type, the optional callbacks and whether the image shows are fixed
 * at construction.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.peltavex.teamup.data.model.vote.VoteItemType
import java.text.SimpleDateFormat
import java.util.Locale

class VoteDetailItemView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0,
        val itemType: VoteItemType = VoteItemType.TEXT_TYPE,
        @JvmField val onCheckClick: ((View) -> Unit)? = null,
        @JvmField val onCheckedChanged: ((View, Boolean) -> Unit)? = null,
        @JvmField val onItemClick: ((View) -> Unit)? = null,
        showImage: Boolean = false
) : BaseCustomView(context, null, defStyleAttr, defStyleRes) {
    /**
     * Two default-locale formats; the second appends the abbreviated weekday in parentheses.
     */
    val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    val dateFormatWithDay = SimpleDateFormat("yyyy.MM.dd(E)", Locale.getDefault())
    /**
     * Inflated with attach set to true, so the row layout becomes this view's child before init
     * runs.
     */
    @JvmField var binding: VoteDetailItemBinding = VoteDetailItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.apply {
            voteDetailItemImageView.visibility = if (showImage) View.VISIBLE else View.GONE
            // A row click toggles its box; a count click hands the row to onItemClick.
            voteDetailItemLayout.setOnClickListener(VoteItemClickListener(0, this@VoteDetailItemView))
            voteDetailItemCount.setOnClickListener(VoteItemClickListener(1, this@VoteDetailItemView))
        }
    }
}
