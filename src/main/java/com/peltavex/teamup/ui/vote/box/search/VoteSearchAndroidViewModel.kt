package com.peltavex.teamup.ui.vote.box.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.reactivex.disposables.Disposable
import unnamed.AppComponent
import unnamed.GetVoteList
import unnamed.NoteWay
import unnamed.OneShotHolder
import unnamed.SearchRequest
import unnamed.SearchState
import unnamed.VoteSearchEvent
import unnamed.VoteSearchItemViewModel

/**
 * The vote search of a team (VoteSearchFragment; the team is the argument "ARG_TEAM_INDEX"). A new
 * keyword ([searchKeyword]) clears the results and asks for the first page; scrolling to the end
 * asks for the page after the last result. The requests go out through [keywordResults], the
 * results land in [searchResults] and the state in [searchState]. [resultList], [states], [errors]
 * and [isEnd] are the same values under the names the search's other pieces read.
 */
class VoteSearchAndroidViewModel(application: Application, handle: SavedStateHandle) :
    AndroidViewModel(application) {

    val teamIndex: Long = handle.get<Long>("ARG_TEAM_INDEX") ?: 0L
    val getVoteList: GetVoteList = AppComponent.get().let {
        GetVoteList(it.api.edgeApi, teamIndex) { it.profileRepository.getMyIndexNow() }
    }

    val searchKeyword = MutableLiveData<String>()
    val searchEvent = MutableLiveData<VoteSearchEvent>()
    val searchResults = MutableLiveData<List<VoteSearchItemViewModel>>(emptyList())
    val searchState = MutableLiveData<SearchState>(SearchState.BEFORE_SEARCH)
    var isLastPage = false
    var searchDisposable: Disposable? = null
    /** The search page's place in its screen, and whether it is the one shown. */
    val selectedPosition = 0
    val selected = MutableLiveData<Boolean>()

    val keywordResults = MediatorLiveData<OneShotHolder<SearchRequest>>().apply {
        addSource(searchKeyword) { keyword ->
            searchDisposable?.dispose()
            searchResults.value = emptyList()
            value = request(SearchRequest(keyword, NoteWay.Initial, true))
        }
    }

    val resultList: LiveData<List<VoteSearchItemViewModel>> get() = searchResults
    val states: LiveData<SearchState> get() = searchState
    val errors: LiveData<VoteSearchEvent> get() = searchEvent
    var isEnd: Boolean
        get() = isLastPage
        set(value) { isLastPage = value }

    /** The seq of the last result: the next page starts after it. */
    val lastId: Long? get() = searchResults.value?.lastOrNull()?.seq

    /** Asks for the page after the last result of the current keyword. */
    fun loadMore() {
        val keyword = searchKeyword.value ?: return
        val last = lastId ?: return
        keywordResults.value = request(SearchRequest(keyword, NoteWay.Before(last), false))
    }

    private fun request(request: SearchRequest) = OneShotHolder<SearchRequest>().apply { value = request }

    override fun onCleared() {
        searchDisposable?.dispose()
        super.onCleared()
    }
}
