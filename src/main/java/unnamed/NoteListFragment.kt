/*
 * Base screen for a paged list of items: subclasses supply the PagedViewModel, the item click
 * action and the per-row binding, and this class wires up the RecyclerView, swipe refresh and
 * error display. Once the view is created, observeData starts observing the view model. Each new
 * paged list is moved into a lazily created ItemAdapter, which uses this fragment both to bind
 * rows and to compare items by uniqueId. Swipe refresh calls viewModel.refresh, and onStart asks
 * the current paged list to retry its previous load.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.peltavex.teamup.rnc.R

import kotlinx.android.synthetic.main.fragment_note_list_child.*

abstract class NoteListFragment<T : ViewModelBase> : BaseOptionsFragment(R.layout.fragment_note_list_child), SwipeRefreshLayout.OnRefreshListener, ItemBinder<T>, ItemDiffer<T> {

    abstract fun onItemClick(item: T)

    abstract fun bindItemView(itemView: View, item: T)

    abstract val viewModel: PagedViewModel<T>

    private val adapter: ItemAdapter<T> by lazy {
        ItemAdapter(this, this)
    }

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.uniqueId == newItem.uniqueId
    }

    override fun bindView(itemView: View, item: T) {
        // A row tap first reports the item to the view model through onItemAdded, then runs the
        // subclass's onItemClick.
        itemView.setOnClickListener {
            viewModel.onItemAdded(item)
            onItemClick(item)
        }
        // Every item layout needs a noteListProfileContainer; if the lookup returns null, the
        // setOnClickListener call throws.
        itemView.findViewById<LinearLayout>(R.id.noteListProfileContainer).setOnClickListener {
            onProfileClick(item)
        }
        bindItemView(itemView, item)
    }

    override fun onStart() {
        super.onStart()

        viewModel.pagedData.value?.retryPrevious()
    }

    open fun onProfileClick(item: T) {
        val requireActivity = requireActivity()
        // Nothing happens unless the hosting activity implements ProfileClickHandler.
        if (requireActivity is ProfileClickHandler) {
            (requireActivity as? ProfileClickHandler)?.openProfile(item.senderId, item.teamIndex)
        }
    }

    open fun showLoadState(state: LoadError?) {
        // A null state returns before the refresh spinner is stopped; any non-null state stops it,
        // and only the three matched errors show the loading layout with a message.
        state ?: return
        listNoteSwipeRefresh.isRefreshing = false

        when (state) {
            is LoadError.UnknownError -> {
                listNoteLoadingLayout.apply {
                    visibility = View.VISIBLE
                    showError(getString(R.string.empty_notes))
                }
            }
            is LoadError.TimeoutError -> {
                listNoteLoadingLayout.apply {
                    visibility = View.VISIBLE
                    showError(getString(R.string.network_no_connected_error))
                }
            }
            is LoadError.NetworkError -> {
                listNoteLoadingLayout.apply {
                    visibility = View.VISIBLE
                    showError(getString(R.string.occur_error))
                }
            }
            else -> {}
        }
    }

    open fun observeData() {
        viewModel.pagedData.observe(viewLifecycleOwner, Observer { pagedList ->
            pagedList ?: return@Observer
            // Detach the previous list from the adapter before binding the new one
            with(adapter) {
                pagingList?.boundaryCallback = null
                pagingList = pagedList
                // The adapter registers as boundary callback of the new list only, so a replaced
                // list no longer reports to it.
                pagingList?.boundaryCallback = this
                if (pagingList?.placeholdersEnabled == true) {
                    this.dispatchDiffUpdates()
                }
                pagingList?.loadNext(0)
            }
        })
        viewModel.stateLiveData.observe(viewLifecycleOwner, NoteListStateObserver(this))
    }

    // Searches the fragment's root view on each call and returns null when no view exists.
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    // Views are looked up by id each time they are used, so there is no view reference to drop.
    override fun cleanupViews() {}

    override fun onRefresh() {
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listNoteSwipeRefresh.setColorSchemeColors(requireContext().getColorFromAttr(R.attr.colorPrimary))
        listNoteSwipeRefresh.setOnRefreshListener(this)

        receivedRecyclerView.adapter = adapter
        receivedRecyclerView.layoutManager = LinearLayoutManager(context)
        receivedRecyclerView.addItemDecoration(DividerItemDecoration(requireContext(),
                DividerItemDecoration.VERTICAL).apply {
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_item_list_divider)?.let {
                setDrawable(it)
            }
        })
        // Runs after the adapter is attached, so pages delivered to the observers have an adapter
        // to go into.
        observeData()
    }
}
