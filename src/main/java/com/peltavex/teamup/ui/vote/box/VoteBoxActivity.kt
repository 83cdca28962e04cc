/*
 * Shows a tabbed vote box in which a ViewPager2, fed by VoteBoxPagerAdapter with one page per
 * status in the view model, is linked to a TabLayout by TabLayoutMediator using badge tab views.
 * On creation the activity injects its repositories, builds the tabs, reloads the view model and
 * subscribes to the vote repository's updates, mapping them on an io thread and delivering them on
 * the main thread. The subscription is kept on the view model and disposed in onDestroy. Menu
 * items open a search screen for the current team index, or a list-config screen whose result,
 * when it differs, replaces the view model's config.
 */
package com.peltavex.teamup.ui.vote.box

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.activity.viewModels

import com.google.android.material.tabs.TabLayoutMediator
import com.peltavex.teamup.databinding.ActivityVoteBoxBinding
import com.peltavex.teamup.repository.PositionRepository
import unnamed.TeamRepository
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.vote.box.search.VoteBoxSearchActivity

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import com.peltavex.teamup.data.model.EventInfo
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.BadgeTabView
import unnamed.BadgeUpdater
import unnamed.VoteBoxEventMapper
import unnamed.StackTracePrinter3
import unnamed.TabViewConfigurator
import unnamed.VoteAction
import unnamed.VoteBoxBackClickListener
import unnamed.VoteBoxOnNext
import unnamed.VoteBoxPagerAdapter
import unnamed.VoteListConfig
import unnamed.VoteOrder
import unnamed.VotePageChangeListener
import unnamed.VoteSort
import unnamed.VoteStatus
import unnamed.nonNullObserve
import io.reactivex.schedulers.Schedulers

class VoteBoxActivity : BaseActivity() {

    @Inject
    lateinit var teamRepository : TeamRepository

    @Inject
    lateinit var positionRepository : PositionRepository

    companion object

    private lateinit var binding : ActivityVoteBoxBinding

    private val viewModel: VoteBoxAndroidViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before teamRepository is read for the pager adapter and the search
        // item, or the lateinit fields throw.
        AppComponent.get().inject(this)

        binding = ActivityVoteBoxBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.voteBoxToolBar)
        with(binding.voteBoxToolBar) {
            setNavigationIcon(R.drawable.ic_titlebar_back)
            setNavigationOnClickListener(VoteBoxBackClickListener(this@VoteBoxActivity))
        }
        supportActionBar?.apply {
            title = getString(R.string.vote_box)
        }

        binding.voteBoxViewPager.apply {
            adapter = VoteBoxPagerAdapter(
                this@VoteBoxActivity,
                teamRepository.getCurrentTeamIndexOrThrow(),
                viewModel.statuses
            )
            registerOnPageChangeCallback(VotePageChangeListener(this@VoteBoxActivity))
        }

        // One tab per status, titled by the status' position in the enum
        val tabs = viewModel.statuses.map {
            val title = getString(
                when (it.ordinal) {
                    0 -> R.string.participation
                    1 -> R.string.non_participation
                    2 -> R.string.vote_end
                    3 -> R.string.see_all
                    else -> throw NoWhenBranchMatchedException()
                }
            )
            BadgeTabView(this).apply {
                setTitle(title)
                // The status stored in the tag is how the non-participation tab is found below.
                tag = it
            }
        }

        TabLayoutMediator(
            binding.voteBoxTabLayout,
            binding.voteBoxViewPager,
            TabViewConfigurator(tabs)
        ).attach()

        // Only the NO_PARTICIPATION tab receives badge updates; if the statuses list lacks it, no
        // badge observer is registered.
        tabs.firstOrNull { it.tag == VoteStatus.NO_PARTICIPATION }?.let {
            viewModel.badgeLiveData.nonNullObserve(this, BadgeUpdater(it))
        }
        viewModel.reload()
        // The disposable is stored on the view model so that onDestroy can dispose it.
        viewModel.disposable = viewModel.voteRepository.voteUpdates
            .map(VoteBoxEventMapper<EventInfo, VoteAction>(viewModel))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VoteBoxOnNext(viewModel), StackTracePrinter3)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_vote_box, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.avote_box_action_search -> {
                val index = teamRepository.getCurrentTeamIndexOrThrow()
                Intent(this, VoteBoxSearchActivity::class.java).run {
                    putExtra("ARG_TEAM_INDEX", index)
                    startActivity(this)
                }
            }
            R.id.vote_box_list_config -> {
                // With no config loaded yet the item is reported as unhandled and nothing opens.
                if(viewModel.config.value == null) return false
                val item = viewModel.config.value!!
                val sort = item.sort
                val order = item.order
                Intent(this, VoteListConfigActivity::class.java).run {
                    // Sort and order travel as strings and are parsed back with valueOf in
                    // onActivityResult, so the string form must match the enum constant names.
                    putExtra("arg_vote_list_sort_by", sort.toString())
                    putExtra("arg_vote_list_order", order.toString())
                    startActivityForResult(this, requestVoteListConfig)
                }
            }
        }
        // Both handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Request code that ties the config screen's result to the check in onActivityResult.
     */
    private val requestVoteListConfig = 1001
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode != RESULT_OK) return
        if(requestCode == requestVoteListConfig && data != null) {
            // A result without either extra, or with an unknown name, throws here.
            val sort = VoteSort.valueOf(data.getStringExtra("arg_vote_list_sort_by")!!)
            val order = VoteOrder.valueOf(data.getStringExtra("arg_vote_list_order")!!)
            val config = VoteListConfig(sort, order)
            // LiveData notifies observers on every assignment, so skipping an equal config avoids
            // reacting to an unchanged sort and order.
            if(viewModel.config.value != config) {
                viewModel.config.value = VoteListConfig(sort, order)
            }
        }
    }

    override fun onDestroy() {
        // The vote-update subscription is disposed before the activity is torn down.
        viewModel.disposable?.dispose()
        super.onDestroy()
    }
}
