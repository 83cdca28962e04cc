/*
 * Shows one team's sent notes, binding each item's title, receivers, time, attachment icon and
 * delivery status. Its menu switches between all and reserved notes or deletes them in bulk.
 * onCreate reads the team index from saved state, starts the first refresh and subscribes the view
 * model to note events; onDestroy disposes that subscription. The activity-scoped list view model
 * supplies the current folder and clear events, so the more menu acts only while the sent folder
 * is shown. Item clicks open the note detail, and profile clicks hand single-receiver notes to the
 * list activity.
 */
package unnamed

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.common.NoteLoadingLayout
import com.peltavex.teamup.ui.note.detail.NoteDetailActivity
import com.peltavex.teamup.ui.note.detail.NoteDetailNormal
import com.peltavex.teamup.ui.note.list.NoteListActivity
import com.peltavex.teamup.ui.note.list.NoteListAndroidViewModel
import com.peltavex.teamup.ui.note.list.send.NoteSentAndroidViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import unnamed.NoteSentListUseCase.NoteFilter
import unnamed.SchedulerProvider.ioToMainThreadSchedulers

class NoteSentFragment : HiltNoteSentFragment<ViewModelBase>() {
    override val layoutId: Int get() = R.layout.item_note_sent
    override val viewModel by viewModels<NoteSentAndroidViewModel>()
    /**
     * Scoped to the host activity, so it holds the folder and event state read by the menu and by
     * observeData.
     */
    private val parentViewModel by activityViewModels<NoteListAndroidViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.run {
            // A missing team index throws before refresh runs, so no query starts without a team;
            // any Number is accepted and converted to Long.
            teamIndex = savedStateHandle.get<Number>("TEAM_INDEX_EXTRA")?.toLong() ?: throw NullPointerException()
            refresh()

            // Only events that carry a note reach the handler, which receives them on the main
            // thread. The disposable is stored on the view model and disposed in onDestroy.
            disposable = eventHub.eventRelay.filter { it.note != null }.map(EventInfoMapper)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NoteSentEventHandler(this), ErrorLogger)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        viewModel.disposable?.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled only while the parent reports the sent folder; otherwise the item goes to the
        // superclass.
        if (item.itemId == R.id.action_note_more && parentViewModel.state.currentBox == MessageFolder.SENT) {
            val filter = viewModel.filter
            AlertDialogBuilder.with(requireActivity()).apply {
                setNegativeButton(R.string.dialog_cancel, null)
                // The toggle offers the filter that is not active: TOTAL offers reserve, and any
                // other filter offers total.
                if (filter == NoteFilter.TOTAL) addItem(R.string.note_show_reserve) { viewModel.setFilter(NoteFilter.RESERVE) }
                else addItem(R.string.note_show_total) { viewModel.setFilter(NoteFilter.TOTAL) }
                addItem(R.string.note_delete_reserve) {
                    AlertDialogBuilder.with(this@NoteSentFragment.requireActivity()).yesOrNo(R.string.note_delete_reserve_confirm) {
                        viewModel.run {
                            // Loading is shown before the delete starts; the first handler passed
                            // to subscribeBy receives errors and the second receives success.
                            loadState.value = UiState.Loading

                            // Deletes only reserved notes and tracks the call in the view model's
                            // composite disposable.
                            compositeDisposable.add(deleteAllNote.execute(DeleteAllNotesUseCase.Param(teamIndex, DeleteAllNotesUseCase.NoteType.RESERVED)).compose(ioToMainThreadSchedulers<Any>()).subscribeBy(NoteSentErrorHandler(this), ReserveNoteAction(this)))
                        }
                    }
                }
                addItem(R.string.note_delete_total) {
                    AlertDialogBuilder.with(this@NoteSentFragment.requireActivity()).yesOrNo(R.string.note_delete_total_confirm) {
                        viewModel.run {
                            loadState.value = UiState.Loading
                            // Same flow as the reserved delete, but with the SENT note type and
                            // its own success action.
                            compositeDisposable.add(deleteAllNote.execute(DeleteAllNotesUseCase.Param(teamIndex, DeleteAllNotesUseCase.NoteType.SENT)).compose(ioToMainThreadSchedulers<Any>()).subscribeBy(NoteSentErrorHandler(this), NoteSentAction(this)))
                        }
                    }
                }
            }.show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoadState(state: LoadError?) {
        // An unknown error under the reserve filter is shown as an empty-reserve message with a
        // button back to the total filter; other states use the default display.
        if (state is LoadError.UnknownError && viewModel.filter == NoteFilter.RESERVE) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.listNoteSwipeRefresh).isRefreshing = false
            requireView().findViewById<NoteLoadingLayout>(R.id.listNoteLoadingLayout).apply {
                visibility = View.VISIBLE
                showError(getString(R.string.note_reserve_note_is_empty))
                showMsgAndButton(getString(R.string.note_show_total)) { viewModel.setFilter(NoteFilter.TOTAL) }
            }
        } else {
            super.showLoadState(state)
        }
    }

    override fun onItemClick(item: ViewModelBase) {
        // Items must be NoteSentItem; any other type throws ClassCastException.
        val noteItem = item as NoteSentItem
        startActivity(NoteDetailActivity.createIntent(requireContext(), NoteDetailNormal(noteItem.groupId)))
    }

    override fun onProfileClick(item: ViewModelBase) {
        val noteItem = item as NoteSentItem
        // Only single-receiver notes open a user; with zero or several receivers, or a host that
        // is not NoteListActivity, nothing happens.
        if (noteItem.receivedUsers.size == 1) (requireActivity() as? NoteListActivity)?.onNoteUserSelected(noteItem.id, noteItem.receivedUsers[0].userId)
    }

    override fun observeData() {
        super.observeData()
        parentViewModel.eventLiveData.observe(viewLifecycleOwner, Observer {
            // A Clear event scrolls the list back to the top.
            if (it == ChatEvent.Clear) requireView().findViewById<RecyclerView>(R.id.receivedRecyclerView).scrollToPosition(0)
        })
    }

    override fun bindItemView(view: View, item: ViewModelBase) {
        val noteItem = item as NoteSentItem
        view.findViewById<TextView>(R.id.noteListNoteTitle).text = if (noteItem.title.isEmpty()) getString(R.string.untitled) else noteItem.title
        // Receiver names are joined until the text reaches 100 characters
        view.findViewById<TextView>(R.id.noteListUserName).text = if (noteItem.receivedUsers.isEmpty()) "" else noteItem.receivedUsers.let {
            StringBuilder().append(it[0].userInfo.name).run {
                var i = 1
                // Length is checked before each append, so the text can pass 100 characters: at 98
                // characters with names left, ", " and one more full name are still added.
                while (length < 100 && i < it.size) {
                    append(", ")
                    append(it[i].userInfo.name)
                    i++
                }
                toString()
            }
        }
        // Normal notes show their creation time; other statuses show the update time when it is
        // positive, else nothing.
        view.findViewById<TextView>(R.id.noteListTime).text = if (noteItem.status == PostState.NORMAL) DateTimeUtils.formatTime(noteItem.createdAt) else if (noteItem.updatedAt > 0) DateTimeUtils.formatTime(noteItem.updatedAt) else ""
        view.findViewById<ImageView>(R.id.noteFileImageView).visibility = if (noteItem.count > 0) View.VISIBLE else View.GONE
        view.findViewById<ImageView>(R.id.noteListPcStatus).visibility = View.GONE

        // Each status maps to a label and colour; NORMAL and unlisted statuses give neither.
        val (stringRes, colorRes) = when (noteItem.status) {
            PostState.NORMAL -> null to null
            PostState.RESERVE -> R.string.note_sent_status_wait to requireContext().getColorFromAttr(R.attr.colorPrimary)
            PostState.COMPLETED -> R.string.note_sent_status_complete to ContextCompat.getColor(requireContext(), R.color._AAAAAA)
            PostState.CANCELED -> android.R.string.cancel to ContextCompat.getColor(requireContext(), R.color._AAAAAA)
            PostState.FAILED -> R.string.note_sent_status_failed to ContextCompat.getColor(requireContext(), R.color._FF0000)
            else -> null to null
        }
        // With no label, the text is cleared so no earlier status stays visible.
        stringRes?.let { view.findViewById<TextView>(R.id.noteSentStatus).setText(it) } ?: run { view.findViewById<TextView>(R.id.noteSentStatus).text = ""}
        // A colour is applied only when one was chosen; otherwise the view keeps its current
        // colour.
        colorRes?.let { view.findViewById<TextView>(R.id.noteSentStatus).setTextColor(it) }
        // Several receivers show the group thumbnail, one ready receiver shows its profile image
        // through resizeImageUrl with 400, and every other case loads the default profile image.
        if (noteItem.receivedUsers.size > 1) view.findViewById<JRCircleImageView>(R.id.noteListProfileImage).loadImage("", R.drawable.colleague_thumb_group)
        else if (noteItem.receivedUsers.size == 1 && noteItem.receivedUsers[0].userInfo.ready) view.findViewById<JRCircleImageView>(R.id.noteListProfileImage).apply { loadImageWithManager(resizeImageUrl(noteItem.receivedUsers.firstOrNull()?.userInfo?.profileImageUrl
                ?: "", 400),
                R.drawable.img_profile, Glide.with(requireContext())) }
        else view.findViewById<JRCircleImageView>(R.id.noteListProfileImage).loadImageWithManager("", R.drawable.img_profile, Glide.with(requireContext()))
    }

    companion object
}
