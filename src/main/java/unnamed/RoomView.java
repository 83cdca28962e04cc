/*
 * Declares the calls a presenter makes on the room list screen. It shows, clears or refreshes the
 * list and its empty, loading and refresh states, opens other screens, and shows dialogs, banners,
 * badges and error messages for rooms.
 */
package unnamed;

import com.peltavex.teamup.data.model.RoomInfo;

import java.util.List;

/**
 * The room list screen as RoomListPresenter drives it.
 */
public interface RoomView {
    boolean isRoomListVisible();
    void openTeamSelection();
    void setUnreadCount(int badgeCount);
    void showErrorMessage();
    void openSearchMessage();
    void showKickedDialog();
    void showRoomAlertToggled(boolean enabled);
    void openCreateRoom();
    void refreshAdapter();
    void showLoading(boolean state);
    void stopRefreshing(boolean success);
    void showBanner(BannerItem banner);
    void showNetworkError();
    /**
     * The three labels are passed as ints, and room is the room the options act on.
     */
    void showRoomOptions(int leaveLabel, int muteLabel, int pinLabel, RoomInfo room);
    void showExitChatDialog(RoomInfo room);
    void onRoomsRefresh();
    void openChat(RoomInfo room);
    void showEmptyState();
    void showRooms(List<RoomInfo> roomList);
    void clearRooms();
    void setRefreshing(boolean refreshing);
}
