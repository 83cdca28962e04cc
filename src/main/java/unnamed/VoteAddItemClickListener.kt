/*
 * Puts the vote detail screen into add-item mode on click. It hides the start and vote buttons and
 * shows the add-item area. It then resets and shows either the date or the text item editor,
 * depending on the vote's item type, and wires that editor's image button to the activity's shared
 * image-choose listener. A delayed scroll then moves to the bottom of the screen.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.peltavex.teamup.data.model.vote.VoteItemType
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity

class VoteAddItemClickListener(private val voteDetailActivity: VoteDetailActivity) :
        View.OnClickListener {
    override fun onClick(v: View) {
        val binding = voteDetailActivity.binding
        binding.startAddItemBtn.visibility = View.GONE
        binding.addItemLayout.visibility = View.VISIBLE
        binding.finishAddItemBtnLayout.visibility = View.VISIBLE
        binding.voteBtnLayout.visibility = View.GONE
        val imm = voteDetailActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // If voteDetail has no value, itemType is null and the else branch throws.
        when (voteDetailActivity.viewModel.voteDetail.value?.itemType) {
            VoteItemType.DATE_TYPE -> {
                binding.addDateItemView.apply {
                    this.binding.chooseImageBtn.setOnClickListener(
                            VoteDateItemClickListener(this, voteDetailActivity.onChooseImageClickListener))
                    // Clears any date and title left from an earlier add so each opening starts
                    // empty; the cancel button stays hidden for a new item.
                    dateHolder.value = ""
                    this.binding.voteDateItemTitle.setText("")
                    this.binding.voteItemCancelBtn.visibility = View.GONE
                }

                binding.addTextItemView.visibility = View.GONE
                binding.addDateItemView.visibility = View.VISIBLE
                // no keyboard in this type
            }

            VoteItemType.TEXT_TYPE -> {
                binding.addTextItemView.apply {
                    this.binding.chooseImageBtn.setOnClickListener(
                            VoteTextClickListener(this, voteDetailActivity.onChooseImageClickListener))
                    textHolder.value = ""
                    this.binding.voteTextItem.setText("")
                    this.binding.voteItemCancelBtn.visibility = View.GONE
                    // Unqualified binding here is the local activity binding, because a local
                    // variable wins over the editor's own binding member; that member is reached
                    // only through this.binding.
                    binding.addTextItemView.visibility = View.VISIBLE
                    binding.addDateItemView.visibility = View.GONE
                }

                binding.addTextItemView.requestFocus()
                // toggleSoftInput flips the keyboard's state, so it shows the keyboard only if it
                // was hidden.
                imm.toggleSoftInput(0, 0)
            }

            else -> {
                // The button visibility changes above have already been applied when this
                // exception is thrown.
                throw IllegalArgumentException("Illegal itemType ${voteDetailActivity.viewModel.voteDetail.value?.itemType}")
            }
        }
        // The scroll runs 500 ms after the click returns, moving the scroll view to its bottom
        // where the add-item editor sits.
        val postTime = 500L
        binding.scrollView.postDelayed({
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }, postTime)
    }
}
