package unnamed

import android.view.View
import com.peltavex.teamup.data.todo.TodoManualChangeLogBody
import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogActivity

class SendChangeLogClickListener(val activity: TodoChangeLogActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        with(activity.viewModel) {
            // A null or empty comment ends the click without sending any request.
            val comment = manualComment.value.let {
                if (it.isNullOrEmpty()) return@let null
                else it
            } ?: return

            val todoRepository = postManualComment.todoRepository
            val disposable = todoRepository.api.postChangeLog(
                    todoSeq,
                    TodoManualChangeLogBody(comment)
            )
                .compose(SchedulerProvider.completableTransformer)
                .subscribe(ChangeLogResetTask(this), ChangeLogErrorPrinter)
            // The subscription is kept in the view model's compositeDisposable instead of being
            // dropped.
            compositeDisposable.add(disposable)
        }
    }
}
