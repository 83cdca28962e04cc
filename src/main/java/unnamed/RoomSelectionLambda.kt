package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Handles a room pick by clearing the presenter's selection before forwarding the item.
 */
class RoomSelectionLambda(
  val owner: ChatPresenter
) : Lambda<Unit>(1),
    Function1<RoomList.Item, Unit> {
  public override fun invoke(item: RoomList.Item) {
    ChatPresenter.clearSelection(owner)
    owner.onRoomSelected(item)
  }
}
