package com.peltavex.teamup.ui.vote.post

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peltavex.teamup.data.model.vote.PreVote
import com.peltavex.teamup.data.model.vote.PreVoteItemInfo
import com.peltavex.teamup.data.model.vote.VoteItemType
import com.peltavex.teamup.data.model.vote.VoteOptionInfo
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.DialogEvent
import unnamed.EmptyTitlePredicate
import unnamed.NonEmptyNameCheck
import unnamed.NotifyEvent
import unnamed.PostVoteErrorHandler
import unnamed.PostVoteMessage
import unnamed.PostVoteUseCase
import unnamed.SingleEventLiveData
import unnamed.VoteItemViewModel
import unnamed.VoteSubmitAction

/**
 * A vote being drafted: title, description, item type and items, end time and options. submit()
 * checks it and hands it on as a PreVote (preVote), or reports why not (errorMessage).
 */
class PostVoteViewModel : ViewModel() {

    /** Why a draft is refused. */
    sealed class VoteError : Exception() {
        object EmptyTitle : VoteError()
        object NotEnoughItems : VoteError()
        object DuplicateItem : VoteError()
        object InvalidDueDate : VoteError()
        object TitleSpecialCharacter : VoteError()
    }

    @JvmField var teamSeq = 0L
    @JvmField val itemType = MutableLiveData(VoteItemType.TEXT_TYPE)
    @JvmField val voteItems = MutableLiveData<List<VoteItemViewModel>>(newItems())
    /** The end of the vote, in milliseconds. */
    @JvmField val endTime = MutableLiveData<Long>(System.currentTimeMillis() + DAY)
    @JvmField val dateFormatter = SimpleDateFormat("yyyy.MM.dd a hh:mm", Locale.getDefault())
    @JvmField val confirmEvent = SingleEventLiveData<DialogEvent>()
    @JvmField val typeChangedEvent = SingleEventLiveData<NotifyEvent>()
    @JvmField val errorMessage = SingleEventLiveData<PostVoteMessage>()
    @JvmField val preVote = SingleEventLiveData<PreVote>()
    @JvmField val disposables = CompositeDisposable()

    /** Fills the draft from a vote drafted before (editing it). */
    fun load(vote: PreVote) {
        teamSeq = vote.teamSeq
        itemType.value = VoteItemType.valueOf(vote.itemType)
        voteItems.value = vote.items.map { VoteItemViewModel(it.itemTitle, it.fileInfo) }
        endTime.value = vote.endDate * 1000L
    }

    /** Starts the items over, two empty ones, for the given type. */
    fun changeItemType(type: VoteItemType) {
        itemType.value = type
        voteItems.value = newItems()
    }

    fun addItem() {
        voteItems.value = (voteItems.value ?: emptyList()) + VoteItemViewModel("", null)
    }

    /**
     * Checks the draft: a title, two or more items that differ, an end in the future. A draft
     * that passes is handed on through preVote.
     */
    fun submit(title: String, description: String, options: List<VoteOptionInfo>) {
        val items = (voteItems.value ?: emptyList()).filterNot { EmptyTitlePredicate.INSTANCE.invoke(it) as Boolean }
        disposables.add(
            Single.fromCallable(NonEmptyNameCheck(PostVoteUseCase.Params(title)))
                .map {
                    if (items.size < 2) throw VoteError.NotEnoughItems
                    val titles = items.map { it.itemTitle }.filter { it.isNotBlank() }
                    if (titles.size != titles.distinct().size) throw VoteError.DuplicateItem
                    val end = endTime.value ?: 0L
                    if (end <= System.currentTimeMillis()) throw VoteError.InvalidDueDate
                    PreVote(
                        teamSeq, title, end / 1000L, itemType.value!!.name, description,
                        items.mapIndexed { index, item -> PreVoteItemInfo(index + 1L, item.itemTitle, item.voteFileInfo) },
                        options
                    )
                }
                .subscribe({ VoteSubmitAction(this).invoke(it) }, { PostVoteErrorHandler(this).invoke(it) })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    private fun newItems() = listOf(VoteItemViewModel("", null), VoteItemViewModel("", null))

    private companion object {
        const val DAY = 24 * 60 * 60 * 1000L
    }
}
