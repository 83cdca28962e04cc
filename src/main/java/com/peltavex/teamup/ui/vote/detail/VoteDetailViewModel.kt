package com.peltavex.teamup.ui.vote.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import unnamed.EventInfoPredicate
import unnamed.SingleEventLiveData
import com.peltavex.teamup.data.model.EventInfo
import unnamed.UiState
import unnamed.VoteDataMapper
import unnamed.VoteDetailEvent
import unnamed.VoteDetailMapper2
import unnamed.VoteEventMapper
import unnamed.VoteItemViewModel
import unnamed.VoteRepository
import unnamed.VoteStatusType
import unnamed.VoteType

/**
 * State of the vote detail screen: the loaded vote, the add-item and finish state, the dialogs to
 * show, and the status change handed back to the screen that opened it.
 */
class VoteDetailViewModel(@JvmField val voteRepository: VoteRepository) : ViewModel() {

    /** The vote's new answer state (YES picked, NO removed, END ended) and the message that carries it. */
    data class VoteStatusChange(val status: VoteType, val sender: Long)

    @JvmField val voteDetail = MutableLiveData<VoteDataMapper.VoteDetail>()
    @JvmField val uiState = MutableLiveData<UiState>(UiState.Idle)
    @JvmField val finishEnabled = MutableLiveData(true)
    @JvmField val dialogEvent = SingleEventLiveData<VoteDetailActivity.DialogEvent>()
    @JvmField val events = SingleEventLiveData<VoteDetailActivity.Event>()
    @JvmField val fileList = MutableLiveData<List<FileInfo>>(ArrayList<FileInfo>())
    @JvmField val voteEvent = MutableLiveData<VoteDetailEvent>()
    @JvmField val statusChange = SingleEventLiveData<VoteStatusChange?>()
    @JvmField val disposables = CompositeDisposable()
    /** Turns a vote event of the shown vote into its action (EventInfoMapper2). */
    @JvmField val voteActionMapper = VoteEventMapper()
    @JvmField var isGuest = false
    @JvmField var changed = false
    @JvmField var isVoteEnded = false
    /** The chat message that carries this vote, -1 when it was opened from elsewhere. */
    @JvmField var sender = -1L
    /** The events of this vote pushed to the app (VoteRepository.voteUpdates). */
    @JvmField val pushedEvents = SingleEventLiveData<EventInfo>()

    init {
        disposables.add(voteRepository.voteUpdates.filter { it.vote != null && voteDetail.value != null }.filter(EventInfoPredicate<Any>(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pushedEvents.value = it }, { it.printStackTrace() }))
    }

    /** Loads the vote (again) from the edge host. */
    fun load(voteSeq: Long) {
        uiState.value = UiState.Loading
        disposables.add(
            voteRepository.getVoteDetail(voteSeq)
                .map(VoteDetailMapper2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    voteDetail.value = it
                    uiState.value = UiState.Content
                }, {
                    it.printStackTrace()
                    uiState.value = UiState.Error
                })
        )
    }

    /** Asks for the confirmation of a pick; nothing happens before the vote has loaded. */
    fun submitVote() {
        val detail = voteDetail.value ?: return
        dialogEvent.setValue(VoteDetailActivity.DialogEvent.Vote(detail.team, detail.voteSeq))
    }

    fun dismissDialog() {
        dialogEvent.setValue(VoteDetailActivity.DialogEvent.Dismiss)
    }

    /** Adds an item typed on the screen to the loaded vote, then reloads it. */
    fun addItem(itemInfo: VoteItemViewModel) {
        val detail = voteDetail.value ?: return
        disposables.add(
            voteRepository.addVoteItem(detail.voteSeq, itemInfo.itemTitle, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    changed = true
                    load(detail.voteSeq)
                }, {
                    it.printStackTrace()
                    uiState.value = UiState.Error
                })
        )
    }

    /** Picked items are highlighted once the user has voted. */
    fun isSelectionVisible(): Boolean = voteDetail.value?.isVoted == true

    /**
     * Hands the change back to the opening screen: "vote.end" ends the vote, "vote.detach" removes
     * it, any other type is a pick.
     */
    fun sendVoteEvent(team: Long, voteSeq: Long, type: String) {
        val status = when (type) {
            "vote.end" -> VoteType.END
            "vote.detach" -> VoteType.NO
            else -> VoteType.YES
        }
        voteDetail.value?.let { if (it.team == team && it.voteSeq == voteSeq && status == VoteType.END) it.status = VoteStatusType.END }
        statusChange.setValue(VoteStatusChange(status, sender))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
