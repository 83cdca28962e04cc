package com.peltavex.teamup.ui.vote.box

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.AppComponent
import unnamed.DatabaseHelper
import unnamed.FileRepository
import unnamed.VoteEventMapper
import unnamed.VoteListConfig
import unnamed.VoteMapper
import unnamed.VoteOrder
import unnamed.VoteRepository
import unnamed.VoteSort
import unnamed.VoteStatus

/**
 * State of the vote box: its tabs (one per vote status), the list's sort and order, and the badge
 * count of the votes the user has not taken part in yet. Vote events pushed while the box is open
 * reload it (the screen keeps that subscription in disposable).
 */
class VoteBoxAndroidViewModel(application: Application) : AndroidViewModel(application) {

    val statuses: List<VoteStatus> = VoteStatus.values().toList()
    val config = MutableLiveData<VoteListConfig>()
    val badgeLiveData = MutableLiveData<Int>()
    var disposable: Disposable? = null
    val voteRepository: VoteRepository = AppComponent.get().let {
        VoteRepository(VoteMapper(), FileRepository(it.api, DatabaseHelper.instance), it.api)
    }
    val eventInfoConverter = VoteEventMapper()
    private var badgeDisposable: Disposable? = null

    /** The sort and order the box's pages (VoteListFragment) load their votes in. */
    val voteBoxState: LiveData<VoteListConfig> get() = config

    /**
     * Sets the default sort (newest first) the first time, hands the sort on again so that every
     * page reloads, and counts the votes still waiting for the user.
     */
    fun reload() {
        config.value = config.value ?: VoteListConfig(VoteSort.CREATED, VoteOrder.DESC)
        val current = config.value!!
        val teamIndex = AppComponent.get().teamRepository.getCurrentTeamIndexOrThrow()
        badgeDisposable?.dispose()
        badgeDisposable = voteRepository.restApi.edgeApi
            .getVoteList(teamIndex, 20, VoteStatus.NO_PARTICIPATION.name, 0, null, null, current.sort.name, current.order.name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ badgeLiveData.value = it.result.size }, Throwable::printStackTrace)
    }

    override fun onCleared() {
        badgeDisposable?.dispose()
        super.onCleared()
    }
}
