package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.rnc.R;

/** The views of noti_todo.xml, a to-do notification row with its changes (what view binding generates for it). */
public final class NotiTodoBinding implements ViewBinding {
    public final View root;
    public final TextView todoNotiContent;

    private NotiTodoBinding(View root) {
        this.root = root;
        todoNotiContent = root.findViewById(R.id.todo_noti_content);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static NotiTodoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new NotiTodoBinding(inflater.inflate(R.layout.noti_todo, parent, attachToParent));
    }
}
