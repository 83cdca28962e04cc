/*
 * Reports whether the room list should be treated as active. It reads the stored room list type
 * and maps it through RoomListTypeFilter.
 */
package unnamed

import io.reactivex.Single


class CompanyChecker(
  val sharedPreference: AppSettings
) {
  fun isActiveRoomList(parameter: Unit): Single<Boolean> {
    // fromCallable defers the settings read until subscription, so each subscriber sees the
    // current value.
    val roomListType = Single.fromCallable { sharedPreference.getRoomListType() }
    val filter = RoomListTypeFilter.instance
    return roomListType.map(filter)
  }
}
