package com.peltavex.teamup.ui.vote.box

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.reactivex.disposables.Disposable
import unnamed.AppComponent
import unnamed.GetVoteList
import unnamed.NoteWay
import unnamed.OneShotHolder
import unnamed.VoteListConfig
import unnamed.VoteListLoadParam
import unnamed.VoteSearchItemViewModel
import unnamed.VoteStatus

/**
 * One page of the vote box (VoteListFragment): the votes of one status of the team, loaded a page
 * of 20 at a time in the box's sort and order (the fragment's arguments "ARG_TEAM_INDEX" and
 * "ARG_VOTE_STATUS"). A load request goes out through [loadState]; the loaded votes land in
 * [voteItems] and [voteCount] tells the page whether it is empty. Some members are read by the
 * list's pieces under a second name ([teamIndex], [itemList], [emptyState], [loadRequest], [group],
 * [loadDisposable], [isLastPage]); each is the same value.
 */
class VoteListFragmentAndroidViewModel(application: Application, handle: SavedStateHandle) :
    AndroidViewModel(application) {

    val boxIndex: Long = handle.get<Long>("ARG_TEAM_INDEX") ?: 0L
    val status: VoteStatus = VoteStatus.valueOf(handle.get<String>("ARG_VOTE_STATUS") ?: VoteStatus.ALL.name)
    val getVoteList: GetVoteList = AppComponent.get().let {
        GetVoteList(it.api.edgeApi, boxIndex) { it.profileRepository.getMyIndexNow() }
    }

    val voteItems = MutableLiveData<List<VoteSearchItemViewModel>>(emptyList())
    val voteCount = MutableLiveData<Pair<VoteStatus, Boolean>>()
    val loadState = MutableLiveData<OneShotHolder<VoteListLoadParam>>()
    /** The box's sort and order (VoteBoxAndroidViewModel.voteBoxState). */
    val _config = MutableLiveData<VoteListConfig>()
    /** Set by each loaded page: true when it held no vote, which marks the last page. */
    var isListEmpty = false
    var isLastPage: Boolean
        get() = isListEmpty
        set(value) { isListEmpty = value }
    var disposable: Disposable? = null

    /** The page's position in the box's pager: it is shown while the pager's position equals it. */
    val selectedVoteIndex: Int = status.ordinal
    /** Shown again with nothing loaded (its votes are cleared while another page shows): reload. */
    val isSelectedVote = object : MutableLiveData<Boolean>() {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            if (value == true && voteItems.value.isNullOrEmpty()) reload()
        }
    }

    val teamIndex: LiveData<List<VoteSearchItemViewModel>> get() = voteItems
    val itemList: LiveData<List<VoteSearchItemViewModel>> get() = voteItems
    val emptyState: LiveData<Pair<VoteStatus, Boolean>> get() = voteCount
    val loadRequest: MutableLiveData<OneShotHolder<VoteListLoadParam>> get() = loadState
    val group: VoteStatus? get() = status
    var loadDisposable: Disposable?
        get() = disposable
        set(value) { disposable = value }

    /** Loads the first page again in the box's current sort and order. */
    fun reload() {
        val config = _config.value ?: return
        loadState.value = OneShotHolder<VoteListLoadParam>().apply {
            value = VoteListLoadParam(status, config, NoteWay.Initial, true)
        }
    }

    /** The box's sort or order changed: the list starts over in it. */
    fun load(config: VoteListConfig) {
        _config.value = config
        reload()
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}
