/*
 * Binds a to-do notification: the base holder binds shared fields first, then each content part is
 * resolved against the context and joined with ", ".
 */
package unnamed

class TodoNotiViewHolder(
    notiListener: NotiListener,
    notiViewInterface: NotiViewInterface,
    private val binding: NotiTodoBinding
) : NotiViewHolder(
    notiListener, notiViewInterface, binding.root
) {

    override fun bind(item: NotiItem) {
        super.bind(item)
        // Null content passes null to setText.
        binding.todoNotiContent.setText(item.content?.joinToString {
            it.resolve(itemView.context)
        })
    }
}
