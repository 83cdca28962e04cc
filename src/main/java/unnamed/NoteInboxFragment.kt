/*
 * Lists the notes one team has received and lets the user filter them and delete them in bulk.
 * onCreate needs TEAM_INDEX_EXTRA in the view model's saved state; it loads the list and
 * subscribes to the event hub, and onDestroy disposes that subscription. The overridden list hooks
 * compare, bind and open NoteInbox items, and handle an unknown error under the unread filter in
 * their own way. The options dialog appears only for the inbox box of the activity-wide view
 * model, whose events also scroll the list back to the top.
 */
package unnamed

import com.bumptech.glide.Glide
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.common.NoteLoadingLayout
import com.peltavex.teamup.ui.note.detail.NoteDetailActivity
import com.peltavex.teamup.ui.note.detail.NoteDetailNormal
import com.peltavex.teamup.ui.note.list.NoteListAndroidViewModel
import com.peltavex.teamup.ui.note.list.receive.NoteInboxAndroidViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.subscribeBy

class NoteInboxFragment : HiltNoteListFragment<ViewModelBase>() {

    /**
     * Scoped to this fragment. parentViewModel below is scoped to the hosting activity, so it is
     * shared with other fragments there.
     */
    override val viewModel: NoteInboxAndroidViewModel by viewModels()
    private val parentViewModel: NoteListAndroidViewModel by activityViewModels()

    override fun areItemsTheSame(
        old: ViewModelBase,
        new: ViewModelBase
    ): Boolean {
        // Every item is assumed to be a NoteInbox; any other ViewModelBase throws
        // ClassCastException here.
        val note1: NoteInbox = old as NoteInbox
        val note2: NoteInbox = new as NoteInbox
        // A change of read time makes the same note count as a different item. For example, when
        // myReadTime goes from 0 to a positive value, the row is bound again with the read
        // background.
        return note1.noteIndex == note2.noteIndex && note1.myReadTime == note2.myReadTime
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val receiveViewModel = viewModel
        // The extra is read as Any and converted through Number, so an Int or a Long extra both
        // end up as a Long team index.
        val teamIndex = receiveViewModel.savedStateHandle.get<Any>("TEAM_INDEX_EXTRA")
        if (teamIndex != null) {
            receiveViewModel.teamIndex = (teamIndex as Number).toLong()
            receiveViewModel.refresh()
            // Only hub events that carry a note pass through. They are mapped by EventInfoMapper,
            // subscribed on the io scheduler and delivered on the main thread to
            // NoteInboxSubscriber, with errors going to ErrorLogger. The Disposable is kept on the
            // view model so onDestroy can reach it.
            receiveViewModel.subscription = receiveViewModel.eventHub.eventRelay.filter { it.note != null }
                .map(EventInfoMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    NoteInboxSubscriber(receiveViewModel),
                    ErrorLogger
                )
            return
        }
        // Reached only when the extra is missing, so the fragment cannot be created without a team
        // index.
        throw NullPointerException()
    }

    override fun onDestroy() {
        val subscription = viewModel.subscription
        // The ?. call skips disposal when onCreate stored no subscription. Disposing here stops
        // further events from reaching NoteInboxSubscriber.
        subscription?.dispose()
        super.onDestroy()
    }

    companion object {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val viewState: NoteListViewState = parentViewModel.state
        // Handled here only for the more action while the parent state's current box is INBOX; any
        // other case falls through to the base class.
        if (item.getItemId() == R.id.action_note_more && viewState.currentBox === MessageFolder.INBOX) {
            val filter: NoteListUseCase.NoteFilter = viewModel.filter
            val dialog: AlertDialogBuilder = AlertDialogBuilder(requireActivity())
            dialog.setNegativeButton(R.string.dialog_cancel, null)
            // The filter button always offers the other filter: under TOTAL it switches to UNREAD,
            // and under any other filter it switches to TOTAL.
            if (filter === NoteListUseCase.NoteFilter.TOTAL) {
                dialog.addButton(
                    R.string.note_show_unread,
                    object : View.OnClickListener {
                        override fun onClick(view: View) {
                            val inboxViewModel =
                                viewModel
                            inboxViewModel.setFilter(NoteListUseCase.NoteFilter.UNREAD)
                        }
                    })
            } else {
                dialog.addButton(
                    R.string.note_show_total,
                    object : View.OnClickListener {
                        override fun onClick(view: View) {
                            val inboxViewModel =
                                viewModel
                            inboxViewModel.setFilter(NoteListUseCase.NoteFilter.TOTAL)
                        }
                    })
            }
            dialog.addButton(
                R.string.note_delete_read,
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Asks for confirmation first. On yes, the view model shows Loading and
                        // deletes the team's READ notes on the main-thread schedulers; errors go
                        // to NoteInboxErrorHandler and the result to NoteInboxRefreshAction.
                        val confirmDialog: AlertDialogBuilder = AlertDialogBuilder(requireActivity())
                        confirmDialog.yesOrNo(R.string.note_delete_read_confirm) {
                            val inboxViewModel =
                                viewModel
                            inboxViewModel.loadState.setValue(UiState.Loading)
                            val deleteRequest =
                                inboxViewModel.deleteAllNote.execute(
                                    DeleteAllNotesUseCase.Param(
                                        inboxViewModel.teamIndex,
                                        DeleteAllNotesUseCase.NoteType.READ
                                    )
                                ).compose(SchedulerProvider.mainThreadSchedulers)
                            val disposable = deleteRequest.subscribeBy(
                                NoteInboxErrorHandler(
                                    inboxViewModel
                                ),
                                NoteInboxRefreshAction(
                                    inboxViewModel
                                )
                            )
                            // Adding the request to the view model's compositeDisposable ties it
                            // to the view model rather than to this dialog.
                            inboxViewModel.compositeDisposable.add(disposable)
                        }
                    }
                })
            dialog.addButton(
                R.string.note_delete_total,
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val confirmDialog: AlertDialogBuilder = AlertDialogBuilder(requireActivity())
                        // On yes, this follows the same flow as the read delete, but with
                        // NoteType.INBOX, and NoteTotalRefreshAction handles the result.
                        confirmDialog.yesOrNo(R.string.note_delete_total_confirm) {
                            val inboxViewModel =
                                viewModel
                            inboxViewModel.loadState.setValue(UiState.Loading)
                            val deleteRequest =
                                inboxViewModel.deleteAllNote.execute(DeleteAllNotesUseCase.Param(inboxViewModel.teamIndex, DeleteAllNotesUseCase.NoteType.INBOX))
                                    .compose(
                                        SchedulerProvider.mainThreadSchedulers
                                    )
                            val disposable = deleteRequest.subscribeBy(
                                NoteInboxErrorHandler(
                                    inboxViewModel
                                ),
                                NoteTotalRefreshAction(
                                    inboxViewModel
                                )
                            )
                            inboxViewModel.compositeDisposable.add(disposable)
                        }
                    }
                })
            dialog.show()
            // Returning true reports that the menu item was consumed.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoadState(listViewState: LoadError?) {
        // Only an UnknownError under the UNREAD filter gets this screen. The refresh spinner
        // stops, and the loading layout says no unread notes exist, with a button that switches to
        // TOTAL. A null state or any other error goes to the base handling.
        if (listViewState as? LoadError.UnknownError != null && viewModel.filter === NoteListUseCase.NoteFilter.UNREAD) {
            val listNoteSwipeRefresh: SwipeRefreshLayout =
                requireView().findViewById(R.id.listNoteSwipeRefresh)
            listNoteSwipeRefresh.setRefreshing(false)
            val listNoteLoadingLayout: NoteLoadingLayout =
                requireView().findViewById(R.id.listNoteLoadingLayout)
            listNoteLoadingLayout.setVisibility(View.VISIBLE)
            listNoteLoadingLayout.showError(getString(R.string.note_unread_note_is_empty))
            listNoteLoadingLayout.showMsgAndButton(
                getString(R.string.note_show_total)
            ) {
                viewModel.setFilter(NoteListUseCase.NoteFilter.TOTAL)
            }
            return
        }
        super.showLoadState(listViewState)
    }

    override fun onItemClick(item: ViewModelBase) {
        // Opens the detail screen in its normal mode for this note's index.
        val note = item as NoteInbox
        startActivity(
            NoteDetailActivity.createIntent(
                requireContext(),
                NoteDetailNormal(note.noteIndex)
            )
        )
    }

    override fun observeData() {
        super.observeData()
        // Observed with viewLifecycleOwner so the observer stops along with the view; a Dismiss
        // event scrolls the received list to its first row.
        parentViewModel.eventLiveData.observe(
            viewLifecycleOwner,
            object : Observer<ChatEvent> {
                override fun onChanged(changed: ChatEvent?) {
                    if (changed is ChatEvent.Dismiss) {
                        requireView().findViewById<RecyclerView>(R.id.receivedRecyclerView)
                            .scrollToPosition(0)
                    }
                }
            }
        )
    }

    override fun bindItemView(itemView: View, item: ViewModelBase) {
        val note = item as NoteInbox
        // An empty title is shown as the untitled string instead.
        itemView.findViewById<TextView>(R.id.noteListNoteTitle).setText(
            if (note.title.length == 0)
                getString(R.string.untitled)
            else note.title
        )
        itemView.findViewById<TextView>(R.id.noteListUserName).setText(note.sentUser.name)
        itemView.findViewById<TextView>(R.id.noteListTime)
            .setText(
                DateTimeUtils.formatTime(
                    note.created
                )
            )
        // The attachment icon shows only when the note has at least one file.
        itemView.findViewById<ImageView>(R.id.noteFileImageView)
            .setVisibility(if (note.fileCount > 0) View.VISIBLE else View.GONE)
        // A positive myReadTime marks the note as read and gives a white row; unread rows get the
        // _EDEDED color.
        itemView.findViewById<ConstraintLayout>(R.id.noteListItemRootContainer)
            .setBackgroundColor(
                if (note.myReadTime > 0)
                    ContextCompat.getColor(
                        itemView.context,
                        android.R.color.white
                    )
                else
                    ContextCompat.getColor(
                        itemView.context,
                        R.color._EDEDED
                    )
            )
        itemView.findViewById<ImageView>(R.id.noteListPcStatus).setVisibility(8)
        // The sender's profile image URL is passed through resizeImageUrl with 400 and loaded
        // through Glide, together with the img_profile drawable.
        itemView.findViewById<JRCircleImageView>(R.id.noteListProfileImage)
            .loadImageWithManager(
                resizeImageUrl(note.sentUser.profileImage, 400),
                R.drawable.img_profile,
                Glide.with(requireContext())
            )
    }

    /**
     * Row layout used for each note item.
     */
    override val layoutId: Int
        get() = R.layout.item_note_horizontal
}
