/*
 * Notification list holder built on the root view of a NotiItemBinding.
 */
package unnamed

class NotificationViewHolder(
    notiListener: NotiListener,
    notiViewInterface: NotiViewInterface,
    binding: NotiItemBinding
) : NotiViewHolder(notiListener, notiViewInterface, binding.root)
