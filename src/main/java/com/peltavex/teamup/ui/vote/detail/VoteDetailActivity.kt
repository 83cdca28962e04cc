package com.peltavex.teamup.ui.vote.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.children
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peltavex.teamup.data.model.ImageInfo
import com.peltavex.teamup.data.model.vote.PreVoteFileInfo
import com.peltavex.teamup.data.model.vote.VoteItemType
import com.peltavex.teamup.databinding.ActivityVoteDetailBinding
import com.peltavex.teamup.rnc.R
import io.reactivex.disposables.CompositeDisposable
import unnamed.AlertDialogBuilder
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.DatabaseHelper
import unnamed.FileRepository
import unnamed.HideKeyboardRunnable
import unnamed.PeopleNavigator
import unnamed.PreVoteFileListener
import unnamed.StoragePermissionRequester
import unnamed.UiState
import unnamed.VoteActionClickListener
import unnamed.VoteAddItemClickListener
import unnamed.VoteDetailBinder
import unnamed.VoteDetailClickHandler
import unnamed.VoteDetailButtonClickListener
import unnamed.VoteDetailEventHandler
import unnamed.VoteDetailItemView
import unnamed.VoteDetailEventObserver
import com.peltavex.teamup.data.model.EventInfo
import unnamed.VoteDetailSelectionObserver
import unnamed.VoteMapper
import unnamed.VoteMostVotedConsumer
import unnamed.VoteRepository
import unnamed.VoteResultListener
import unnamed.VoteStatusType

/**
 * One vote: who posted it where, its items with their counts, and the pick, re-pick, end, remove
 * and add-item actions. Started with the vote's seq under "vote_seq" (createIntent); when the vote
 * is picked, ended or removed it finishes with the change ("vote_status_change", "vote_sender").
 */
class VoteDetailActivity : BaseActivity() {

    /** Screens the vote detail opens: the voters of the vote, or a voter's profile. */
    abstract class Event {
        data class ShowPeople(val groupIndex: Long, val voteIndex: Long) : Event()
        data class ProfileClick(val teamIndex: Long, val userIndex: Long) : Event()
    }

    /** Dialogs of the screen: the confirmation of a pick, and closing the one shown. */
    sealed class DialogEvent {
        data class Vote(val team: Long, val voteSeq: Long) : DialogEvent()
        object Dismiss : DialogEvent()
    }

    lateinit var binding: ActivityVoteDetailBinding
    lateinit var viewModel: VoteDetailViewModel
    lateinit var checkAndRequestExternalStoragePermission: StoragePermissionRequester
    /** The add-item row whose image is being picked. */
    lateinit var preVoteFileListener: PreVoteFileListener
    val showPeople = PeopleNavigator()
    val disposables = CompositeDisposable()
    val onChooseImageClickListener: (View) -> Unit = VoteDetailClickHandler(this)
    private var dialog: AlertDialogBuilder? = null
    /** An event of this vote pushed to the app (a pick, an end, an added item): the vote is loaded again. */
    val eventsDispatcher: (EventInfo) -> Unit = { viewModel.voteDetail.value?.let { viewModel.load(it.voteSeq) } }

    /** The item rows, one VoteDetailItemView each, in the vote's order. */
    val itemLayoutView: LinearLayout
        get() = binding.voteItemLayout

    /** The rows whose box is checked. */
    val selectedItems: List<VoteDetailItemView>
        get() = itemLayoutView.children.map { it as VoteDetailItemView }
            .filter { it.binding.voteDetailItemCheckView.isChecked }.toList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = AppComponent.get()
        checkAndRequestExternalStoragePermission = component.storagePermissionRequester
        // kept in the screen's ViewModelStore, which clears it when the screen is gone
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = VoteDetailViewModel(
                VoteRepository(VoteMapper(), FileRepository(component.api, DatabaseHelper.instance), component.api)
            ) as T
        })[VoteDetailViewModel::class.java]
        binding = ActivityVoteDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.voteBtn.setOnClickListener(VoteDetailButtonClickListener(2, this))
        binding.reVoteBtn.setOnClickListener(VoteDetailButtonClickListener(3, this))
        binding.voteFinishBtn.setOnClickListener(VoteDetailButtonClickListener(4, this))
        binding.addItemConfirmBtn.setOnClickListener(VoteDetailButtonClickListener(5, this))
        binding.addItemCancelBtn.setOnClickListener(VoteDetailButtonClickListener(6, this))
        binding.startAddItemBtn.setOnClickListener(VoteAddItemClickListener(this))
        binding.participationUserLayout.setOnClickListener {
            viewModel.voteDetail.value?.let { viewModel.events.setValue(Event.ShowPeople(it.team, it.voteSeq)) }
        }
        binding.voteHeaderUserThumb.setOnClickListener {
            viewModel.voteDetail.value?.let { viewModel.events.setValue(Event.ProfileClick(it.team, it.userSeq)) }
        }

        val binder = VoteDetailBinder<Any>(this)
        viewModel.voteDetail.observe(this) { binder.accept(it) }
        viewModel.events.observe(this, VoteDetailEventHandler(this))
        viewModel.pushedEvents.observe(this, VoteDetailEventObserver(this))
        viewModel.statusChange.observe(this, VoteResultListener(this))
        viewModel.dialogEvent.observe(this) { event ->
            when (event) {
                is DialogEvent.Vote -> showDialog(
                    AlertDialogBuilder(this).setMessage(R.string.vote)
                        .setPositiveButton(R.string.ok, VoteDetailButtonClickListener(8, this))
                        .setNegativeButton(R.string.cancel, VoteActionClickListener(2, this))
                )
                DialogEvent.Dismiss -> dialog?.dialog?.dismiss()
            }
        }
        viewModel.uiState.observe(this) { state ->
            when (state) {
                UiState.EmptyTitle -> Toast.makeText(this, R.string.vote_error, Toast.LENGTH_SHORT).show()
                UiState.Error -> Toast.makeText(this, R.string.vote_error, Toast.LENGTH_SHORT).show()
                else -> {}
            }
        }

        viewModel.sender = intent.getLongExtra("vote_sender", -1L)
        viewModel.load(intent.getLongExtra("vote_seq", 0L))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only the vote's maker may remove it.
        if (viewModel.voteDetail.value?.isVoteMaker == true) {
            menu.add(Menu.NONE, MENU_REMOVE, Menu.NONE, R.string.delete)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_REMOVE) {
            showDialog(
                AlertDialogBuilder(this).setMessage(R.string.dialog_delete_vote_from_all)
                    .setPositiveButton(R.string.delete, VoteActionClickListener(0, this))
                    .setNegativeButton(R.string.cancel, VoteActionClickListener(2, this))
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /** Asks before the vote is ended. */
    fun showConfirmDialog() {
        showDialog(
            AlertDialogBuilder(this).setMessage(R.string.vote_end)
                .setPositiveButton(R.string.ok, VoteActionClickListener(1, this))
                .setNegativeButton(R.string.cancel, VoteActionClickListener(2, this))
        )
    }

    private fun showDialog(builder: AlertDialogBuilder) {
        dialog = builder
        builder.show()
    }

    /** Hides the keyboard of the add-item row that was in use. */
    fun resetAddItemViews() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val kind = if (viewModel.voteDetail.value?.itemType == VoteItemType.DATE_TYPE) 1 else 0
        binding.root.post(HideKeyboardRunnable(kind, this, imm))
    }

    /** The seqs of the checked items. */
    fun getPickItemSeqList(): List<Long> {
        val items = viewModel.voteDetail.value?.voteItemInfoList ?: return emptyList()
        return itemLayoutView.children.withIndex()
            .filter { (it.value as VoteDetailItemView).binding.voteDetailItemCheckView.isChecked }
            .mapNotNull { items.getOrNull(it.index)?.itemSeq }.toList()
    }

    /**
     * Marks the items the user voted for, and once the vote is over shows the item with the most
     * votes.
     */
    fun refreshVoteItems() {
        val detail = viewModel.voteDetail.value ?: return
        VoteDetailSelectionObserver<List<Int>>(this).onChanged(detail.myVotedItemIndex ?: emptyList())
        if (detail.status != VoteStatusType.IN_PROGRESS) {
            detail.voteItemInfoList.maxByOrNull { it.count }?.let { VoteMostVotedConsumer(this).onChanged(it.itemTitle) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1: an image picked for the item being added (ImageFolderLauncher2).
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val image = data.getParcelableArrayListExtra<ImageInfo>("SelectedImages")?.firstOrNull() ?: return
            preVoteFileListener.onFileInfo(PreVoteFileInfo(image.filePath, image.fileName))
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val MENU_REMOVE = 1

        @JvmStatic
        fun createIntent(context: Context, voteSeq: Long): Intent =
            Intent(context, VoteDetailActivity::class.java).putExtra("vote_seq", voteSeq)
    }
}
