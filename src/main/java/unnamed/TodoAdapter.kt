/*
 * Feeds a RecyclerView from the mutable items list, which mixes to-do rows and date-divider rows.
 * getItemViewType maps each item to type 1 or 0. onCreateViewHolder inflates and wires the views
 * for that type, and onBindViewHolder fills them from the item at that position, casting it to the
 * subtype that matches the holder. A non-empty keyword makes to-do titles render with the keyword
 * highlighted. Clicking a to-do row passes that row's adapter position to the onTodoClick callback
 * given to the constructor.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R

/**
 * adapter of items of the RecyclerView (to-dos and date dividers)
 */
class TodoAdapter(
    private val onTodoClick: (position: Int) -> Unit,
  ) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * The list is read by position. Changes to it show on screen only after the RecyclerView is
   * notified of them.
   */
  val items: MutableList<TodoListItem> = ArrayList()


  override fun getItemCount(): Int = items.size

  // 1: to-do item, 0: date divider
  override fun getItemViewType(position: Int): Int {
    return if (items[position] is TodoListItem.TodoSimple) 1 else 0
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item: TodoListItem = items[position]
    // The holder's class, fixed earlier by the view type, decides which cast the item gets.
    if (holder is DateViewHolder) {
      val todoDividingDate = item as TodoListItem.TodoDateDivider
      holder.binding.todoDividingDate.text = todoDividingDate.date
    } else if (holder is TodoViewHolder) {
      val todo = item as TodoListItem.TodoSimple
      val context = holder.binding.root.context

      // set to-do title
      if (keyword.isEmpty()) {
        holder.binding.todoTitle.text = todo.title
      } else {
        holder.binding.todoTitle.text =
          ViewUtils.highlightKeyword(context, todo.title, keyword)
      }
      holder.binding.todoAuthor.setViewString(todo.authorName)
      holder.binding.todoEndTime.text =
        context.getString(
          R.string.task_endTime,
          formatDate(todo.deadline, 1000, TodoListItem.dateFormat)
        )
      holder.binding.todoLastModifiedTime.text =
        context.getString(
          R.string.task_last_modifiedTime,
          formatDate(todo.lastUpdate, 1000, TodoListItem.dateFormat)
        )
      holder.binding.todoStatus.setViewString(todo.status)
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    val context = parent.context
    val inflater = LayoutInflater.from(context)
    return when (viewType) {
      1 -> {
        val view = inflater.inflate(R.layout.item_todo, parent, false)
        // look up the views of the to-do item, failing on the first missing one
        val todoAuthor = view.findViewById<TextView>(R.id.todoAuthor)
          ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.todoAuthor))
        val todoEndTime = view.findViewById<TextView>(R.id.todoEndTime)
          ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.todoEndTime))
        val todoLastModifiedTime = view.findViewById<TextView>(R.id.todoLastModifiedTime)
          ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.todoLastModifiedTime))
        val todoStatus = view.findViewById<TextView>(R.id.todoStatus)
          ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.todoStatus))
        val todoTitle = view.findViewById<TextView>(R.id.todoTitle)
          ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.todoTitle))
        // The inflated root must be a ConstraintLayout, or this cast throws.
        val binding = ItemTodoBinding(
          view as ConstraintLayout,
          todoAuthor,
          todoEndTime,
          todoLastModifiedTime,
          todoStatus,
          todoTitle
        )
        // The listener is attached once per holder and looks up the position only when clicked, so
        // a recycled holder reports the row it currently shows.
        TodoViewHolder(binding).also { viewHolder ->
          viewHolder.binding.root.setOnClickListener(TodoClickListener(viewHolder, this, viewHolder.binding))
        }
      }
      0 -> {
        val view = inflater.inflate(R.layout.item_todo_date, parent, false)
        val todoDividingDate = view.findViewById<TextView>(R.id.todoDividingDate)
          ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.todoDividingDate))
        // set up the ViewHolder
        DateViewHolder(ItemTodoDateBinding(view as ConstraintLayout, todoDividingDate))
      }
      else -> throw IllegalArgumentException("Illegal view type")
    }
  }

  /**
   * An empty string turns highlighting off. Any other value is passed to
   * ViewUtils.highlightKeyword for each bound title.
   */
  var keyword: String = ""

  /**
   * ViewHolder and click handler of a RecyclerView item
   */
  inner class TodoViewHolder(val binding: ItemTodoBinding) : RecyclerView.ViewHolder(binding.root)
  /**
   * This class is nested rather than inner, so it takes the adapter explicitly in order to reach
   * onTodoClick.
   */
  class TodoClickListener(
    private val holder: TodoViewHolder,
    private val adapter: TodoAdapter,
    binding: ItemTodoBinding
  ) : View.OnClickListener {
    override fun onClick(view: View) {
      // This can be RecyclerView.NO_POSITION (-1) while the row is being removed, and that value
      // is passed to the callback unchanged.
      val position = holder.adapterPosition
      adapter.onTodoClick(position)
    }
  }

  inner class DateViewHolder(val binding: ItemTodoDateBinding) : RecyclerView.ViewHolder(binding.root)
}
