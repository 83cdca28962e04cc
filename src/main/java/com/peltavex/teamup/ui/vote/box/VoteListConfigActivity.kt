package com.peltavex.teamup.ui.vote.box

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.peltavex.teamup.rnc.R
import unnamed.BaseActivity
import unnamed.RadioGroupBinding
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
        val root = layoutInflater.inflate(R.layout.activity_vote_list_config, null) as ConstraintLayout
        // the sort choices (created, end time) in the first row, the order (newest, oldest first) in the second
        val binding = RadioGroupBinding(
            root, root.findViewById(R.id.voteListConfigToolBar),
            root.findViewById(R.id.voteListSortCreated), root.findViewById(R.id.voteListSortEndTime), root.findViewById(R.id.voteListSortGroup),
            root.findViewById(R.id.voteListOrderDesc), root.findViewById(R.id.voteListOrderAsc), root.findViewById(R.id.voteListOrderGroup),
            root.findViewById(R.id.voteListConfigEmpty)
        )
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.menu_sort)
        binding.toolbar.setNavigationIcon(R.drawable.ic_titlebar_back)
        binding.toolbar.setNavigationOnClickListener { finish() }

        val sort = intent.getStringExtra("arg_vote_list_sort_by")?.let { VoteSort.valueOf(it) } ?: VoteSort.CREATED
        val order = intent.getStringExtra("arg_vote_list_order")?.let { VoteOrder.valueOf(it) } ?: VoteOrder.DESC
        (if (sort == VoteSort.END_TIME) binding.option2RadioButton else binding.option1RadioButton).isChecked = true
        (if (order == VoteOrder.ASC) binding.option4RadioButton else binding.option3RadioButton).isChecked = true

        findViewById<android.view.View>(R.id.voteListConfigDone).setOnClickListener {
            val chosenSort = if (binding.option2RadioButton.isChecked) VoteSort.END_TIME else VoteSort.CREATED
            val chosenOrder = if (binding.option4RadioButton.isChecked) VoteOrder.ASC else VoteOrder.DESC
            setResult(RESULT_OK, Intent()
                .putExtra("arg_vote_list_sort_by", chosenSort.toString())
                .putExtra("arg_vote_list_order", chosenOrder.toString()))
            finish()
        }
    }
}
