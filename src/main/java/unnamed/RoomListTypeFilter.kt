/*
 * Maps a room list type string to whether the list counts as active.
 */
package unnamed

import io.reactivex.functions.Function

class RoomListTypeFilter : Function<String, Boolean> {
  /**
   * The match is exact. Custom teams always yield true.
   */
  override fun apply(type: String): Boolean = type == "active" || FeatureFlags.TeamCheck.isCustomTeam()

  companion object {
    val instance: RoomListTypeFilter  = RoomListTypeFilter()
  }
}
