package com.peltavex.teamup.ui.teamswitch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import unnamed.AppComponent
import unnamed.ProfileRepository
import unnamed.TeamMemberMapper
import unnamed.TeamRepository
import unnamed.TeamSwitchEnabledMapper
import unnamed.TeamSwitchInfo
import unnamed.TeamSwitchObserver
import unnamed.TeamSwitchPermissionHandler
import unnamed.TeamUpApiClient

/**
 * Lists the user's other teams with their new-news counts, and switches to the one chosen when the
 * user may switch teams.
 */
class TeamSwitchDialogViewModel(
    private val teamRepository: TeamRepository = AppComponent.get().teamRepository,
    private val api: TeamUpApiClient = AppComponent.get().api,
    private val myProfileRepository: ProfileRepository = AppComponent.get().profileRepository
) : ViewModel() {

    /** The current team and the other teams, by name. */
    val teamSwitchData = MutableLiveData<Pair<*, List<TeamSwitchInfo>>>()
    /** The team the user picked. */
    val selectedTeam = MutableLiveData<Long>()
    val startSwitch = MutableLiveData<Boolean>()
    val networkUnavailable = MutableLiveData<Boolean>()
    val permissionDenied = MutableLiveData<Boolean>()

    private val compositeDisposable = CompositeDisposable()

    fun loadTeams(currentTeamIndex: Long) {
        compositeDisposable.add(
            teamRepository.getTeams()
                .flatMap { teams ->
                    api.service.getTeamsNewsCount(
                        api.getNewsDataType(true, true, true, true, true, true, true),
                        teams.map { it.index }
                    ).map { counts ->
                        // Same sum as the drawer badge: chats, notices and notes per team.
                        val countMap = counts.team.associate {
                            it.team to ((it.chatCount ?: 0L) + (it.informFeedCount ?: 0L) + (it.noteCount ?: 0L)).toInt()
                        }
                        Pair(countMap, teams)
                    }
                }
                .map(TeamMemberMapper(currentTeamIndex))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { networkUnavailable.value = true }, onSuccess = {
                    @Suppress("UNCHECKED_CAST")
                    TeamSwitchObserver(this).invoke(it as Pair<*, List<TeamSwitchInfo>>)
                })
        )
    }

    /** Asks whether the user's company lets them switch teams; the answer goes to startSwitch or the other two. */
    fun checkSwitchPermission() {
        compositeDisposable.add(
            myProfileRepository.getMyExtras()
                .flatMap(TeamSwitchEnabledMapper(this))
                // A user without company extras isn't restricted.
                .toSingle(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onSuccess = { TeamSwitchPermissionHandler(this).invoke(it) })
        )
    }

    /** Makes the selected team the current one; emits true when done. */
    fun switchTeam(teamIndex: Long): Single<Boolean> {
        return teamRepository.switchTeam(teamIndex)
            .toSingleDefault(true)
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun onCleared() {
        compositeDisposable.clear()
    }
}
