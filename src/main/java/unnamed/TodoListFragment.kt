package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.peltavex.teamup.ui.todo.box.TodoListFragmentViewModel
import com.peltavex.teamup.ui.todo.box.TodoViewModel
import com.peltavex.teamup.ui.todo.detail.TodoDetailActivity
import javax.inject.Inject

class TodoListFragment : HiltBaseFragment() {
    /**
     * 액티비티에 있는 뷰모델
     */
    private val activityViewModel: TodoViewModel by activityViewModels()

    /**
     * 이 페이지의 뷰모델
     */
    internal val viewModel: TodoListFragmentViewModel by viewModels()

    /**
     * 뷰바인더
     */
    internal lateinit var binding: FragmentTodoListBinding

    @Inject
    lateinit var positionRepository: IntLiveHolder

    /**
     * 리사이클러뷰 adapter
     */
    internal lateinit var adapter : TodoAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop with the view and are added
        // again for each new view.
        viewModel.renderStates.nonNullObserve(viewLifecycleOwner, TagListAppender(this))
        viewModel.scrollEvents.nonNullObserve(viewLifecycleOwner, TodoListRefreshOnChange(this))
        viewModel.singleEvents.nonNullObserve(viewLifecycleOwner, NoteEditorAction(this))
        positionRepository.liveValue.nonNullObserve(viewLifecycleOwner, TodoFilterSelectionHandler(this))
        activityViewModel.todoChanges.nonNullObserve(viewLifecycleOwner, TodoChangeObserver(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentTodoListBinding.inflate(inflater).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is set here because onViewCreated runs before onActivityCreated, so
        // renderState finds it initialized when observers fire.
        adapter = TodoAdapter(TodoSelectionHandler(this))
        binding.taskListRecyclerView.adapter = adapter
        val spliter = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        binding.taskListRecyclerView.addItemDecoration(spliter)
        binding.taskListRecyclerView.addOnScrollListener(TodoListScrollListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun resolveViewModel(fragment: TodoListFragment): TodoListFragmentViewModel {
            return fragment.viewModel
        }

        /**
         * Renders one state. Each branch touches the binding, adapter or activity, so it should
         * only run while the view exists.
         */
        fun renderState(fragment: TodoListFragment, state: TodoListState) {
            when (state) {
                TodoListState.Clear -> {
                    // Clear empties the backing items and redraws the whole list.
                    fragment.adapter.items.clear()
                    fragment.adapter.notifyDataSetChanged()
                }
                is TodoListState.EmptyState -> {
                    // Only one of the empty box and the list is shown: isEmpty true shows the box
                    // and hides the list, and false does the reverse.
                    fragment.binding.emptyTodoBox.visibility =
                        if (state.isEmpty) View.VISIBLE else View.GONE
                    fragment.binding.taskListRecyclerView.visibility =
                        if (state.isEmpty) View.GONE else View.VISIBLE
                }
                is TodoListState.OpenDetail -> {
                    fragment.startActivity(
                        TodoDetailActivity.createIntent(
                            fragment.requireActivity(),
                            todoId = state.todoId
                        )
                    )
                }
            }
        }
    }
}
