/*
 * Drives a room list view for the current team by loading rooms from the repository and pushing
 * them, or an empty state, to the view with a total unread count. onStart runs the first load,
 * subscribes to the event relay and may fetch a banner. handleEvent maps each incoming event to a
 * reload, a single-room refresh or a local team purge. Loads, event pipelines and user actions all
 * share the disposables composite, which loadRooms clears first. onDestroy releases the
 * subscriptions.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.peltavex.teamup.data.model.EventInfo;
import com.peltavex.teamup.data.model.RoomInfo;

import java.util.Collections;
import java.util.List;

import net.sqlcipher.SQLException;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RoomListPresenter implements BasePresenter {
    public EventHub roomComponent;
    public RoomRepository roomRepository;
    public Disposable eventDisposable;
    public RoomView view;
    public CreateChatRoomUseCase createChatRoomUseCase;
    public DeleteRoomUseCase createTeamUseCase;
    public TeamRepository userSession;
    public final BannerRepository connectivity;
    public CompanyChecker roomTypeProvider;
    public Disposable loadDisposable;
    public CompositeDisposable disposables;
    public long currentUserId;
    /**
     * Holds the last list shown. It starts empty, so countUnread gives 0 before any load.
     */
    public List<RoomInfo> rooms = Collections.emptyList();
    /**
     * Holds only banner subscriptions. loadRooms never clears it, and onDestroy does.
     */
    public final CompositeDisposable eventDisposables = new CompositeDisposable();
    public Disposable userSubscription;

    public RoomListPresenter(Fragment fragment, RoomRepository roomRepository, TeamRepository teamRepo,
                      ProfileRepository profileRepo, BannerRepository connectivity, EventHub roomComponent,
                      CreateChatRoomUseCase createChatRoomUseCase, DeleteRoomUseCase createTeamUseCase,
                      CompanyChecker roomTypeProvider) {
        this.currentUserId = profileRepo.getMyIndexNow();
        this.view = (RoomView) fragment;
        this.roomRepository = roomRepository;
        this.disposables = new CompositeDisposable();
        this.connectivity = connectivity;
        this.roomComponent = roomComponent;
        this.createChatRoomUseCase = createChatRoomUseCase;
        this.userSession = teamRepo;
        this.createTeamUseCase = createTeamUseCase;
        this.roomTypeProvider = roomTypeProvider;
        // skip(1) drops the relay's first emission, so only later team changes trigger a reload.
        userSubscription = teamRepo.getTeamIndexRelay().skip(1).subscribe(o -> loadRooms(), ErrorLogger.INSTANCE);
    }

    public void showRoom(RoomInfo room) {
        view.openChat(room);
    }

    /**
     * Same display logic as showRooms, with the loading indicator hidden. Calling
     * showLoading(true) and then showLoading(false) ends hidden.
     */
    public void onRoomsLoaded(List list) throws Exception {
        view.showLoading(true);
        view.showLoading(false);
        rooms = list;
        if (rooms.isEmpty()) {
            view.showEmptyState();
        } else {
            view.showRooms(rooms);
            view.setUnreadCount(countUnread(rooms));
        }
    }

    public void onRoomsError(Throwable t) throws Exception {
        view.showLoading(false);
        t.printStackTrace();
    }

    public void onDataCleared() throws Exception {
        view.clearRooms();
    }

    /**
     * Routes by event type. Own reads in the current team reload the list. An exit or block of the
     * current user purges that team's rooms. A message refetches its room. chat.join and chat.room
     * reload when the team matches. chat.retrieve reloads when the room is listed. Other types,
     * organization.update included, change nothing.
     */
    public void handleEvent(EventInfo event) throws Exception {
        String tag = event.type;
        long userId = currentUserId;
        boolean isMe = false;
        try {
            // isMe stays false when the event has no user or user id list.
            isMe = event.user.userIds.contains(userId);
        } catch (NullPointerException e) {
            // events without user info are not about the current user
        }
        long teamId = userSession.getCurrentTeamIndexOrThrow();

        if (tag.equals("chat.read")
                && event.chat.teamId == teamId
                && (isMe || event.chat.userId == userId)) {
            loadRooms();
            return;
        }

        // When the exit or block is not the current user's, control falls through. These types
        // match none of the later checks, so nothing else happens.
        if (tag.equals("user.exit") || tag.equals("user.block")) {
            if (isMe) {
                long exitedTeamId = event.user.teamId;
                DatabaseHelper localDatabase = roomRepository.database;
                // The delete commits only if setTransactionSuccessful runs. endTransaction sits in
                // finally so the transaction always closes, and a failed delete is rolled back.
                localDatabase.database.beginTransaction();
                try {
                    String[] args = {String.valueOf(exitedTeamId)};
                    localDatabase.database.delete("RoomInfo", "team = ?", args);
                    localDatabase.database.setTransactionSuccessful();
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    localDatabase.database.endTransaction();
                }
                // Drops every cached room of the exited team from the in-memory map, so later
                // in-memory loads no longer show them.
                Observable.fromIterable(roomRepository.roomsById.values())
                        .filter(room -> RoomRepository.isInTeam(exitedTeamId, (RoomInfo) room))
                        .subscribe(room -> roomRepository.uncacheRoom((RoomInfo) room), Throwable::printStackTrace);
                return;
            }
        }

        if (!tag.equals("chat.retrieve")) {
            if (tag.equals("chat.message") && event.chat.teamId == teamId) {
                long roomId = event.chat.roomId;
                // Fetches the room, saves it and caches it, then switches to observing the current
                // team's rooms. That subscription stays live until the composite is next cleared,
                // for example by loadRooms.
                Disposable disposable = roomRepository.apiService.getRoom(roomId)
                        .flatMap(response -> roomRepository.fetchRoom(response))
                        .doOnSuccess(roomRepository.database::saveRoom)
                        .doOnSuccess(room -> roomRepository.cacheRoom((RoomInfo) room))
                        .flatMapObservable(ignored -> roomRepository.observeRooms(userSession.getCurrentTeamIndexOrThrow()))
                        .compose(SchedulerProvider.ioToMainThreadSchedulers())
                        .subscribe(this::showRooms, Throwable::printStackTrace);
                disposables.add(disposable);
                return;
            }
            // organization.update returns here with no action.
            if (!event.type.equals("organization.update")) {
                if (!event.type.equals("chat.join") && !event.type.equals("chat.room")) {
                    return;
                }
                if (event.chat.teamId == teamId) {
                    loadRooms();
                }
            }
            return;
        }

        // A retrieve event reloads only when its room is in the currently shown list.
        RoomInfo target = CollectionsKt.firstOrNull(rooms, c -> c.roomId == event.chat.roomId);
        if (target != null) {
            loadRooms();
        }
    }

    /**
     * Builds the list from rooms already held in memory, without clearing the cache. It is used
     * after exiting a room and after toggling alerts.
     */
    public final void reloadRooms() {
        Disposable disposable = roomRepository
                .loadRoomsInMemory(userSession.getCurrentTeamIndexOrThrow(), roomRepository.userSession.getRoomListType())
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(this::showRooms, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    public void loadRooms() {
        // Clearing first cancels every pending load, message pipeline, toggle and exit request.
        // Only this load stays active.
        disposables.clear();
        roomRepository.clearCache();
        // The load is also kept in loadDisposable so markRoomRead can cancel it.
        Disposable disposable = loadDisposable = roomRepository
                .preLoad(userSession.getCurrentTeamIndexOrThrow(), roomRepository.userSession.getRoomListType())
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread(), true)
                .subscribe(this::showRooms, Throwable::printStackTrace, () -> {
                    view.stopRefreshing(true);
                    view.showLoading(false);
                });
        disposables.add(disposable);
    }

    public void toggleNotifications(RoomInfo room) {
        Disposable disposable = roomRepository
                .setAlert(room.teamId, room.roomId, !room.isAlertEnabled())
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(enabled -> onNotificationToggled(room, enabled), t -> {
                    t.printStackTrace();
                    view.showErrorMessage();
                });
        disposables.add(disposable);
    }

    public void openRoomIfOnline(RoomInfo room) {
        if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
            showRoom(room);
        } else {
            view.showNetworkError();
        }
    }

    public void toggleFavorite(RoomInfo room) {
        // Only pinState 1 counts as pinned. For example, 1 sends 0 to unpin, and 0 or any other
        // value sends 1 to pin.
        Completable completable = room.pinState == 1
                ? roomRepository.apiService.edgeApi.pinChatRoom(room.roomId, 0)
                : roomRepository.apiService.edgeApi.pinChatRoom(room.roomId, 1);
        Disposable disposable = completable
                .compose(SchedulerProvider.completableTransformer)
                .subscribe(this::loadRooms, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Sums newCount over the list. For example, rooms with 2, 0 and 5 unread give 7, and an empty
     * list gives 0.
     */
    public final int countUnread(List<RoomInfo> rooms) {
        int unread = 0;
        for (RoomInfo room : rooms) {
            unread += room.newCount;
        }
        return unread;
    }

    public final void showRooms(List<RoomInfo> rooms) {
        this.rooms = rooms;
        if (rooms.isEmpty()) {
            view.showEmptyState();
        } else {
            view.showRooms(rooms);
            view.setUnreadCount(countUnread(rooms));
        }
    }

    @Override
    public void onStart() {
        // Shows the count from the previously held list at once, before the reload replaces it.
        view.setUnreadCount(countUnread(rooms));
        loadRooms();
        eventDisposable = roomComponent.getEventRelay()
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(this::handleEvent, Throwable::printStackTrace);
        if (FeatureFlags.teamCheck.isNhTeam()) {
            Disposable disposable = connectivity.getBannerImage(Unit.INSTANCE)
                    .compose(SchedulerProvider.ioToMainThreadSchedulers())
                    .subscribe(banner -> view.showBanner(banner), e -> view.showBanner(null));
            eventDisposables.add(disposable);
        }
    }

    public void requestExitRoom(RoomInfo room) {
        view.showExitChatDialog(room);
    }

    public void exitRoom(RoomInfo room) {
        // Uses roomName, or summary when roomName is null or empty.
        String summary = TextUtils.isEmpty(room.roomName)
                ? room.summary
                : room.roomName;
        // The feature flag is read when the chain is subscribed, not when exitRoom is called. It
        // picks which use case performs the exit.
        Disposable disposable = Single.fromCallable(() -> FeatureFlags.teamCheck.isNhTeam())
                .flatMapCompletable(isNh -> {
                    if (isNh) {
                        return createChatRoomUseCase.create(
                                new CreateChatRoomUseCase.Params(room.roomId, summary, BuildConfig.defaultFlag));
                    }
                    return createTeamUseCase.deleteRoom(
                            new DeleteRoomUseCase.Params(room.roomId, summary, BuildConfig.defaultFlag));
                })
                .compose(SchedulerProvider.completableTransformer)
                .doOnSubscribe(ignored -> view.setRefreshing(true))
                .doFinally(() -> view.stopRefreshing(true))
                .subscribe(this::reloadRooms, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    public void markRoomRead(RoomInfo room) {
        // Cancels a pending full load so its result cannot replace the list after this count is
        // zeroed locally.
        Disposable existing = loadDisposable;
        if (existing != null) {
            existing.dispose();
        }
        room.newCount = 0;
        // The repository update runs on the io scheduler and is not tracked, so clearing
        // disposables does not cancel it.
        Schedulers.io().scheduleDirect(() -> roomRepository.markAsUpdated(room.roomId));
        view.refreshAdapter();
    }

    public void onLoadingStart(Disposable disposable) throws Exception {
        view.setRefreshing(true);
    }

    public void onLoadingEnd() throws Exception {
        view.stopRefreshing(true);
    }

    public void onRefresh() throws Exception {
        view.clearRooms();
        loadRooms();
    }

    @Override
    public void onDestroy() {
        // clear disposes the pending work but keeps the composites usable. userSubscription is
        // disposed for good.
        disposables.clear();
        userSubscription.dispose();
        eventDisposables.clear();
    }

    public void onNotificationToggled(RoomInfo room, Boolean enabled) throws Exception {
        // Stores the alert as 1 for enabled and 0 for disabled, then rebuilds the list from memory
        // before reporting the new state.
        int alert = enabled ? 1 : 0;
        room.alert = alert;
        Disposable disposable = roomRepository
                .loadRoomsInMemory(userSession.getCurrentTeamIndexOrThrow(), roomRepository.userSession.getRoomListType())
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(this::showRooms, Throwable::printStackTrace);
        disposables.add(disposable);
        view.showRoomAlertToggled(enabled);
    }
}
