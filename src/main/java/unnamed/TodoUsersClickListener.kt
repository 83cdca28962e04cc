package unnamed

import android.view.View
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.people.common.LoadPeopleParam
import com.peltavex.teamup.ui.people.common.PeopleResourcePack

class TodoUsersClickListener(
    private val todoDetailRenderer: TodoDetailRenderer<*>,
    private val todoViewDetail: TodoViewDetail
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = todoDetailRenderer.activity

        val user = todoViewDetail.assignUsers

        // Only the first element of each assigned-user pair is passed on.
        val userIndices = user.map { it.first }

        activity.showPeople.startPeopleActivity(
            activity,
            PeopleResourcePack(
                loadPeopleParam = LoadPeopleParam.TodoUsers(
                    groupIndex = activity.todoInfo.teamIndex,
                    userIdList = userIndices
                ),
                titleResId = R.string.todo_users_title,
                listCountResId = R.string.todo_users_list_count
            )
        )
    }
}
