package unnamed

import android.text.TextUtils
import android.view.View
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.todo.detail.TodoDetailActivity
import java.util.Date
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.core.text.util.LinkifyCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.GenericTransitionOptions

class TodoDetailRenderer<T>(val activity: TodoDetailActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val todo = t as TodoViewDetail

        activity.binding.todoDetail.visibility = View.VISIBLE

        // With an empty or null URL the default drawable is loaded directly. Otherwise a 400-sized
        // URL loads, with the default image as placeholder and error image.
        if (TextUtils.isEmpty(todo.writer.profileImageUrl)) {
            Glide.with(activity).asBitmap().load(R.drawable.colleague_thumb_default).centerCrop()
                    .transition(GenericTransitionOptions.with(R.anim.profile_fade_in))
                    .into(ProfileImageTarget(activity
                            , activity.binding.headerProfileImage))
        } else {
            Glide.with(activity).asBitmap().load(resizeImageUrl(todo.writer.profileImageUrl, 400)).placeholder(R.drawable.colleague_thumb_default).error(R.drawable.colleague_thumb_default).centerCrop()
                    .transition(GenericTransitionOptions.with(R.anim.profile_fade_in))
                    .into(ProfileImageTarget(activity
                            , activity.binding.headerProfileImage))
        }
        activity.binding.headerUserName.text = todo.writer.name
        activity.binding.headerDepartment.text = todo.writer.department
        // created is in seconds and Date takes milliseconds: 1,500,000,000 becomes
        // 1,500,000,000,000. The L suffix keeps the product a Long.
        activity.binding.headerTime.text = Date(todo.created * 1000L).toDateText()
        activity.binding.todoTitle.text = todo.title
        activity.binding.statusEdit.setText(todo.status)
        activity.binding.statusEdit.setTextColor(ContextCompat.getColor(activity, todo.statusColor))
        activity.binding.deadlineEdit.text = todo.deadline
        // Joins the second value of each assignee pair with the default ", ", so seconds "A" and
        // "B" show as "A, B".
        activity.binding.usersEdit.text = todo.assignUsers.joinToString(transform = { it.second })
        activity.binding.usersEdit.setOnClickListener(TodoUsersClickListener(this, todo))
        activity.binding.descriptionEdit.text = todo.describe

        // Runs after the description text is set, so links are built from the new text.
        LinkifyCompat.addLinks(activity.binding.descriptionEdit, 11)
    }
}
