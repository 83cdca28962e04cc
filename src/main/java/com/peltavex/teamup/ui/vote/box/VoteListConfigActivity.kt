package com.peltavex.teamup.ui.vote.box

import android.content.Intent
import android.os.Bundle
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import com.peltavex.teamup.rnc.R
import unnamed.BaseActivity
import unnamed.VoteOrder
import unnamed.VoteSort

/**
 * Picks the vote box list's sort field and order. It opens on the ones in the extras
 * "arg_vote_list_sort_by" and "arg_vote_list_order" (enum names) and hands the chosen ones back
 * under the same extras with RESULT_OK.
 */
class VoteListConfigActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vote_list_config)
        val toolbar = findViewById<Toolbar>(R.id.voteListConfigToolBar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.menu_sort)
        toolbar.setNavigationIcon(R.drawable.ic_titlebar_back)
        toolbar.setNavigationOnClickListener { finish() }

        val sortGroup = findViewById<RadioGroup>(R.id.voteListSortGroup)
        val orderGroup = findViewById<RadioGroup>(R.id.voteListOrderGroup)
        val sort = intent.getStringExtra("arg_vote_list_sort_by")?.let { VoteSort.valueOf(it) } ?: VoteSort.CREATED
        val order = intent.getStringExtra("arg_vote_list_order")?.let { VoteOrder.valueOf(it) } ?: VoteOrder.DESC
        sortGroup.check(if (sort == VoteSort.END_TIME) R.id.voteListSortEndTime else R.id.voteListSortCreated)
        orderGroup.check(if (order == VoteOrder.ASC) R.id.voteListOrderAsc else R.id.voteListOrderDesc)

        findViewById<android.view.View>(R.id.voteListConfigDone).setOnClickListener {
            val chosenSort = if (sortGroup.checkedRadioButtonId == R.id.voteListSortEndTime) VoteSort.END_TIME else VoteSort.CREATED
            val chosenOrder = if (orderGroup.checkedRadioButtonId == R.id.voteListOrderAsc) VoteOrder.ASC else VoteOrder.DESC
            setResult(RESULT_OK, Intent()
                .putExtra("arg_vote_list_sort_by", chosenSort.toString())
                .putExtra("arg_vote_list_order", chosenOrder.toString()))
            finish()
        }
    }
}
