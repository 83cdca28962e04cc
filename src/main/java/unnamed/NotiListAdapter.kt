package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of the notification list: to-do notifications show their changes (TodoNotiViewHolder),
 * schedule notifications don't (NotificationViewHolder). items is changed by the screen, which
 * then notifies the adapter.
 */
class NotiListAdapter(
    private val mode: TodoSource,
    private val listener: NotiListener
) : RecyclerView.Adapter<NotiViewHolder>() {

    val items = mutableListOf<NotiItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotiViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (mode == TodoSource.FROM_TODO) {
            val binding = NotiTodoBinding.inflate(inflater, parent, false)
            TodoNotiViewHolder(listener, NotiViewInterface.Views(binding.root), binding)
        } else {
            val binding = NotiItemBinding.inflate(inflater, parent, false)
            NotificationViewHolder(listener, NotiViewInterface.Views(binding.root), binding)
        }
    }

    override fun onBindViewHolder(holder: NotiViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
