package unnamed

import android.app.Activity
import android.content.Intent
import com.peltavex.teamup.ui.todo.changelog.TodoModifyChangeLogActivity

internal class ChangeLogResultHandler(val activity: TodoModifyChangeLogActivity) : Function1<Pair<Long, String>, Unit> {
    override fun invoke(p1: Pair<Long, String>) {
        val result = Intent()
        result.putExtra("todoChangeSeq", p1.first)
        result.putExtra("todoChangedComment", p1.second)
        // setResult comes before finish so the caller receives these extras.
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }
}
