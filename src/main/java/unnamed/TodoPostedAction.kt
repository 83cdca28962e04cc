/*
 * A callback that sets the post to-do view model's state to the empty result.
 */
package unnamed

import com.peltavex.teamup.ui.todo.post.PostTodoAndroidViewModel

class TodoPostedAction(private val viewModel: PostTodoAndroidViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.state.setValue(ResultBase.EmptyResult)
    }
}
