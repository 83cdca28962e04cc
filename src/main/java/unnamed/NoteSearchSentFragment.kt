/*
 * Shows search results for sent notes, driven by a view model scoped to the host activity.
 * Observers on that shared model supply the search config, list events and search state. A changed
 * config is copied into this fragment's own view model, which then refreshes. bindItemView fills
 * each row: it highlights the current query in the title and recipient names, and maps the post
 * state to a status text and colour. Item clicks post an event back to the shared model.
 */
package unnamed

import com.bumptech.glide.Glide
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.common.NoteLoadingLayout
import com.peltavex.teamup.ui.note.search.NoteSearchActivity
import com.peltavex.teamup.ui.note.search.NoteSearchAndroidViewModel
import com.peltavex.teamup.ui.note.search.sent.NoteSearchSentViewModel
import kotlinx.android.synthetic.main.item_note_sent.view.*

class NoteSearchSentFragment : HiltFragmentBase<ViewModelBase>() {
    override val viewModel: NoteSearchSentViewModel by viewModels()
    // Scoped to the host activity, so search input and events arrive here rather than through this
    // fragment's own model.
    private val parentViewModel: NoteSearchAndroidViewModel by activityViewModels()
    // Search text used for highlighting in bindItemView. It stays empty until the first config
    // arrives, which leaves rows unhighlighted.
    private var query: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<NoteLoadingLayout>(R.id.listNoteLoadingLayout).showComplete()
    }

    override val layoutId: Int get() = R.layout.item_note_sent

    override fun showLoadState(state: LoadError?) {
        super.showLoadState(state)
        // Only an unknown error is shown here, as a not-found message in the overlay. Other states
        // are left to the base class.
        if (state is LoadError.UnknownError) {
            requireView().findViewById<NoteLoadingLayout>(R.id.listNoteLoadingLayout).visibility = View.VISIBLE
            requireView().findViewById<NoteLoadingLayout>(R.id.listNoteLoadingLayout).showError(
                getString(R.string.not_found_search_result)
            )
        }
    }

    override fun onItemClick(item: ViewModelBase) {
        val item = item as NoteSearched
        // Nothing is done locally. The note index is posted as a Delete event on the shared
        // errorData, which this fragment's own observer ignores.
        parentViewModel.errorData.value = ChatEvent.Delete(item.noteIndex)
    }

    override fun onProfileClick(item: ViewModelBase) {
        val item = item as NoteSearched
        // Opening recipient notes needs exactly one recipient and a NoteSearchActivity host. In
        // any other case the tap does nothing.
        if (item.receivedUsers.size == 1) {
            (requireActivity() as? NoteSearchActivity)?.openRecipientNotes(
                item.teamIndex,
                item.receivedUsers[0].userIndex
            )
        }
    }

    override fun observeData() {
        super.observeData()
        parentViewModel.errorData.observe(viewLifecycleOwner) {
            // Only Clear reacts, by scrolling the list back to the top.
            when (it) {
                is ChatEvent.Clear -> {
                    requireView().findViewById<RecyclerView>(R.id.receivedRecyclerView).scrollToPosition(0)
                }
                else -> {}
            }
        }

        parentViewModel.searchConfigData.observe(viewLifecycleOwner) {
            // The highlight text updates on every emission, even when the config is unchanged.
            query = it.text
            // Whole config objects are compared, so an unchanged config that is delivered again
            // causes no reload.
            if (viewModel.query != it) {
                val newQuery = it
                // The query is set before refresh so that the reload uses it.
                viewModel.query = newQuery
                viewModel.refresh()
            }
        }

        parentViewModel.actionData.observe(viewLifecycleOwner) {
            applySearchState(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun bindItemView(view: View, item: ViewModelBase) {
        val item = item as NoteSearched
        // An empty title shows the untitled placeholder, and only a non-empty title is
        // highlighted.
        view.noteListNoteTitle.text = if (item.title.isEmpty()) {
            getString(R.string.untitled)
        } else {
            highlightText(view.context, item.title, query)
        }

        view.noteListUserName.text = highlightText(view.context,
            if (item.receivedUsers.isEmpty()) "" else {
                // Further names are only appended while the text is shorter than 100 characters
                val names = StringBuilder()
                names.append(item.receivedUsers[0].name)
                // The first name is always kept, whatever its length. For example, names of 60 and
                // 50 characters reach 112 characters after the second name, so a third recipient
                // is dropped.
                var i = 1
                while (names.length < 100 && i < item.receivedUsers.size) {
                    names.append(", ")
                    names.append(item.receivedUsers[i].name)
                    i++
                }
                names.toString()
            }, query)

        view.noteListTime.text = DateTimeUtils.formatTime(item.created)
        view.noteFileImageView.visibility = View.GONE
        view.noteListPcStatus.visibility = View.GONE
        // NORMAL and UNKNOWN give no status text and no colour.
        val (messageRes, color) = when (item.status) {
            PostState.FAILED -> Pair(R.string.note_sent_status_failed, R.color._FF0000)
            PostState.NORMAL -> Pair(null, null)
            PostState.COMPLETED -> Pair(R.string.note_sent_status_complete, R.color._AAAAAA)
            PostState.RESERVE -> Pair(R.string.note_sent_status_wait, R.color.appPrimaryColor)
            PostState.CANCELED -> Pair(android.R.string.cancel, R.color._AAAAAA)
            PostState.UNKNOWN -> Pair(null, null)
        }
        if (messageRes != null)
            view.noteSentStatus.setText(messageRes)
        else view.noteSentStatus.text = ""
        // The colour is not reset when null, so a NORMAL or UNKNOWN row keeps its earlier colour
        // behind empty text.
        if (color != null) view.noteSentStatus.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                color
            )
        )
        // Several recipients get a group thumbnail. One ready recipient gets their profile image
        // resized to 400. Any other case gets the default profile drawable.
        if (item.receivedUsers.size > 1) {
            view.findViewById<JRCircleImageView>(R.id.noteListProfileImage).loadImage("", R.drawable.colleague_thumb_group)
        } else {
            if (item.receivedUsers.size == 1 && item.receivedUsers[0].ready)
                view.findViewById<JRCircleImageView>(R.id.noteListProfileImage).loadImageWithManager(
                    resizeImageUrl(item.receivedUsers.firstOrNull()?.profileImageUrl, 400)
                        ?: "", R.drawable.img_profile, Glide.with(requireContext())
                )
            else view.findViewById<JRCircleImageView>(R.id.noteListProfileImage).loadImageWithManager(
                "", R.drawable.img_profile,
                Glide.with(requireContext())
            )
        }
    }

    fun highlightText(context: Context, text: String, query: String): CharSequence {
        // An empty query returns the text untouched, so no highlighting is applied before a
        // search.
        return if (query.isNotEmpty()) {
            ViewUtils.getHighlightedString(context, text, query)
        } else {
            text
        }
    }

    private fun applySearchState(state: LoadError) {
        // Success and Loading show the overlay with the too-short-query message, and every other
        // state hides it. Both branches stop the refresh spinner.
        when (state) {
            is DetailState.Success, is DetailState.Loading -> {
                requireView().findViewById<NoteLoadingLayout>(R.id.listNoteLoadingLayout).visibility = View.VISIBLE
                requireView().findViewById<NoteLoadingLayout>(R.id.listNoteLoadingLayout).showError(
                    getString(R.string.too_short_query_error)
                )
                requireView().findViewById<SwipeRefreshLayout>(R.id.listNoteSwipeRefresh).isRefreshing = false
            }
            else -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.listNoteSwipeRefresh).isRefreshing = false
                requireView().findViewById<NoteLoadingLayout>(R.id.listNoteLoadingLayout).visibility = View.GONE
                requireView().findViewById<NoteLoadingLayout>(R.id.listNoteLoadingLayout).showComplete()
            }
        }
    }
}
