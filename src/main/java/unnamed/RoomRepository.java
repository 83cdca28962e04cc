/*
 * Supplies a team's room list from three places: the in-memory roomsById map, a local database
 * table, and the server. It keeps these in step when rooms are created, changed or deleted. A
 * server load replaces the table, loads members through RoomMemberLoader, fills roomsById and sets
 * cacheValid to false, and only then does loadRoomsInMemory serve data. observeRooms returns the
 * first non-empty source, while preLoad emits cached data until the server answers. Single-room
 * edits update the table inside a transaction and then patch the cached RoomInfo if it is present.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.content.ContentValues;
import android.text.TextUtils;

import com.peltavex.teamup.api.request.PostRoomRequest;
import com.peltavex.teamup.data.model.Room;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.sqlcipher.SQLException;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

/*repository for Room data*/
public class RoomRepository {
    // while true, the in-memory room cache is not used
    public boolean cacheValid = true;
    public DatabaseHelper database;
    public AppSettings userSession;
    public TeamUpApiClient apiService;
    public RoomMemberLoader roomSource;
    public ProfileRepository timeProvider;
    public OnlineStatusRepository roomHelper;
    public TeamUserNamesUseCase userRepo;
    /**
     * Insertion-ordered cache keyed by room id; it is read only while cacheValid is false and is
     * replaced wholesale by clearCache.
     */
    public Map<Long, RoomInfo> roomsById;

    public RoomRepository(
            DatabaseHelper db,
            AppSettings userSession,
            TeamUpApiClient apiService,
            RoomMemberLoader roomSource,
            TeamRepository teamRepository,
            ProfileRepository timeProvider,
            OnlineStatusRepository roomHelper,
            TeamUserNamesUseCase userRepo
    ) {
        this.database = db;
        this.userSession = userSession;
        this.apiService = apiService;
        this.roomSource = roomSource;
        this.timeProvider = timeProvider;
        this.roomHelper = roomHelper;
        this.userRepo = userRepo;
        this.roomsById = new LinkedHashMap<>();
    }

    public static void onNetworkRooms(List list) throws Exception {
        String s = "network : " + list;
    }

    public static void onMemoryRooms(List list) throws Exception {
        String s = "memory : " + list;
    }

    public static void onDiskRooms(List list) throws Exception {
        String s = "disk : " + list;
    }

    /**
     * True for roomType 1 or 0 and false otherwise; for example, roomType 2 gives false.
     */
    public static Boolean isSupportedRoomType(RoomInfo info) {
        int roomType = info.roomType;
        boolean z = false;
        if (roomType != 1) {
            Intrinsics.checkNotNullParameter(info, "room");
            if ((info.roomType == 0 ? 1 : 0) != 0) {
                z = true;
            }
        } else {
            z = true;
        }
        return z;
    }

    /**
     * Copies primary and secondary settings onto each UserInfo in map whose id appears in
     * userSettings; ids missing from map are skipped.
     */
    public static void applyUserSettings(Map map, UserSettings userSettings) throws Exception {
        for (Map.Entry<Long, UserSetting> entry : userSettings.settings.entrySet()) {
            long userId = entry.getKey().longValue();
            // The long key autoboxes to Long, so it matches Long keys in the map.
            if (map.containsKey(userId)) {
                Objects.requireNonNull((UserInfo) map.get(Long.valueOf(userId))).primarySetting = entry.getValue().primary;
                Objects.requireNonNull((UserInfo) map.get(Long.valueOf(userId))).secondarySetting = entry.getValue().secondary;
            }
        }
    }

    public static boolean isInTeam(long teamId, RoomInfo info) throws Exception {
        return info.teamId == teamId;
    }

    /**
     * The table is cleared before inserting, so rooms missing from list are dropped from it.
     */
    public void replaceRooms(List list) throws Exception {
        database.clearRooms();
        database.insertRooms(list);
    }

    public boolean filterByListType(String type, RoomInfo info) throws Exception {
        return matchesListType(info, type);
    }

    public void cacheRoom(RoomInfo info) throws Exception {
        roomsById.put(info.roomId, info);
    }

    /**
     * Only sets cacheValid to false, which lets loadRoomsInMemory serve roomsById.
     */
    public void markCacheLoaded(List list) throws Exception {
        cacheValid = false;
    }

    /**
     * The server-assigned room.id becomes the reloaded room's id.
     */
    public SingleSource reloadRoomFromResponse(long teamId, long roomId, List members, List addedMembers, Room room) throws Exception {
        return reloadRoom(teamId, roomId, room.id, members, addedMembers);
    }

    /**
     * Saves only when content has this roomId, so a result for another room is not stored.
     */
    public void saveIfSameRoom(long roomId, RoomInfo content) throws Exception {
        if (roomId == content.roomId) {
            this.database.saveRoom(content);
        }
    }

    public SingleSource fetchRoomSource(RoomInfo info) throws Exception {
        return fetchRoom(info);
    }

    public void putRoom(RoomInfo info) throws Exception {
        roomsById.put(info.roomId, info);
    }

    /**
     * Sends the flag to the server and emits it once the call completes. updateAlert then writes
     * it to the table and cache; a server error skips that local write.
     */
    public Single<Boolean> setAlert(long teamId, long roomId, boolean alert) {
        return apiService.changeRoomConfiguration(roomId, null, alert, null)
                .andThen(Single.fromCallable(() -> Boolean.valueOf(alert)))
                .doOnSuccess(result -> updateAlert(teamId, roomId, (Boolean) result));
    }

    /**
     * Adds one user id per room: the current user's id for roomType 0, otherwise the room's first
     * member. A room with no users adds nothing.
     */
    public Unit collectRoomUserId(List list, RoomInfo room) {
        Intrinsics.checkNotNullParameter(room, "room");
        if ((room.roomType == 0 ? 1 : 0) != 0) {
            list.add(Long.valueOf(timeProvider.getMyUserId()));
        } else {
            ArrayList<Long> users = room.users;
            if (users != null && !users.isEmpty()) {
                list.add((Long) room.users.get(0));
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * With cacheValid true and an empty map, the memory source yields nothing until a later server
     * load succeeds.
     */
    public void clearCache() {
        cacheValid = true;
        roomsById = new LinkedHashMap<>();
    }

    /**
     * Posts the member list, builds a RoomInfo with empty name around the returned id, then sets
     * its name from the members' user names.
     */
    public Single<RoomInfo> createRoom(long teamId, List<Long> list) {
        return this.apiService.service
                .postRoom(teamId, new PostRoomRequest(list))
                .map(room -> room.id)
                .map(roomId -> buildRoomInfo(teamId, roomId, list, null))
                .flatMap(info -> userRepo.loadUserNames(new TeamUserNamesUseCase.Param(info.teamId, info.users))
                        .map(new RoomNameApplier<String, RoomInfo>(info)));
    }

    /**
     * Zeroes the unread count in the cache, if the room is cached, and in the table.
     */
    public void markAsUpdated(long roomId) {
        Map<Long, RoomInfo> rooms = this.roomsById;
        if (rooms != null && rooms.containsKey(roomId)) {
            this.roomsById.get(roomId).newCount = 0L;
        }
        DatabaseHelper db = database;
        // If the update throws, the exception is printed and endTransaction runs without the
        // success mark, so SQLite rolls the change back.
        db.database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("newcount", Integer.valueOf(0));
            db.database.update("RoomInfo", values, "room = ?", new String[]{String.valueOf(roomId)});
            db.database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.database.endTransaction();
        }
    }

    public final boolean matchesListType(RoomInfo info, String type) {
        // A type other than "active" accepts every room; "active" accepts only rooms whose state
        // is not 0. For example, state 0 with "active" gives false.
        return !type.equals("active") || info.state != 0;
    }

    /**
     * Loads members for one room and emits the first entry of the loader's result.
     */
    public final Single<RoomInfo> fetchRoom(RoomInfo d) {
        return roomSource.loadRooms(
                new RoomMemberLoader.RoomListParameter(d.teamId, CollectionsKt.listOf(d))
        ).map(list -> list.get(0));
    }

    //member List loader
    public final Single<List<RoomInfo>> loadRoomMembers(List<RoomInfo> list) {
        // The whole list is loaded under the team of its first room; a null or empty list gives an
        // empty list without calling the loader.
        if (list != null && !list.isEmpty()) {
            return this.roomSource
                    .loadRooms(new RoomMemberLoader.RoomListParameter(list.get(0).teamId, list));
        }
        return Single.just(CollectionsKt.emptyList());
    }

    /**
     * Reads the team's rooms of this type, loads their members and sorts them. toSortedList
     * without a comparator uses RoomInfo's natural ordering.
     */
    public final Single<List<RoomInfo>> loadRoomsInLocalDB(long teamId, String type) {
        return Single.fromCallable(() -> database.getRooms(teamId, type))
                .flatMap(this::loadRoomMembers)
                .flatMapObservable(Observable::fromIterable)
                .toSortedList();
    }

    public final RoomInfo buildRoomInfo(long teamId, long roomId, List<Long> members, String name) {
        RoomInfo info = new RoomInfo();
        info.roomId = roomId;
        info.teamId = teamId;
        // Members are appended to the users list that the new RoomInfo already holds.
        info.users.addAll(members);
        if (name == null) {
            info.summary = "";
            info.roomName = "";
        } else {
            info.summary = name;
            info.roomName = name;
        }
        return info;
    }

    /**
     * Reads the local room, reloads its members, gives it serverRoomId, appends addedMembers and
     * sets its name. On any error it falls back to a nameless room; for example, members [1, 2]
     * and added [3] give users [1, 2, 3].
     */
    public final Single<RoomInfo> reloadRoom(long teamId, long roomId, long serverRoomId, List<Long> members, List<Long> addedMembers) {
        return Single.fromCallable(() -> database.getRoom(roomId))
                .flatMap(this::fetchRoom)
                .doOnSuccess(info -> info.roomId = serverRoomId)
                .doOnSuccess(info -> info.users.addAll(addedMembers))
                .flatMap(info -> userRepo.loadUserNames(new TeamUserNamesUseCase.Param(info.teamId, info.users))
                        .map(new RoomNameApplier<String, RoomInfo>(info)))
                .onErrorReturn(error -> {
                    // fall back to a local room built from the known members
                    ArrayList allMembers = new ArrayList<>(members);
                    // addedMembers follow members in the fallback room's user list.
                    allMembers.addAll(addedMembers);
                    return buildRoomInfo(teamId, serverRoomId, allMembers, null);
                });
    }

    public final Maybe<List<RoomInfo>> loadRoomsInMemory(long teamId, String type) {
        // The memory cache is served only after a server load or markCacheLoaded has set
        // cacheValid to false. An empty map still yields an empty list here, which observeRooms
        // filters out.
        if (!cacheValid) {
            Map<Long, RoomInfo> rooms = this.roomsById;
            if (rooms != null) {
                return Observable.fromIterable(rooms.values())
                        .filter(info -> info.teamId == teamId)
                        .filter(info -> matchesListType(info, type))
                        .toSortedList()
                        .toMaybe();
            }
        }
        // The cast through raw Maybe only adapts the generic type of the empty Maybe.
        return (Maybe<List<RoomInfo>>) (Maybe) Maybe.empty();
    }

    /**
     * Always fetches the "all" list, replaces the whole table with it, and rereads the team's
     * rooms of the requested type. That list is filtered again by matchesListType, its members are
     * loaded, and each room is cached. cacheValid is set to false after the cache is filled.
     */
    public final Single<List<RoomInfo>> loadRoomsInServer(long teamId, String type) {
        return this.apiService.service
                .getRooms(teamId, "all")
                .map(rooms -> {
                    // This runs inside map, on the thread that delivers the server response.
                    database.clearRooms();
                    database.insertRooms(rooms.rooms);
                    return database.getRooms(teamId, type);
                })
                .flatMap(list -> loadRoomMembers(CollectionsKt.filter(list, info -> matchesListType(info, type)))
                        .map(iterable -> CollectionsKt.toList(iterable)))
                .doOnSuccess(list -> {
                    for (RoomInfo info : list) {
                        // Entries are added without clearing the map, so rooms cached by earlier
                        // loads stay until clearCache or a removal.
                        roomsById.put(info.roomId, info);
                    }
                })
                .doOnSuccess(list -> cacheValid = false);
    }

    /**
     * Fetches on the io scheduler and loads members. It fills the name from user names only when
     * both roomName and summary are empty, then saves the room to the table; roomsById is not
     * touched.
     */
    public Single<RoomInfo> loadRoom(long roomId) {
        return apiService.getRoom(roomId)
                .subscribeOn(Schedulers.io())
                .flatMap(this::fetchRoom)
                .flatMap(info -> {
                    // Both fields must be empty for the name lookup to run; either one alone
                    // counts as a name.
                    if (TextUtils.isEmpty(info.roomName) && TextUtils.isEmpty(info.summary)) {
                        return loadRoomName(info);
                    }
                    return Single.just(info);
                })
                .doOnSuccess(info -> database.saveRoom(info));
    }

    // first non-empty source wins: memory, then local DB, then server
    public Observable<List<RoomInfo>> observeRooms(long teamId) {
        // The list type is read once, when the chain is built, and used for all three sources.
        String roomType = userSession.getRoomListType();

        List<Observable<List<RoomInfo>>> sources = new ArrayList<>();
        sources.add(loadRoomsInMemory(teamId, roomType).toObservable().filter(list -> !list.isEmpty()));
        sources.add(loadRoomsInLocalDB(teamId, roomType).toObservable().filter(list -> !list.isEmpty()));
        // The server result is not filtered, so an empty server list is still emitted.
        sources.add(loadRoomsInServer(teamId, roomType).toObservable());

        // concat subscribes to each source in turn and take(1) stops after the first emission. The
        // server is queried only when memory and disk both give no non-empty list.
        return Observable.concat(sources).take(1L);
    }

    // server result is always emitted; cached data only until the server answers
    public Observable<List<RoomInfo>> preLoad(long teamId, String roomType) {
        Observable<List<RoomInfo>> memory = loadRoomsInMemory(teamId, roomType)
                .toObservable()
                .doOnNext(RoomRepository::onMemoryRooms);

        Observable<List<RoomInfo>> disk = loadRoomsInLocalDB(teamId, roomType)
                .toObservable()
                .doOnNext(RoomRepository::onDiskRooms);

        Observable<List<RoomInfo>> server = loadRoomsInServer(teamId, roomType)
                .toObservable()
                .doOnNext(RoomRepository::onNetworkRooms);

        // publish shares one server subscription. The cached branch emits the first list from
        // memory, or else disk, and is cut off once the server emits. Cached lists are not
        // filtered here, so an empty disk list can be emitted before the server result.
        return server.publish(network -> Observable.merge(network, Observable.concat(memory, disk).take(1L).takeUntil(network)));
    }

    public final Single<RoomInfo> loadRoomName(RoomInfo info) {
        return userRepo.loadUserNames(new TeamUserNamesUseCase.Param(info.teamId, info.users)).map(new RoomNameApplier<String, RoomInfo>(info));
    }

    /**
     * Stores alert as 1 or 0 in the row matching both team and room.
     */
    public void updateAlert(long teamId, long roomId, Boolean alert) throws Exception {
        int alertValue = alert.booleanValue() ? 1 : 0;
        DatabaseHelper db = database;
        db.database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("team", Long.valueOf(teamId));
            values.put("room", Long.valueOf(roomId));
            values.put("alert", Integer.valueOf(alertValue));
            db.database.update("RoomInfo", values, "team = ? AND room = ?",
                    new String[]{String.valueOf(teamId), String.valueOf(roomId)});
            db.database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.database.endTransaction();
        }
        // The cached copy is patched after the transaction ends, whatever its outcome.
        if (roomsById.containsKey(roomId)) {
            Objects.requireNonNull(roomsById.get(Long.valueOf(roomId))).alert = alertValue;
        }
    }

    /**
     * roomId is unboxed when passed on, so a null roomId throws NullPointerException.
     */
    public RoomInfo createRoomInfo(long teamId, List members, String name, Long roomId) throws Exception {
        return buildRoomInfo(teamId, roomId, members, name);
    }

    public void deleteRoom(long roomId) throws Exception {
        this.database.deleteRoom(roomId);
        this.roomsById.remove(Long.valueOf(roomId));
    }

    /**
     * Drops the room from memory only; the table keeps it.
     */
    public void uncacheRoom(RoomInfo d) throws Exception {
        this.roomsById.remove(Long.valueOf(d.roomId));
    }

    /**
     * Removes the room from both the table and the cache.
     */
    public void removeRoom(long roomId) throws Exception {
        this.database.deleteRoom(roomId);
        this.roomsById.remove(Long.valueOf(roomId));
    }

    /**
     * Resets state and newcount in the table. With state 0, the room no longer passes
     * matchesListType for "active".
     */
    public void clearRoomState(long roomId) throws Exception {
        DatabaseHelper db = database;
        db.database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("state", Integer.valueOf(0));
            values.put("newcount", Integer.valueOf(0));
            db.database.update("RoomInfo", values, "room = ?", new String[]{String.valueOf(roomId)});
            db.database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.database.endTransaction();
        }
        // In the cache only state is reset; the cached newCount keeps its value.
        RoomInfo info = roomsById.get(roomId);
        if (info != null) {
            info.state = 0;
        }
    }

    /** Stores the server's room list in place of the table and hands it on. */
    public List<RoomInfo> storeRooms(List<RoomInfo> rooms) throws Exception {
        replaceRooms(rooms);
        return rooms;
    }

    /** Marks the memory cache as loaded by the sorted list just fetched and hands it on. */
    public List<RoomInfo> arrangeRooms(List<RoomInfo> rooms) throws Exception {
        markCacheLoaded(rooms);
        return rooms;
    }

    /** The whole text of a long message, fetched from the server. */
    public Single<String> getLongText(long roomId, long messageId) {
        return apiService.getLongMessage(roomId, messageId);
    }

    /** The team's storage use, fetched from the server. */
    public Single<com.peltavex.teamup.data.model.StorageInfo> getStorageInfo(long teamId) {
        return apiService.edgeApi.getStorageInfo(teamId);
    }
}
