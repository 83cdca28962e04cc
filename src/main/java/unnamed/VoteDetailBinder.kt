/*
 * Renders a loaded vote into VoteDetailActivity when the Rx stream emits one. It reveals the main
 * and button layouts and fills the author header. It then rebuilds one VoteDetailItemView per
 * entry of voteItemInfoList, in list order, and sets the title, description, end time and options.
 * The buttons are chosen from the vote status and whether the user has already voted. The user's
 * earlier picks are checked afterwards by position, which relies on the item views having just
 * been added in the same order as the list.
 */
package unnamed

import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.text.util.LinkifyCompat

import com.bumptech.glide.Glide
import com.peltavex.teamup.data.model.vote.VoteItemType
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity

import java.text.ParseException
import io.reactivex.functions.Consumer

class VoteDetailBinder<T>(
    private val activity: VoteDetailActivity
) :
    Consumer<VoteDataMapper.VoteDetail> {

    override fun accept(voteInfo: VoteDataMapper.VoteDetail) {

        activity.binding.voteMainLayout.visibility = View.VISIBLE
        activity.binding.voteBtnLayout.visibility = View.VISIBLE
        // Has the activity rebuild its options menu now that vote data has arrived.
        activity.invalidateOptionsMenu()

        // An empty or null profile image loads an empty path, which leaves the default thumbnail.
        // Otherwise the URL goes through resizeImageUrl with 400 first.
        if (TextUtils.isEmpty(voteInfo.profileImage)) {
            activity.binding.voteHeaderUserThumb.loadImage("", R.drawable.colleague_thumb_default)
        } else {
            activity.binding.voteHeaderUserThumb.loadImage(resizeImageUrl(voteInfo.profileImage, 400), R.drawable.colleague_thumb_default)
        }
        activity.binding.voteHeaderUserName.text = voteInfo.name
        activity.binding.voteHeaderUserDepartment.text = voteInfo.departmentName
        activity.binding.voteHeaderChannelName.text = voteInfo.shareStr
        activity.binding.voteHeaderTime.text = voteInfo.created

        // Existing item views are removed first, so a repeated emission does not stack duplicates
        // and child positions keep matching the item indexes used for the earlier picks below.
        activity.itemLayoutView.removeAllViews()
        // Every item view shares this one check-click listener and the one selection handler
        // below, which is given optionMultiChoice.
        val itemClickAction = VoteDetailClickListener(1, voteInfo.team, activity)
        val checkedChangeListener = VoteDetailSelectionHandler(activity, voteInfo.optionMultiChoice)
        // Anonymous votes do not let the voters of an item be opened
        val countClickAction = if (voteInfo.optionAnonymous) null else VoteDetailClickListener(0, voteInfo.voteSeq, activity)
        // An item with a count of 0 gets no count click action, even in a vote that is not
        // anonymous.
        voteInfo.voteItemInfoList.forEach { itemInfo ->
            val itemCountClickAction = if (itemInfo.count > 0) countClickAction else null
            val itemView = VoteDetailItemView(
                activity,
                itemType = voteInfo.itemType,
                onCheckClick = itemClickAction,
                onCheckedChanged = checkedChangeListener,
                onItemClick = itemCountClickAction,
                showImage = voteInfo.hasImageItem
            )
            // Thumbnails load only when the vote has image items. Glide center-crops the image and
            // shows ic_img_none_vote while loading and on error, and a tap on the image goes to
            // ClickDelegate for that item view.
            if (voteInfo.hasImageItem) {
                val fileInfo = itemInfo.voteFileInfo?.fileInfoForVoteResponse
                itemView.binding.voteDetailItemImage.setOnClickListener(ClickDelegate(itemView))
                Glide.with(itemView.context)
                    .load(fileInfo?.thumbnailUrl)
                    .centerCrop()
                    .placeholder(R.drawable.ic_img_none_vote)
                    .error(R.drawable.ic_img_none_vote)
                    .into(itemView.binding.voteDetailItemImage)
            }

            var title = itemInfo.itemTitle
            // A text item keeps its title. A date item is parsed with dateFormat and reformatted
            // with dateFormatWithDay. A ParseException replaces the title with the
            // invalid_date_format string instead of failing the whole render.
            title = when (itemView.itemType) {
                VoteItemType.TEXT_TYPE -> title
                VoteItemType.DATE_TYPE -> try {
                    itemView.dateFormatWithDay.format(itemView.dateFormat.parse(title))
                } catch (e: ParseException) {
                    itemView.context.getString(R.string.invalid_date_format)
                }
            }
            itemView.binding.voteDetailItemTitle.text = title
            itemView.binding.voteDetailItemCount.text = itemInfo.count.toString()
            activity.itemLayoutView.addView(itemView)
        }

        var voteTitle = voteInfo.title
        // The title is wrapped in vote_summary while the vote is in progress and in
        // ended_vote_summary once it has ended. A DONE vote keeps the plain title.
        when (voteInfo.status) {
            VoteStatusType.IN_PROGRESS -> voteTitle = activity.getString(R.string.vote_summary, voteTitle)
            VoteStatusType.DONE -> {
            }
            VoteStatusType.END -> voteTitle = activity.getString(R.string.ended_vote_summary, voteTitle)
        }

        activity.binding.voteTitle.text = voteTitle
        activity.binding.voteEndTime.text = voteInfo.endTimeToString

        // The add-item button appears only when the vote allows adding items and the viewer is not
        // a guest.
        activity.binding.startAddItemBtn.visibility =
            if (voteInfo.optionItemAdd && !activity.viewModel.isGuest) View.VISIBLE else View.GONE

        // The description is hidden when blank but its text is still set. LinkifyCompat then turns
        // web URLs, email addresses and map addresses in it into links.
        activity.binding.voteDescription.visibility = if (voteInfo.description.isNotBlank()) View.VISIBLE else View.GONE
        activity.binding.voteDescription.text = voteInfo.description
        LinkifyCompat.addLinks(
            activity.binding.voteDescription,
            Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.MAP_ADDRESSES
        )
        activity.refreshVoteItems()

        // The button layout was made visible at the start, so only the DONE and END branches hide
        // it. While the vote is in progress, the vote button and the re-vote button exclude each
        // other by isVoted, and the finish button needs both maker and voted.
        when (voteInfo.status) {
            VoteStatusType.IN_PROGRESS -> {
                activity.binding.voteBtn.visibility = if (!voteInfo.isVoted) View.VISIBLE else View.GONE
                activity.binding.reVoteBtn.visibility = if (voteInfo.isVoted) View.VISIBLE else View.GONE
                activity.binding.voteFinishBtn.visibility =
                    if (voteInfo.isVoteMaker && voteInfo.isVoted) View.VISIBLE else View.GONE
            }
            VoteStatusType.DONE -> {
                // A DONE vote also posts VoteDetailEvent.Done to the view model's voteEvent.
                activity.viewModel.voteEvent.setValue(VoteDetailEvent.Done)
                activity.binding.voteBtnLayout.visibility = View.GONE
            }
            VoteStatusType.END -> {
                activity.binding.voteBtnLayout.visibility = View.GONE
            }
        }

        // Indexes are 1-based positions of the items the user voted for
        voteInfo.myVotedItemIndex?.forEach { votedIndex ->
            val index = votedIndex.toInt()
            // Indexes are checked against the child count before being turned into positions. With
            // indexes [1, 3] and three items, positions 0 and 2 are checked, while an index of 4
            // would be skipped.
            if (activity.itemLayoutView.childCount >= index) {
                val itemView = activity.itemLayoutView.getChildAt(index - 1) as? VoteDetailItemView
                itemView?.binding?.voteDetailItemCheckView?.isChecked = true
            }
        }

        // Enabled state is read only after the earlier picks have been checked above.
        activity.binding.voteBtn.isEnabled = activity.selectedItems.isNotEmpty()

        // Anonymous votes make the participant row not clickable and hide its arrow.
        activity.binding.participationUserLayout.isClickable = !voteInfo.optionAnonymous

        activity.binding.participationUserArrow.visibility =
            if (voteInfo.optionAnonymous) View.GONE else View.VISIBLE

        // The divider shows only when the option description text is not blank.
        activity.binding.optionDividerView.visibility =
            if (voteInfo.optionTypeToString.isBlank()) View.GONE else View.VISIBLE

        activity.binding.optionType.text = voteInfo.optionTypeToString
        val builder = SpannableStringBuilder(
            activity.getString(
                R.string.participated_people_count,
                voteInfo.participationUserCount
            )
        )

        // Highlight the number inside the participant count text
        val firstDigitIndex = builder.indexOfFirst{ it.isDigit() }
        // The span runs from the first digit to the last one inclusive. For a text such as
        // "Participants 12", characters 13 to 14 get colored, so the span end is 15.
        val lastDigitIndex = builder.indexOfLast{ it.isDigit() }

        activity.binding.participationUserCount.text = builder.apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, R.color.appPrimaryColor)),
                firstDigitIndex,
                lastDigitIndex + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Each send type sets its own channel label string and background tint color on the
        // header.
        when (voteInfo.sendType) {
            VoteSendType.CHAT -> {
                activity.binding.voteHeaderChannelType.text = activity.getString(R.string.chat_channel)
                activity.binding.voteHeaderChannelType.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color._FBEECC))
            }
            VoteSendType.FEED -> {
                activity.binding.voteHeaderChannelType.text = activity.getString(R.string.feed_channel)
                activity.binding.voteHeaderChannelType.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color._CCE7E1))
            }
            VoteSendType.NOTE -> {
                activity.binding.voteHeaderChannelType.text = activity.getString(R.string.note_channel)
                activity.binding.voteHeaderChannelType.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color._CCE4F9))
            }
        }
    }
}
