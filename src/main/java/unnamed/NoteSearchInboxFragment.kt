/*
 * Shows note search results as a list and highlights the search text in each row's title and
 * sender name. The activity-scoped parent view model links this screen to the rest of the search
 * screen. Its searchConfigData sets the query and triggers refreshes, and its actionData drives
 * the swipe-refresh and loading views. Its errorData is where item clicks are posted, and a
 * Dismiss event on it scrolls the list back to the top. The query field is updated on each config
 * emission, and bindItemView reads it when highlighting rows.
 */
package unnamed

import com.bumptech.glide.Glide
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.common.NoteLoadingLayout
import com.peltavex.teamup.ui.note.search.NoteSearchAndroidViewModel
import com.peltavex.teamup.ui.note.search.inbox.NoteSearchInboxViewModel

class NoteSearchInboxFragment() : HiltNoteListFragment<ViewModelBase>() {

    override val layoutId: Int get() = R.layout.item_note_horizontal

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Scoped to this fragment, while parentViewModel is shared with the activity, so other
     * fragments observe the same errorData, searchConfigData and actionData.
     */
    override val viewModel by viewModels<NoteSearchInboxViewModel>()

    private val parentViewModel by activityViewModels<NoteSearchAndroidViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading layout is put in its complete state when the view is created; showLoadState
        // and updateLoadingState change it afterwards.
        requireView().findViewById<NoteLoadingLayout>(R.id.listNoteLoadingLayout)
            .showComplete()

    }

    override fun showLoadState(state: LoadError?) {
        super.showLoadState(state)
        // Only UnknownError changes the layout here: it is made visible with the not-found
        // message. Every other state leaves it as the base class set it.
        when (state) {
            is LoadError.UnknownError -> {
                val noteLoadingLayout: NoteLoadingLayout =
                    requireView().findViewById(R.id.listNoteLoadingLayout)
                noteLoadingLayout.visibility = View.VISIBLE
                noteLoadingLayout.showError(getString(R.string.not_found_search_result))
            }
            else -> {}
        }
    }

    /**
     * Text used for highlighting in bindItemView. It stays empty until the first search config
     * arrives, and while empty no highlighting is applied.
     */
    private var query = ""

    /**
     * The cast throws ClassCastException for any item that is not a NoteSearched. The item's
     * noteIndex is posted to the shared errorData as a Delete event.
     */
    override fun onItemClick(item: ViewModelBase) {
        (item as NoteSearched)
        parentViewModel.errorData.value =
            ChatEvent.Delete(item.noteIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun observeData() {
        super.observeData()

        // Only Dismiss is handled: the received list jumps to its first row. Every other event is
        // ignored here.
        parentViewModel.errorData.observe(
            viewLifecycleOwner,
            Observer {
                when (it) {
                    is ChatEvent.Dismiss -> {
                        val receivedRecyclerView: RecyclerView = requireView().findViewById(
                            R.id.receivedRecyclerView
                        )
                        receivedRecyclerView.scrollToPosition(0)
                    }
                    else -> {}
                }

            }
        )
        // The cast throws if the value is not a NoteSearchConfig. The highlight text is stored on
        // every emission, but the search refreshes only when the config differs by equals from the
        // view model's current one, so equal configs do not reload.
        parentViewModel.searchConfigData.observe(
            viewLifecycleOwner,
            Observer {
                it as NoteSearchConfig
                query = it.text

                if (viewModel.query != it) {
                    viewModel.query = it
                    viewModel.refresh()
                }
            }
        )
        parentViewModel.actionData.observe(
            viewLifecycleOwner, Observer { state ->
                updateLoadingState(state)
            }
        )
    }

    /**
     * Title and sender name are highlighted with the current query, and an empty title falls back
     * to the untitled string. The file and PC status icons are hidden on every bind.
     */
    override fun bindItemView(itemView: View, item: ViewModelBase) {
        item as NoteSearched
        itemView.findViewById<TextView>(R.id.noteListNoteTitle).text =
            if (item.title.isEmpty()) {
                getString(R.string.untitled)
            } else {
                highlightText(itemView.context, item.title, query)
            }

        itemView.findViewById<TextView>(R.id.noteListUserName).text =
            highlightText(itemView.context, item.sentUser.name, query)

        itemView.findViewById<TextView>(R.id.noteListTime).text = DateTimeUtils.formatTime(item.created)

        itemView.findViewById<ImageView>(R.id.noteFileImageView).visibility = View.GONE

        itemView.findViewById<ImageView>(R.id.noteListPcStatus).visibility = View.GONE

        // The profile image URL is resized with 400 before loading, and img_profile is used as the
        // placeholder.
        itemView.findViewById<JRCircleImageView>(R.id.noteListProfileImage).loadImageWithManager(
            resizeImageUrl(item.sentUser.profileImage, 400),
            R.drawable.img_profile,
            Glide.with(requireContext())
        )
    }

    /**
     * An empty highlight returns the source unchanged as plain text. Otherwise the highlighting is
     * delegated to ViewUtils.getHighlightedString.
     */
    private fun highlightText(context: Context, source: String, highlight: String): CharSequence {
        return if (highlight.isNotEmpty()) {
            ViewUtils.getHighlightedString(context, source, highlight)
        } else {
            source
        }
    }

    private fun updateLoadingState(state: LoadError) {
        // Every state stops the swipe-refresh spinner. Success or Loading shows the layout with
        // the too-short-query message, and any other state hides the layout and marks it complete.
        if (state is DetailState.Success || state is DetailState.Loading) {
            val swipeRefresh =
                requireView().findViewById<SwipeRefreshLayout>(R.id.listNoteSwipeRefresh)
            swipeRefresh.isRefreshing = false

            val loadingLayout =
                requireView().findViewById<NoteLoadingLayout>(R.id.listNoteLoadingLayout)
            loadingLayout.visibility = View.VISIBLE
            loadingLayout.showError(getString(R.string.too_short_query_error))
        } else {
            val swipeRefresh =
                requireView().findViewById<SwipeRefreshLayout>(R.id.listNoteSwipeRefresh)
            swipeRefresh.isRefreshing = false

            val loadingLayout =
                requireView().findViewById<NoteLoadingLayout>(R.id.listNoteLoadingLayout)
            loadingLayout.visibility = View.GONE
            loadingLayout.showComplete()
        }
    }
}
