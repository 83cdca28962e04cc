package unnamed

import android.text.TextUtils
import android.view.View
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.todo.detail.TodoDetailActivity
import java.util.Date

class TodoDetailRenderer<T>(private val activity: TodoDetailActivity) : qk<T> {
    override fun d(t: T) {
        val todo = t as TodoViewDetail

        activity.binding.todoDetail.visibility = View.VISIBLE

        // An empty URL loads the default thumbnail. Otherwise the URL resized to 400 is loaded.
        // Both use the same fade-in and target.
        if (TextUtils.isEmpty(todo.writer.profileImageUrl)) {
            rq.g(activity).f().T(R.drawable.colleague_thumb_default).c()
                    .Y(qq.b(R.anim.profile_fade_in))
                    .N(ProfileImageTarget(activity
                            , activity.binding.headerProfileImage))
        } else {
            rq.g(activity).f().V(resizeImageUrl(todo.writer.profileImageUrl, 400)).u(R.drawable.colleague_thumb_default).j(R.drawable.colleague_thumb_default).c()
                    .Y(qq.b(R.anim.profile_fade_in))
                    .N(ProfileImageTarget(activity
                            , activity.binding.headerProfileImage))
        }
        activity.binding.headerUserName.text = todo.writer.name
        activity.binding.headerDepartment.text = todo.writer.department
        // created is in seconds: 1,700,000,000 becomes 1,700,000,000,000 ms. The 1000L makes the
        // product a Long.
        activity.binding.headerTime.text = getNoteModifyTimestamp(activity, Date(todo.created * 1000L))
        activity.binding.todoTitle.text = todo.title
        activity.binding.statusEdit.setViewString(ViewString.Status(todo.status))
        activity.binding.statusEdit.setTextColor(pc.c(activity, todo.statusColor))
        activity.binding.deadlineEdit.text = todo.deadline
        // Names are joined with ", ", the joinToString default. An empty list gives an empty
        // string.
        activity.binding.usersEdit.text = todo.assignUsers.joinToString(transform = { it.name })
        activity.binding.usersEdit.setOnClickListener(TodoUsersClickListener(this, todo))
        activity.binding.descriptionEdit.text = todo.describe

        mc4.c(activity.binding.descriptionEdit, 11)
    }
}
