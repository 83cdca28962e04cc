package unnamed

import android.view.View
import com.peltavex.teamup.ui.todo.detail.TodoDetailActivity
import io.reactivex.rxkotlin.subscribeBy

class TodoDeleteClickListener(private val activity: TodoDetailActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val model = activity.model
        model.deleteTodo.todoRepository.todoService.deleteTodo(model.todoId)
                .compose(SchedulerProvider.mainThreadSchedulers)
                .subscribeBy(TodoDetailErrorHandler(model), TodoDetailRefreshAction(model)).let { model.compositeDisposable.add(it) }
    }
}
