/*
 * On create, asks the view model for the teams and fills the list from teamSwitchData. A row click
 * only records selectedTeam, which TeamSwitchCallback observes. A true startSwitch then runs
 * switchTeam and hands the result to TeamSwitchDialogObserver. Network failure shows a toast and a
 * denied permission closes the dialog.
 */
package com.peltavex.teamup.ui.teamswitch

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R
import io.reactivex.disposables.CompositeDisposable
import unnamed.BaseTeamSwitchActivity
import unnamed.OnRoomIdListener
import unnamed.TeamSwitchAdapter
import unnamed.TeamSwitchCallback
import unnamed.TeamSwitchDialogObserver

/**
 * Dialog listing the user's other teams (opened with TEAM_INDEX_EXTRA, the current team). Picking
 * one switches to it and finishes with RESULT_OK.
 */
class TeamSwitchDialogActivity : BaseTeamSwitchActivity() {

    /**
     * The default factory needs a no-argument constructor, which Kotlin generates because every
     * parameter of the view model has a default.
     */
    val viewModel: TeamSwitchDialogViewModel by viewModels()

    private val adapter = TeamSwitchAdapter()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_switch_dialog)

        val list = findViewById<RecyclerView>(R.id.teamSwitchList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.clickListener = OnRoomIdListener { viewModel.selectedTeam.value = it }

        // The first element of the pair is not used here. Each emission replaces the whole list.
        viewModel.teamSwitchData.observe(this) { (_, teams) ->
            adapter.teams.clear()
            adapter.teams.addAll(teams)
            adapter.notifyDataSetChanged()
        }
        viewModel.selectedTeam.observe(this, TeamSwitchCallback(this))
        // Nothing happens on false or when no team has been picked.
        viewModel.startSwitch.observe(this) { start ->
            val team = viewModel.selectedTeam.value
            if (start && team != null) {
                disposables.add(viewModel.switchTeam(team).subscribe(TeamSwitchDialogObserver<Boolean>(0, this)))
            }
        }
        // Any emission shows the toast; its value is ignored.
        viewModel.networkUnavailable.observe(this) {
            Toast.makeText(this, R.string.network_no_connected_error, Toast.LENGTH_SHORT).show()
        }
        viewModel.permissionDenied.observe(this) { onSwitchClosed(this) }

        // A missing extra passes 0 as the current team.
        viewModel.loadTeams(intent.getLongExtra("TEAM_INDEX_EXTRA", 0L))
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /** A team was picked: check the user may switch before switching. */
        @JvmStatic
        fun handleTeamSwitch(activity: TeamSwitchDialogActivity, team: Long) {
            // Only the check starts here. The switch itself runs from the startSwitch observer,
            // which reads the team from selectedTeam.
            activity.viewModel.checkSwitchPermission()
        }

        @JvmStatic
        fun onTeamSwitched(activity: TeamSwitchDialogActivity) {
            // RESULT_OK tells the opener that the current team changed.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }

        @JvmStatic
        fun onSwitchClosed(activity: TeamSwitchDialogActivity) {
            // No result is set, so the opener receives Android's default RESULT_CANCELED.
            activity.finish()
        }
    }
}
