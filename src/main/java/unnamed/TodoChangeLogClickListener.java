package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogActivity;
import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogViewModel;
import io.reactivex.disposables.Disposable;

public final class TodoChangeLogClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object activity;
    public final Object item;

    public TodoChangeLogClickListener(int actionType, Object activity, Object item) {
        this.actionType = actionType;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        int type = this.actionType;
        if (type == 0) {
            TodoChangeLogViewModel viewModel = TodoChangeLogActivity.getViewModel((TodoChangeLogActivity) this.activity);
            int index = ((Navigation.Backward) this.item).getIndex();
            // getOrNull returns null for an index outside logList, so an out-of-range index makes
            // the click do nothing.
            TodoChangeLog changeLog = CollectionsKt.getOrNull(viewModel.logList, index);
            if (changeLog != null) {
                TodoViewModelFactory todoViewModelFactory = viewModel.deleteChangeLog;
                long todoSeq = viewModel.todoSeq;
                long changeLogSeq = changeLog.getChangeLogSeq();
                if (todoViewModelFactory == null) {
                    throw null;
                }
                Disposable disposable = todoViewModelFactory.todoRepository.getApi().deleteChangeLog(todoSeq, changeLogSeq).compose(SchedulerProvider.completableTransformer).subscribe(new TodoChangeLogRemoveRunnable(viewModel, index), new StackTraceLogger5<Throwable>());
                viewModel.compositeDisposable.add(disposable);
            }
        } else if (type == 1) {
            TodoChangeLogViewModel viewModel = TodoChangeLogActivity.getViewModel((TodoChangeLogActivity) this.activity);
            int index = ((Navigation.Forward) this.item).getIndex();
            TodoChangeLog changeLog = CollectionsKt.getOrNull(viewModel.logList, index);
            if (changeLog != null) {
                SingleEventLiveData<DiffEvent> singleEventLiveData = viewModel.dialogEvent;
                String content = changeLog.getDetailManual();
                // A change log without manual detail text throws NullPointerException instead of
                // posting the event.
                if (content == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ModifyManualItem todoUpdateItem = new ModifyManualItem(viewModel.todoSeq, changeLog.getChangeLogSeq(), content);
                singleEventLiveData.setValue(new DiffEvent.ManualItemChanged(todoUpdateItem));
            }
        } else if (type == 2) {
            // Here the item must be a Forward; its index is rewrapped in a new Backward for
            // actionEvent.
            TodoChangeLogActivity.getViewModel((TodoChangeLogActivity) this.activity).actionEvent.setValue(new Navigation.Backward(((Navigation.Forward) this.item).getIndex()));
        } else {
            throw null;
        }
    }
}
