/*
 * Shows the user's chat rooms in a RecyclerView with pull-to-refresh, a banner, an empty state and
 * option dialogs, acting as the view for a RoomListPresenter. It also reaches directly into the
 * presenter's rooms list, repository and disposables. Row actions from the adapter come back
 * through roomActionListener, which chooses between deleting, showing or opening a room, opening a
 * profile, or showing options. Whenever scrolling stops or a refresh signal arrives, members of
 * the visible rooms are loaded before the adapter is redrawn. The presenter field is read without
 * a null check in onResume, onPause and onDestroy, so it must be set before those callbacks.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.data.model.InitNewsCountInfo;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.UserInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.chat.ChatActivity;
import com.peltavex.teamup.ui.main.MainViewActivity;
import com.peltavex.teamup.ui.profile.UserProfileActivity;
import com.peltavex.teamup.ui.room.RoomRecyclerAdapter;
import com.peltavex.teamup.ui.search.message.SearchMessageActivity;
import com.peltavex.teamup.ui.select.team.SelectTeamActivity;
import com.peltavex.teamup.ui.select.user.SelectUserActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RoomListFragment extends BaseRoomListFragment implements MainViewActivity.NewsCountListener, RoomView, SwipeRefreshLayout.OnRefreshListener, TabRefreshable {

    public RoomRecyclerAdapter roomAdapter;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout emptyLayout;
    public RecyclerView roomRecyclerView;
    public LinearLayout loadingLayout;
    public TextView emptyActionButton;
    public View bannerLayout;
    public LoadingDialog progressDialog;
    public RoomListPresenter presenter;

    /**
     * Returned by isRoomListVisible, where it is one of the conditions that allow loading visible
     * room details; it starts false.
     */
    public boolean roomListVisible = false;

    /**
     * Created at field initialization so that it already exists when onCreate passes it to the
     * RoomRecyclerAdapter.
     */
    public RoomActionListener roomActionListener = new RoomActionListener() {
        @Override
        public void onRoomLeave(RoomInfo room) {
            RoomListPresenter presenter = RoomListFragment.this.presenter;
            // A room in state 0 on an NH team is deleted on the server and locally instead of
            // being opened; any other room is shown only while a network is connected, else the
            // network error dialog appears.
            if (room.state == 0 && FeatureFlags.teamCheck.isNhTeam()) {
                RoomRepository roomRepository = presenter.roomRepository;
                long roomIndex = room.roomId;
                // clears the room's messages, then removes the room itself
                Completable deletion = roomRepository.apiService.edgeApi.deleteAllMessagesForNH(roomIndex)
                    .doOnComplete(() -> roomRepository.deleteRoom(roomIndex));
                // Runs on the computation scheduler and tells the presenter that loading started
                // and ended around the call. The rooms are reloaded only after both deletions
                // complete; errors are just printed.
                Disposable disposable = deletion.subscribeOn(Schedulers.computation())
                    .doOnSubscribe(subscription -> presenter.onLoadingStart(subscription))
                    .doFinally(() -> presenter.onLoadingEnd())
                    .subscribe(() -> presenter.reloadRooms(), Throwable::printStackTrace);
                // Held in the presenter's disposables so that onDestroy can cancel a deletion
                // still in flight.
                presenter.disposables.add(disposable);
            } else if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                presenter.showRoom(room);
            } else {
                presenter.view.showNetworkError();
            }
        }

        @Override
        public void onRoomInfoClick(RoomInfo room) {
            int roomType = room.roomType;
            // Only rooms of type 0 or 1 in state 1 open a profile, and the profile opened is that
            // of the room's firstUser, which must be non-null at this point.
            if ((roomType == 1 || roomType == 0) && room.state == 1) {
                UserInfo user = room.firstUser;

                UserProfileActivity.Companion.start(requireContext(), room.teamId, user.userId);
            }
        }

        @Override
        public void onRoomOptions(RoomInfo room) {
            // Rooms in state 0 get no options dialog at all.
            if (room.state != 0) {
                RoomListPresenter presenter = RoomListFragment.this.presenter;
                // Type 1 rooms offer hide instead of exit while leftChatEnabled is off. Likewise,
                // alert 1 picks the disable-alert label and pinState 1 the unpin label, so each
                // label offers the opposite of the current setting.
                int leaveLabel = room.roomType == 1 && !BuildConfig.leftChatEnabled
                    ? R.string.hide_room : R.string.exit_room;
                int muteLabel = room.alert == 1 ? R.string.alert_disable : R.string.alert_enable;
                int pinLabel = room.pinState == 1 ? R.string.disable_pin_chat : R.string.enable_pin_chat;
                presenter.view.showRoomOptions(leaveLabel, muteLabel, pinLabel, room);
            }
        }
    };

    /**
     * Loads members for the rooms currently on screen, then redraws the adapter. This needs a
     * LinearLayoutManager, a non-empty presenter room list and valid visible positions, plus
     * either MainViewActivity being resumed or the list being marked visible.
     */
    public final void loadVisibleRoomDetails() {
        if (roomRecyclerView != null && roomRecyclerView.getLayoutManager() != null) {
            if (!(roomRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;

            int firstVisible = ((LinearLayoutManager) roomRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int lastVisible = ((LinearLayoutManager) roomRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
            RoomListPresenter presenter = this.presenter;
            if ((TeamUPApplication.instance.activityTracker.getResumedActivity() instanceof MainViewActivity
                    || presenter.view.isRoomListVisible()) && !presenter.rooms.isEmpty()
                    && firstVisible >= 0 && lastVisible >= 0) {
                // end index is exclusive and must not pass the list size
                if (lastVisible < presenter.rooms.size()) {
                    // For example, visible positions 2 to 5 in a list of 10 rooms become
                    // subList(2, 6), which still includes position 5.
                    lastVisible++;
                } else {
                    // A last position at or past the size is clamped to the size so subList cannot
                    // throw.
                    lastVisible = presenter.rooms.size();
                }
                List visibleRooms = presenter.rooms.subList(firstVisible, lastVisible);
                RoomRepository roomRepository = presenter.roomRepository;
                // The mapping only casts each element, giving a new list typed as RoomInfo for the
                // repository calls.
                List cachedRooms = CollectionsKt.map(visibleRooms, room -> (RoomInfo) room);
                // collectRoomUserId fills missingUsers, and only whether that list stays empty is
                // checked below, to decide if a member load is needed.
                ArrayList missingUsers = new ArrayList<>();
                for (RoomInfo room : (List<RoomInfo>) cachedRooms) {
                    roomRepository.collectRoomUserId(missingUsers, room);
                }
                Map knownUsers = new HashMap<>();
                for (RoomInfo room : roomRepository.roomsById.values()) {
                    UserInfo user = room.firstUser;
                    if (user != null) {
                        knownUsers.put(user.userId, room.firstUser);
                    }
                }
                Completable completable;
                if (missingUsers.isEmpty()) {
                    // With nothing missing, this completes at once, so the adapter is still
                    // refreshed.
                    completable = Completable.complete();
                } else {
                    Single single = roomRepository
                        .loadRoomMembers((List<RoomInfo>) cachedRooms)
                        .map(response -> knownUsers);
                    // Only completion or failure of the member load matters here; its mapped value
                    // is dropped.
                    completable = single.ignoreElement();
                }
                // The load runs on the computation scheduler while the adapter refresh runs on the
                // main thread, where views may be changed.
                Disposable disposable = completable.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> presenter.view.refreshAdapter(), Throwable::printStackTrace);
                presenter.disposables.add(disposable);
            }
        }
    }

    /**
     * Shared by the empty-state button, the empty-state setup and openCreateRoom, so all three
     * open the same selection screen.
     */
    public final void openUserSelection() {
        FragmentActivity activity = requireActivity();
        startActivity(SelectUserActivity.createIntent(activity, 3));
    }

    @Override
    public boolean isRoomListVisible() {
        return roomListVisible;
    }

    @Override public void openTeamSelection() {
        startActivity(SelectTeamActivity.createIntent(requireActivity()));
    }

    @Override public void setUnreadCount(int badgeCount) {
        if (getActivity() != null && getActivity() instanceof MainViewActivity) {
            MainViewActivity activity = (MainViewActivity) getActivity();
            // The badge changes only while MainViewActivity shows page 2. A positive count shows
            // the number; zero or less hides the badge, and visibility is set only when it
            // actually changes.
            boolean inTab = activity.currentPage == 2;
            if (inTab) {
                TextView alertView = activity.getTabAlertView(2);
                if (badgeCount > 0) {
                    alertView.setText(String.valueOf(badgeCount));
                    if (alertView.getVisibility() != View.VISIBLE) alertView.setVisibility(View.VISIBLE);
                } else {
                    if (alertView.getVisibility() != View.GONE) alertView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override public void showErrorMessage() {
        SnackbarUtils.makeSnackbarRes(requireActivity(), R.string.occur_error, -1).show();
    }

    @Override public void openSearchMessage() {
        startActivity(new Intent(getActivity(), SearchMessageActivity.class));
    }

    /**
     * Back presses and outside touches cannot close this dialog; only the confirm button, which
     * has no action of its own, closes it.
     */
    @Override public void showKickedDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity());
        builder.setMessage(R.string.dialog_kicked_room);
        builder.dialog.setCancelable(false);
        builder.dialog.setCanceledOnTouchOutside(false);
        builder.setPositiveButton(R.string.dialog_confirm, null);
        builder.show();
    }

    @Override public void showRoomAlertToggled(boolean enabled) {
        if (enabled) {
            SnackbarUtils.makeSnackbarRes(requireActivity(), R.string.room_alert_on, -1).show();
        } else {
            SnackbarUtils.makeSnackbarRes(requireActivity(), R.string.room_alert_off, -1).show();
        }
    }

    @Override public void openCreateRoom() {
        openUserSelection();
    }

    @Override public void refreshAdapter() {
        roomAdapter.notifyDataSetChanged();
    }

    /** Empties the shown list until the next load. */
    @Override public void clearRooms() {
        roomAdapter.rooms = new ArrayList<>();
        roomAdapter.notifyDataSetChanged();
    }

    @Override public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * Each true call creates a new LoadingDialog and replaces the reference, so a false call
     * dismisses only the most recent one, and only if it is showing.
     */
    @Override public void showLoading(boolean state) {
        if (state) {
            progressDialog = new LoadingDialog(getActivity());
            progressDialog.showMessage("", getString(R.string.please_wait));
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The success flag does not change the outcome; the refresh indicator always stops.
     */
    @Override public void stopRefreshing(boolean success) {
        refreshLayout.setRefreshing(false);
    }

    /**
     * A null banner hides the layout and loads nothing. Otherwise the same image is loaded twice:
     * sharp into bannerImage, and as a blurred bitmap with a tenth-size thumbnail into
     * bannerBackground. Both are cached on disk and skip the memory cache.
     */
    @Override public void showBanner(BannerItem banner) {
        bannerLayout.setVisibility(banner != null ? View.VISIBLE : View.GONE);
        if (banner == null) return;

        ImageView bannerView = bannerLayout.findViewById(R.id.bannerImage);
        Glide.with(this)
            .load(banner.getImageUrl())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .into(bannerView);

        ImageView bannerBg = bannerLayout.findViewById(R.id.bannerBackground);
        Glide.with(this)
            .asBitmap()
            .load(banner.getImageUrl())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .thumbnail(0.1f)
            .transform(new jp.wasabeef.glide.transformations.BlurTransformation(2))
            .into(bannerBg);
    }

    @Override public void showNetworkError() {
        AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity());
        builder.setMessageResId(R.string.network_no_connected_error);
        builder.show();
    }

    /**
     * Rooms in state 1 get the mute button, the leave button unless the room type is 0, and the
     * pin button when roomOptionsEnabled is set. Rooms in any other state get only the leave
     * button. Each button hands the room to the matching presenter action.
     */
    @Override public void showRoomOptions(int leaveLabel, int muteLabel, int pinLabel, RoomInfo room) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity());
        if (room.state == 1) {
            dialog.addButton(dialog.context.getString(muteLabel), view -> presenter.toggleNotifications(room));
            if (room.roomType != 0) {
                dialog.addButton(dialog.context.getString(leaveLabel), view -> presenter.requestExitRoom(room));
            }
            if (BuildConfig.roomOptionsEnabled) {
                dialog.addButton(dialog.context.getString(pinLabel), view -> presenter.toggleFavorite(room));
            }
        } else {
            dialog.addButton(dialog.context.getString(leaveLabel), view -> presenter.requestExitRoom(room));
        }
        dialog.show();
    }

    /**
     * NH teams get the app's own yes/no labels instead of the platform ones, and leftChatEnabled
     * swaps the message text. Confirming calls presenter.exitRoom; cancelling does nothing.
     */
    @Override public void showExitChatDialog(RoomInfo room) {
        int positiveResId = android.R.string.yes;
        int negativeResId = android.R.string.cancel;
        if (FeatureFlags.teamCheck.isNhTeam()) {
            positiveResId = R.string.dialog_yes;
            negativeResId = R.string.dialog_no;
        }
        int messageResId = R.string.dialog_exit_chat;
        if (BuildConfig.leftChatEnabled) messageResId = R.string.dialog_left_chat;

        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setMessageResId(messageResId);
        builder.setPositiveButton(positiveResId, view -> presenter.exitRoom(room));
        builder.setNegativeButton(negativeResId, null);
        builder.show();
    }

    /**
     * Both the presenter's rooms-refresh signal here and the activity's page refresh in
     * onPageRefresh reload details of the visible rooms.
     */
    @Override public void onRoomsRefresh() {
        loadVisibleRoomDetails();
    }

    /**
     * TabRefreshable's refresh opens room creation rather than reloading the list, and only while
     * the network is connected.
     */
    @Override public void refresh() {
        RoomListPresenter presenter = this.presenter;
        if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
            presenter.view.openCreateRoom();
        } else {
            presenter.view.showNetworkError();
        }
    }

    @Override public void openChat(RoomInfo room) {
        startActivity(ChatActivity.createIntent(getActivity(), room, true, 0, 0));
    }

    @Override public void onPageRefresh() {
        loadVisibleRoomDetails();
    }

    @Override public void onNewsCountChanged(InitNewsCountInfo newsCount) {
    }

    /**
     * The views are looked up only once the activity exists. The refresh layout is searched in the
     * activity's hierarchy rather than this fragment's, so the activity layout has to contain it.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        emptyLayout = (LinearLayout) getView().findViewById(R.id.roomlist_empty_layout);
        emptyActionButton = emptyLayout.findViewById(R.id.roomlist_empty_action);
        roomRecyclerView = (RecyclerView) getView().findViewById(R.id.roomlist_listview);

        loadingLayout = (LinearLayout) getView().findViewById(R.id.loading_progress);
        bannerLayout = getView().findViewById(R.id.bannerLayout);

        refreshLayout = requireActivity().findViewById(R.id.roomList_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(TeamUpUtils.getColorFromAttr(requireContext(), R.attr.colorPrimary));

        // The adapter attached here was built in onCreate, which must therefore run first.
        roomRecyclerView.setAdapter(roomAdapter);
        roomRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        roomRecyclerView.setNestedScrollingEnabled(false);

        final DividerDecoration drawDivider = new DividerDecoration(getContext());
        roomRecyclerView.addItemDecoration(drawDivider);
        // When scrolling settles, details of the newly visible rooms are loaded, rather than on
        // every scroll step.
        roomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadVisibleRoomDetails();
                }
            }
        });

        emptyActionButton.setOnClickListener(view -> openUserSelection());
    }

    /**
     * Registers this fragment as MainViewActivity's chatListener so the activity can call it back;
     * any other host is left untouched.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MainViewActivity) {
            MainViewActivity mainView = (MainViewActivity) context;
            mainView.chatListener = this;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the views exist so that onActivityCreated can attach it to the
        // RecyclerView.
        roomAdapter = new RoomRecyclerAdapter(roomActionListener);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.room_list_view, container, false);
    }

    /**
     * Cancels the presenter's pending work in three places: regular disposables, the user
     * subscription and the event subscriptions.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        RoomListPresenter presenter = this.presenter;
        presenter.disposables.clear();
        presenter.userSubscription.dispose();
        presenter.eventDisposables.clear();
    }

    /**
     * Each of the three menu actions needs a connected network and shows the network error dialog
     * otherwise. Handled items return true; unknown ones return false so other handlers can
     * process them.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        RoomListPresenter presenter = this.presenter;
        switch (item.getItemId()) {
            case R.id.action_search_room:
                if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                    presenter.view.openSearchMessage();
                } else {
                    presenter.view.showNetworkError();
                }
                return true;
            case R.id.action_create_room:
                if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                    presenter.view.openCreateRoom();
                } else {
                    presenter.view.showNetworkError();
                }
                return true;
            case R.id.action_note_invite:
                if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                    presenter.view.openTeamSelection();
                } else {
                    presenter.view.showNetworkError();
                }
                return true;
            default:
                return false;
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Paired with onResume, which calls presenter.onStart.
        presenter.eventDisposable.dispose();
    }

    @Override public void onResume() {
        super.onResume();
        presenter.onStart();
    }

    /**
     * Hides the loading and list views and shows the empty layout. The button's listener is set
     * again, to the same action given in onActivityCreated.
     */
    @Override public void showEmptyState() {
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyActionButton.setOnClickListener(view -> openUserSelection());
        roomRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Pull-to-refresh reloads every room of the current team. The fetched rooms are stored and
     * their members loaded. Each room is then filtered by the session's room list type and cached,
     * and the rest are sorted and arranged before the presenter receives them, or receives the
     * error instead.
     */
    @Override public void onRefresh() {
        RoomListPresenter presenter = this.presenter;
        RoomRepository roomRepository = presenter.roomRepository;
        long teamIndex = presenter.userSession.getCurrentTeamIndexOrThrow();
        // Despite its name, this holds the room list type that filterByListType compares against.
        String userId = roomRepository.userSession.getRoomListType();
        // The request is subscribed on the io scheduler, while observeOn moves the storing step
        // and the steps after it to the main thread. toSortedList orders the rooms by RoomInfo's
        // natural ordering.
        Disposable disposable = roomRepository.apiService.service.getRooms(teamIndex, "all")
            .observeOn(AndroidSchedulers.mainThread())
            .map(rooms -> roomRepository.storeRooms(rooms.rooms))
            .flatMap(stored -> roomRepository.loadRoomMembers(stored))
            .flatMapObservable(Observable::fromIterable)
            .filter(room -> roomRepository.filterByListType(userId, (RoomInfo) room))
            .doOnNext(room -> roomRepository.cacheRoom((RoomInfo) room))
            .toSortedList()
            .map(rooms -> roomRepository.arrangeRooms((List) rooms))
            .subscribeOn(Schedulers.io())
            .subscribe(rooms -> presenter.onRoomsLoaded((List) rooms),
                error -> presenter.onRoomsError((Throwable) error));
        presenter.disposables.add(disposable);
    }

    /**
     * The adapter keeps this very list reference, so later changes to the list show on its next
     * redraw.
     */
    @Override public void showRooms(List<RoomInfo> roomList) {
        roomRecyclerView.setVisibility(View.VISIBLE);
        RoomRecyclerAdapter adapter = this.roomAdapter;
        adapter.rooms = roomList;
        adapter.notifyDataSetChanged();
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Callbacks the adapter makes for a room row, implemented by roomActionListener.
     */
    public interface RoomActionListener {

        void onRoomLeave(RoomInfo room);

        void onRoomInfoClick(RoomInfo room);

        void onRoomOptions(RoomInfo room);
    }
}
