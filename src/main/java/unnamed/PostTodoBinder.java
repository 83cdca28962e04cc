/*
 * Declares a single callback that receives a PostTodoActivity to bind.
 */
package unnamed;

import com.peltavex.teamup.ui.todo.post.PostTodoActivity;

public interface PostTodoBinder {

    void bindPostTodoActivity(PostTodoActivity utilizer);

}
