/*
 * Runs the vote draft screen on top of PostVoteViewModel, which holds the draft. onCreate fills
 * the views from an earlier draft if one was passed, then attaches listeners and observers. Each
 * change of viewModel.voteItems rebuilds the item rows, and each row edits its own item object in
 * place. register copies the typed text into the items and hands the title, description and
 * options to the view model's submit. The image picked for a row comes back in onActivityResult
 * and goes to the row kept in pickingRow.
 */
package com.peltavex.teamup.ui.vote.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.peltavex.teamup.data.model.ImageInfo
import com.peltavex.teamup.data.model.vote.PreVote
import com.peltavex.teamup.data.model.vote.PreVoteFileInfo
import com.peltavex.teamup.data.model.vote.VoteItemType
import com.peltavex.teamup.data.model.vote.VoteOptionInfo
import com.peltavex.teamup.databinding.ActivityPostVoteBinding
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.vote.item.VoteDateItemView
import com.peltavex.teamup.ui.vote.item.VoteTextItemView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import unnamed.AlertDialogBuilder
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.DateTimePickerDialog
import unnamed.DialogEvent
import unnamed.ImageFolderLauncher
import unnamed.PostVoteClickListener
import unnamed.PostVoteFinishDateListener
import unnamed.PostVoteListener
import unnamed.PostVoteMessage
import unnamed.PostVoteRadioListener
import unnamed.PostVoteResultConsumer
import unnamed.PreVoteFileListener
import unnamed.StoragePermissionErrorHandler
import unnamed.VoteOption

/**
 * Drafts a vote: title, description, text or date items (each may carry an image), end time and
 * options. Register hands the vote back under "INTENT_VOTE_DATA"; the caller posts it with its
 * feed, chat message or note. editIntent opens a vote drafted before.
 */
class PostVoteActivity : BaseActivity() {

    /**
     * Set in onCreate; the later uses unwrap it with !!, so they hold only after onCreate has run.
     */
    var binding: ActivityPostVoteBinding? = null
    lateinit var viewModel: PostVoteViewModel
    private val disposables = CompositeDisposable()
    /** The item row whose image is being picked. */
    private var pickingRow: PreVoteFileListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider keeps the same view model across a configuration change, so the draft
        // outlives the activity instance.
        viewModel = ViewModelProvider(this).get(PostVoteViewModel::class.java)
        val binding = ActivityPostVoteBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val draft = intent.getParcelableExtra<PreVote>(EXTRA_VOTE)
        if (draft != null) {
            // made again (the device turned), the screen keeps the draft as it stands
            if (savedInstanceState == null) viewModel.load(draft)
            // These views are filled before the listeners are attached below, so checking the
            // radio button here starts no type-change confirmation.
            binding.editTitle.setText(draft.title)
            binding.editDescription.setText(draft.description)
            binding.voteTypeRadioGroup.check(
                if (draft.itemType == VoteItemType.DATE_TYPE.name) R.id.voteDateRadioButton else R.id.voteTextRadioButton
            )
            // An answer of "YES" checks the option's switch, any other answer unchecks it, and
            // option names other than the three below are skipped.
            draft.options.forEach { option ->
                val on = option.answer == "YES"
                when (option.optionName) {
                    VoteOption.ITEM_ADD.name -> binding.optionItemAdd.isChecked = on
                    VoteOption.MULTI_CHOICE.name -> binding.optionMultiChoice.isChecked = on
                    VoteOption.ANONYMOUS.name -> binding.optionAnonymous.isChecked = on
                }
            }
        } else {
            // A new vote goes to the current team, or to 0 when there is none.
            viewModel.teamSeq = AppComponent.get().teamRepository.getCurrentTeamIndex() ?: 0L
        }

        binding.voteTypeRadioGroup.setOnCheckedChangeListener(PostVoteRadioListener(this))
        binding.editFinishDate.setOnClickListener(PostVoteClickListener(this))
        binding.addItemBtn.setOnClickListener { viewModel.addItem() }
        binding.registerBtn.setOnClickListener { register() }

        // Any change of the item list, even one added item, rebuilds every row.
        viewModel.voteItems.observe(this) { showItems() }
        viewModel.endTime.observe(this, PostVoteFinishDateListener<Long>(this))
        viewModel.preVote.observe(this, PostVoteResultConsumer<PreVote>(this))
        // Only Show events open the confirmation; other dialog events do nothing here.
        viewModel.confirmEvent.observe(this) { event ->
            if (event is DialogEvent.Show) confirmTypeChange(event.itemType)
        }
        // An empty title, too few items and duplicate items all show the same vote_error text.
        viewModel.errorMessage.observe(this) { message ->
            val resId = when (message) {
                PostVoteMessage.EmptyTitle, PostVoteMessage.NotEnoughItems, PostVoteMessage.DuplicateItem -> R.string.vote_error
                PostVoteMessage.InvalidDueDate -> R.string.vote_end_time_error
                is PostVoteMessage.Resource -> message.resId
            }
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /** Opens the picker of the vote's end time. */
    fun handleClick() {
        val now = System.currentTimeMillis()
        // The picker opens at the current end time, or at now when none is set.
        val picker = DateTimePickerDialog.buildInstance(now, null, viewModel.endTime.value ?: now, null)
        picker.setListener(PostVoteListener(this))
        picker.show(supportFragmentManager, null)
    }

    /** Hides the keyboard before the item type changes. */
    fun onVoteTypeChecked() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding!!.root.windowToken, 0)
    }

    fun onVoteCompleted() {
        finish()
    }

    private fun confirmTypeChange(type: VoteItemType) {
        // OK calls changeItemType, which replaces the items with two empty ones of the new type.
        AlertDialogBuilder(this).setMessage(R.string.vote)
            .setPositiveButton(R.string.ok, View.OnClickListener { viewModel.changeItemType(type) })
            .setNegativeButton(R.string.cancel, View.OnClickListener {
                // The items stay, so the button of the type they have is checked again.
                binding!!.voteTypeRadioGroup.check(
                    if (viewModel.itemType.value == VoteItemType.DATE_TYPE) R.id.voteDateRadioButton else R.id.voteTextRadioButton
                )
            })
            .show()
    }

    /** One row for each item, of the draft's item type; each row edits its item in place. */
    private fun showItems() {
        // The rows are dropped and built again, but each new row is bound to the same item object,
        // so text and images already entered stay.
        val layout = binding!!.voteItemLayout
        layout.removeAllViews()
        val date = viewModel.itemType.value == VoteItemType.DATE_TYPE
        viewModel.voteItems.value?.forEach { item ->
            val row: View = if (date) {
                VoteDateItemView(this).apply {
                    viewModel = item
                    // A blank date row is left empty, not parsed.
                    if (item.itemTitle.isNotEmpty()) showDate(item.itemTitle)
                    binding.chooseImageBtn.setOnClickListener { pickImage(this) }
                }
            } else {
                VoteTextItemView(this).apply {
                    itemInfo = item
                    binding.voteTextItem.setText(item.itemTitle)
                    binding.chooseImageBtn.setOnClickListener { pickImage(this) }
                }
            }
            // An item that already carries an image shows it again on its new row.
            item.voteFileInfo?.let { (row as PreVoteFileListener).onFileInfo(it) }
            layout.addView(row)
        }
    }

    private fun pickImage(row: PreVoteFileListener) {
        // A row that already has an image is skipped; its cancel button must remove that image
        // before another is picked.
        if (row.isEnabled()) return
        // Remembered so that onActivityResult can route the picked image; if a second pick starts
        // first, the later row gets the result.
        pickingRow = row
        disposables.add(
            AppComponent.get().storagePermissionRequester.requestStoragePermission(this)
                .subscribeBy(StoragePermissionErrorHandler, ImageFolderLauncher(this))
        )
    }

    private fun register() {
        val binding = binding!!
        // Text rows copy the field's text into their item, while date rows already keep their date
        // in the item.
        binding.voteItemLayout.children.forEach { if (it is VoteTextItemView) it.itemInfo.itemTitle = it.getText() }
        // Options are written as "YES" or "NO", the same answers that onCreate reads back when a
        // draft is edited.
        fun option(option: VoteOption, on: Boolean) = VoteOptionInfo(option.name, if (on) "YES" else "NO")
        viewModel.submit(
            binding.editTitle.text.toString(),
            binding.editDescription.text.toString(),
            listOf(
                option(VoteOption.ITEM_ADD, binding.optionItemAdd.isChecked),
                option(VoteOption.MULTI_CHOICE, binding.optionMultiChoice.isChecked),
                option(VoteOption.ANONYMOUS, binding.optionAnonymous.isChecked)
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1: an image picked for an item (ImageFolderLauncher).
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // Only the first selected image is used; a result without a list of images is ignored.
            val image = data.getParcelableArrayListExtra<ImageInfo>("SelectedImages")?.firstOrNull() ?: return
            // If no row is waiting, the image is dropped.
            pickingRow?.onFileInfo(PreVoteFileInfo(image.filePath, image.fileName))
        }
    }

    override fun onDestroy() {
        // Clearing disposes any permission request that is still pending.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * The key under which editIntent passes a draft to this screen.
         */
        private const val EXTRA_VOTE = "INTENT_VOTE_DATA"

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, PostVoteActivity::class.java)

        /**
         * Opens the screen filled from the given draft; onCreate reads it back under EXTRA_VOTE.
         */
        @JvmStatic
        fun editIntent(context: Context, vote: PreVote): Intent = createIntent(context).putExtra(EXTRA_VOTE, vote)
    }
}
