package unnamed

class TodoListRefreshOnChange(val fragment:TodoListFragment) : (Boolean)->Unit {
    override fun invoke(isCurrentStatus:Boolean) {
        if(!isCurrentStatus) return
        val viewModel=TodoListFragment.resolveViewModel(fragment)
        val isCurrentStatus2=viewModel.refreshEnabled.value
        // A null refreshEnabled counts as enabled; only an explicit false stops the reload.
        if(isCurrentStatus2!=null&&isCurrentStatus2==false) return
        viewModel.listState.setValue(TodoListState.Clear)
        viewModel.items.clear()
        viewModel.hasMore=true
        viewModel.load(NoteWay.Initial)
    }
}
