package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.data.model.DepartmentInfo;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.NewsInfo;
import com.peltavex.teamup.data.model.ParentInfo;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.TeamInfo;
import com.peltavex.teamup.data.model.ThumbnailInfo;
import com.peltavex.teamup.data.model.UserInfo;
import com.peltavex.teamup.data.model.notification.ChatNotification;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's local database: teams, departments, users, rooms, messages, feed groups, news and the
 * signed-in user's profile, kept so that screens open without waiting for the server. One
 * instance, created on first use with the application context; its tables are created when the
 * file is opened. The SQLiteDatabase is the same object under each of the names callers use.
 */
public class DatabaseHelper {
    public static final int DATABASE_VERSION = 6;

    /** Teams read so far, by index; TeamRepository updates and clears it too. */
    public static final Map<Long, TeamInfo> teamCache = new ConcurrentHashMap<>();

    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS TeamInfo (idx INTEGER PRIMARY KEY, name TEXT, status TEXT, diskSize INTEGER,"
                    + " licenseType TEXT, uploadLimit INTEGER)",
            "CREATE TABLE IF NOT EXISTS UpdateTime (idx INTEGER, type TEXT, last_updatetime INTEGER,"
                    + " PRIMARY KEY (idx, type))",
            "CREATE TABLE IF NOT EXISTS DepartmentInfo (team_index INTEGER, idx INTEGER, name TEXT, parent INTEGER,"
                    + " extra_plain_json TEXT, PRIMARY KEY (team_index, idx))",
            // in the order UserInfoBinder binds a team's users (TeamDataInserter), which leaves out the last three
            "CREATE TABLE IF NOT EXISTS UserInfo (idx INTEGER, email TEXT, name TEXT, birthday TEXT, profile_image TEXT,"
                    + " message TEXT, status TEXT, mobile TEXT, mobile_numeric TEXT, phone TEXT, phone_numeric TEXT, rank TEXT,"
                    + " job TEXT, team_index INTEGER, parent INTEGER, pc_status TEXT, mobile_status TEXT, is_active INTEGER,"
                    + " user_status TEXT, memo TEXT, extra_plain_json TEXT, account TEXT, organization_index INTEGER,"
                    + " primary_profile INTEGER, label TEXT, label_idx INTEGER, etc_info TEXT,"
                    + " PRIMARY KEY (team_index, idx, organization_index))",
            "CREATE TABLE IF NOT EXISTS RoomInfo (room INTEGER PRIMARY KEY, team INTEGER, roomtype INTEGER, state INTEGER,"
                    + " alert INTEGER, name TEXT, msgtype INTEGER, msg INTEGER, user INTEGER, len INTEGER, content TEXT,"
                    + " newcount INTEGER, users TEXT, created INTEGER, files TEXT, pinstate INTEGER, pinseq INTEGER)",
            "CREATE TABLE IF NOT EXISTS MessageInfo (team INTEGER, room INTEGER, msg INTEGER, state INTEGER, user INTEGER,"
                    + " type INTEGER, len INTEGER, content TEXT, tagfeeds TEXT, created INTEGER, files TEXT, filetype TEXT,"
                    + " users TEXT, extras TEXT, parent_message TEXT, vote TEXT, PRIMARY KEY (room, msg))",
            "CREATE TABLE IF NOT EXISTS RoomReadCount (team INTEGER, room INTEGER, cnt INTEGER, msgstart INTEGER,"
                    + " msgend INTEGER, PRIMARY KEY (room, msgstart, msgend))",
            "CREATE TABLE IF NOT EXISTS RoomRemoveCount (room INTEGER PRIMARY KEY, cnt INTEGER)",
            "CREATE TABLE IF NOT EXISTS NotiId (type INTEGER, feed INTEGER, noti_id INTEGER,"
                    + " PRIMARY KEY (type, feed, noti_id))",
            // Column order is the order NewsInfo(Cursor) reads by position.
            "CREATE TABLE IF NOT EXISTS News (team_index INTEGER, feedgroup_index INTEGER, group_name TEXT,"
                    + " news_index INTEGER, type TEXT, status INTEGER, user INTEGER, len INTEGER, content TEXT,"
                    + " join_count INTEGER, feed_index INTEGER, push INTEGER, created INTEGER, feed_user INTEGER,"
                    + " reply_index INTEGER, parent_reply_index INTEGER, parent_reply_user_index INTEGER, watch INTEGER)",
            "CREATE TABLE IF NOT EXISTS FeedGroup (feed_group INTEGER PRIMARY KEY, team INTEGER, group_name TEXT,"
                    + " user_count INTEGER, member_type INTEGER, watch_feed INTEGER, write INTEGER, remove INTEGER,"
                    + " reply_write INTEGER, reply_remove INTEGER, alert_type INTEGER, alert_feed INTEGER,"
                    + " alert_reply INTEGER, star INTEGER, writable INTEGER, freeze INTEGER, new_feed_count INTEGER,"
                    + " invite INTEGER)",
            "CREATE TABLE IF NOT EXISTS FixedFeedGroups (fixed_feed_group INTEGER PRIMARY KEY)",
            "CREATE TABLE IF NOT EXISTS FeedGroupThumbnail (feed_group_id INTEGER PRIMARY KEY, team_id INTEGER,"
                    + " host TEXT, child_path TEXT)",
            "CREATE TABLE IF NOT EXISTS MyInfo (idx INTEGER PRIMARY KEY, name TEXT, email TEXT, account TEXT,"
                    + " profile_img TEXT, message TEXT, mobile TEXT, phone TEXT, birthday TEXT, extra_plain_json TEXT)",
            "CREATE TABLE IF NOT EXISTS TeamProfile (idx INTEGER PRIMARY KEY, name TEXT, status TEXT, roles TEXT,"
                    + " is_profile INTEGER, message TEXT, mobile TEXT, phone TEXT, position TEXT, job_title TEXT,"
                    + " duty TEXT, department_index INTEGER, user_status TEXT, birthday TEXT, visible_mobile INTEGER,"
                    + " visible_email INTEGER, profile_img TEXT, etc_info TEXT)"
    };

    private static final String[] TABLE_NAMES = {"TeamInfo", "UpdateTime", "DepartmentInfo", "UserInfo", "RoomInfo",
            "MessageInfo", "RoomReadCount", "RoomRemoveCount", "NotiId", "News", "FeedGroup", "FixedFeedGroups",
            "FeedGroupThumbnail", "MyInfo", "TeamProfile"};

    // made after the table lists above, which its constructor reads
    public static final DatabaseHelper instance = new DatabaseHelper(TeamUPApplication.instance);

    public final Context context;
    public final SQLiteDatabase database;
    public final SQLiteDatabase db;
    public final SQLiteDatabase sqlDb;
    public final SQLiteDatabase sqliteDatabase;
    public final SQLiteDatabase sqliteDb;
    public final SQLiteDatabase readableDatabase;
    public final SQLiteDatabase writableDatabase;
    public final SQLiteDatabase writableDb;
    public final SQLiteDatabase sqlite;

    /** The room whose chat notification was shown last, or -1. */
    public volatile long notifiedRoomId = -1;

    public DatabaseHelper(Context context) {
        this.context = context;
        String path = context.getDatabasePath(getDatabaseName(context, DATABASE_VERSION)).getPath();
        context.getDatabasePath(getDatabaseName(context, DATABASE_VERSION)).getParentFile().mkdirs();
        SQLiteDatabase opened = SQLiteDatabase.openOrCreateDatabase(path, context.getPackageName(), null);
        onCreate(opened);
        database = opened;
        db = opened;
        sqlDb = opened;
        sqliteDatabase = opened;
        sqliteDb = opened;
        readableDatabase = opened;
        writableDatabase = opened;
        writableDb = opened;
        sqlite = opened;
    }

    /** Creates the tables that are not there yet. */
    public void onCreate(SQLiteDatabase db) {
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
    }

    /** Drops every table, as when the local data is rebuilt on logout; onCreate makes them again. */
    public void dropTables(SQLiteDatabase db) {
        for (String table : TABLE_NAMES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }

    /** The database file of a schema version; UpdateStateManager looks for older ones. */
    public static String getDatabaseName(Context context, int version) {
        return context.getPackageName() + "_" + version + ".db";
    }

    public static DatabaseHelper getDatabase() {
        return instance;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /** The database under the name TeamInfoSaver reads it by. */
    public SQLiteDatabase getSqlite() {
        return getDb();
    }

    /** When a team's part (type: "organization", ...) was last synced (TeamInfoSaver). */
    public void updateSyncTime(long teamIndex, String type, long time) {
        updateTeamColumn(teamIndex, type, time);
    }

    /** ?,?,? for n values. */
    private static String placeholders(int n) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }

    private static String[] asArgs(Collection<Long> values) {
        String[] args = new String[values.size()];
        int i = 0;
        for (Long value : values) {
            args[i++] = String.valueOf(value);
        }
        return args;
    }

    /** Removes every stored row, as on logout. */
    public void clearAll() {
        database.beginTransaction();
        try {
            for (String table : TABLE_NAMES) {
                database.delete(table, null, null);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        teamCache.clear();
        notifiedRoomId = -1;
    }

    // Teams

    private TeamInfo readTeam(Cursor cursor) {
        TeamInfo team = new TeamInfo();
        team.index = cursor.getLong(cursor.getColumnIndex("idx"));
        team.name = cursor.getString(cursor.getColumnIndex("name"));
        team.status = cursor.getString(cursor.getColumnIndex("status"));
        team.diskSizeMb = cursor.getLong(cursor.getColumnIndex("diskSize"));
        team.plan = cursor.getString(cursor.getColumnIndex("licenseType"));
        team.teamId = cursor.getLong(cursor.getColumnIndex("uploadLimit"));
        return team;
    }

    /** The team, from the cache or the table; null when it is not stored. */
    public TeamInfo getTeam(long teamIndex) {
        TeamInfo cached = teamCache.get(teamIndex);
        if (cached != null) {
            return cached;
        }
        Cursor cursor = database.query(false, "TeamInfo", null, "idx = ?",
                new String[]{String.valueOf(teamIndex)}, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                TeamInfo team = readTeam(cursor);
                teamCache.put(teamIndex, team);
                return team;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /** The team's name, or "" when it is not stored. */
    public String getTeamName(long teamIndex) {
        TeamInfo team = getTeam(teamIndex);
        return team == null || team.name == null ? "" : team.name;
    }

    public ArrayList<TeamInfo> getTeams() {
        ArrayList<TeamInfo> teams = new ArrayList<>();
        Cursor cursor = database.query(false, "TeamInfo", null, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                teams.add(readTeam(cursor));
            }
        } finally {
            cursor.close();
        }
        return teams;
    }

    /** Rereads the team from the table, dropping the cached copy. */
    public void refresh(long teamIndex) {
        teamCache.remove(teamIndex);
        getTeam(teamIndex);
    }

    public void deleteTeam(long teamIndex) {
        database.delete("TeamInfo", "idx = ?", new String[]{String.valueOf(teamIndex)});
        database.delete("UpdateTime", "idx = ?", new String[]{String.valueOf(teamIndex)});
        teamCache.remove(teamIndex);
    }

    /** When the team's data of this type (such as "organization") was last loaded, or -1 if never. */
    public long getTeamLongColumn(long teamIndex, String type) {
        Cursor cursor = database.query(false, "UpdateTime", new String[]{"last_updatetime"}, "idx = ? AND type = ?",
                new String[]{String.valueOf(teamIndex), type}, null, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1L;
        } finally {
            cursor.close();
        }
    }

    public long countByType(long teamIndex, String type) {
        return getTeamLongColumn(teamIndex, type);
    }

    public void updateTeamColumn(long teamIndex, String type, long value) {
        database.insertWithOnConflict("UpdateTime", null, TeamUpUtils.toUpdateTimeValues(teamIndex, type, value),
                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    // Departments

    private List<DepartmentInfo> queryDepartments(String selection, String[] args) {
        List<DepartmentInfo> departments = new ArrayList<>();
        Cursor cursor = database.query(false, "DepartmentInfo", null, selection, args, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                departments.add(new DepartmentInfo(cursor));
            }
        } finally {
            cursor.close();
        }
        return departments;
    }

    private DepartmentInfo findDepartment(long departmentIndex) {
        List<DepartmentInfo> found = queryDepartments("idx = ?", new String[]{String.valueOf(departmentIndex)});
        return found.isEmpty() ? null : found.get(0);
    }

    public List<DepartmentInfo> getAllDepartments(long teamIndex) {
        return queryDepartments("team_index = ?", new String[]{String.valueOf(teamIndex)});
    }

    /** The stored departments among the given indexes, by index. */
    public Map<Long, DepartmentInfo> getDepartmentMap(Collection<Long> departmentIndexes) {
        Map<Long, DepartmentInfo> map = new HashMap<>();
        if (departmentIndexes.isEmpty()) {
            return map;
        }
        for (DepartmentInfo department : queryDepartments("idx IN (" + placeholders(departmentIndexes.size()) + ")",
                asArgs(departmentIndexes))) {
            map.put(department.index, department);
        }
        return map;
    }

    public Map<Long, DepartmentInfo> getDepartmentInfo(Collection<Long> departmentIndexes) {
        return getDepartmentMap(departmentIndexes);
    }

    /** The department's name, or the team's name for index 0 or a department not stored. */
    public String getDepartmentName(TeamInfo team, long departmentIndex) {
        DepartmentInfo department = departmentIndex > 0 ? findDepartment(departmentIndex) : null;
        if (department != null) {
            return department.name;
        }
        return team == null || team.name == null ? "" : team.name;
    }

    /**
     * The names from the top department down to this one, joined by " > " and led by prefix when
     * it is not empty: "Team > Sales > Seoul".
     */
    public String getCurrentDepartmentPath(String prefix, long departmentIndex) {
        ArrayList<String> names = new ArrayList<>();
        long index = departmentIndex;
        // The depth bound stops a parent loop in bad data.
        for (int depth = 0; index > 0 && depth < 64; depth++) {
            DepartmentInfo department = findDepartment(index);
            if (department == null) {
                break;
            }
            names.add(0, department.name);
            index = department.parent;
        }
        if (prefix != null && !prefix.isEmpty()) {
            names.add(0, prefix);
        }
        return android.text.TextUtils.join(" > ", names);
    }

    /** The path of the parent department followed by name. */
    public String getDepartmentPath(String name, long parentIndex) {
        String parentPath = getCurrentDepartmentPath("", parentIndex);
        if (name == null || name.isEmpty()) {
            return parentPath;
        }
        return parentPath.isEmpty() ? name : parentPath + " > " + name;
    }

    /** The row that leads from a department back up to its parent (or to the team, at the top). */
    public ParentInfo getParentInfo(long teamIndex, long departmentIndex) {
        ParentInfo parentInfo = new ParentInfo();
        parentInfo.teamIndex = teamIndex;
        DepartmentInfo department = findDepartment(departmentIndex);
        long parentIndex = department == null ? 0 : department.parent;
        DepartmentInfo parent = parentIndex > 0 ? findDepartment(parentIndex) : null;
        parentInfo.index = parentIndex;
        parentInfo.id = parentIndex;
        parentInfo.name = parent != null ? parent.name : getTeamName(teamIndex);
        return parentInfo;
    }

    /** Stores the departments under the given team, replacing rows with the same index. */
    public void updateDepartments(long teamIndex, List<DepartmentInfo> departments) {
        database.beginTransaction();
        try {
            for (DepartmentInfo department : departments) {
                department.teamIndex = teamIndex;
                database.insertWithOnConflict("DepartmentInfo", null, TeamUpUtils.toDepartmentValuesWithTeam(department),
                        android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void saveDepartments(long teamIndex, List<DepartmentInfo> departments) {
        updateDepartments(teamIndex, departments);
    }

    public void insertDepartments(long teamIndex, List<DepartmentInfo> departments) {
        updateDepartments(teamIndex, departments);
    }

    // Users

    /** Stores the team's users, removing those marked deleted. */
    public void saveUsers(long teamIndex, List<UserInfo> users) {
        TeamUpUtils.insertOrUpdateFullUsers(this, teamIndex, users);
    }

    private UserInfo queryUser(String selection, String[] args) {
        Cursor cursor = database.query(false, "UserInfo", null, selection, args, null, null, null, "1");
        try {
            List<UserInfo> users = TeamUpUtils.readUserInfoList(this, cursor);
            return users.isEmpty() ? null : users.get(0);
        } finally {
            cursor.close();
        }
    }

    /** The user's primary profile in the team, or an "unknown user" placeholder. */
    public UserInfo getUserInfo(long teamIndex, long userIndex) {
        return TeamUpUtils.getPrimaryUser(this, teamIndex, userIndex);
    }

    /** The user's profile in the given organization, or null when it is not stored. */
    public UserInfo getFullUserInfo(long teamIndex, long userIndex, long organizationIndex) {
        return queryUser("team_index = ? AND idx = ? AND organization_index = ?", new String[]{
                String.valueOf(teamIndex), String.valueOf(userIndex), String.valueOf(organizationIndex)});
    }

    /** Any stored profile of the user, or null. */
    public UserInfo findUser(long userIndex) {
        return queryUser("idx = ?", new String[]{String.valueOf(userIndex)});
    }

    /** Sets status ("block", "approval", ...) on the users of the team. */
    public void updateUserState(long teamIndex, List<Long> userIndexes, String status) {
        if (userIndexes == null || userIndexes.isEmpty()) {
            return;
        }
        String[] args = new String[userIndexes.size() + 2];
        args[0] = status;
        args[1] = String.valueOf(teamIndex);
        for (int i = 0; i < userIndexes.size(); i++) {
            args[i + 2] = String.valueOf(userIndexes.get(i));
        }
        database.execSQL("UPDATE UserInfo SET status = ? WHERE team_index = ? AND idx IN ("
                + placeholders(userIndexes.size()) + ")", args);
    }

    /** The signed-in user's index, from the stored profile; 0 before it is stored. */
    public long currentUserIndex() {
        Cursor cursor = database.query(false, "MyInfo", new String[]{"idx"}, null, null, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    // Rooms and messages

    private List<RoomInfo> queryRooms(String selection, String[] args) {
        List<RoomInfo> rooms = new ArrayList<>();
        // in the list's order (RoomInfo.compareTo): pinned rooms by pin order, then rooms with unread
        // messages, then the newest
        Cursor cursor = database.query(false, "RoomInfo", null, selection, args, null, null,
                "pinstate = 1 DESC, CASE WHEN pinstate = 1 THEN pinseq END DESC, newcount > 0 DESC, created DESC", null);
        try {
            while (cursor.moveToNext()) {
                rooms.add(new RoomInfo(cursor));
            }
        } finally {
            cursor.close();
        }
        return rooms;
    }

    /** The team's rooms; type "active" leaves out rooms with state 0. */
    public List<RoomInfo> getRooms(long teamIndex, String type) {
        if ("active".equals(type)) {
            return queryRooms("team = ? AND state != 0", new String[]{String.valueOf(teamIndex)});
        }
        return queryRooms("team = ?", new String[]{String.valueOf(teamIndex)});
    }

    /** The stored room, or null. */
    public RoomInfo getRoom(long roomId) {
        List<RoomInfo> rooms = queryRooms("room = ?", new String[]{String.valueOf(roomId)});
        return rooms.isEmpty() ? null : rooms.get(0);
    }

    public RoomInfo getRoomInfo(long roomId) {
        return getRoom(roomId);
    }

    public RoomInfo findRoom(long roomId) {
        return getRoom(roomId);
    }

    public void saveRoom(RoomInfo room) throws IOException {
        database.insertWithOnConflict("RoomInfo", null, TeamUpUtils.toRoomValues(room),
                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Stores the room's row again, as it is now. */
    public void updateRoomInfo(RoomInfo room) throws IOException {
        saveRoom(room);
    }

    public void insertRooms(List<RoomInfo> rooms) throws IOException {
        database.beginTransaction();
        try {
            for (RoomInfo room : rooms) {
                saveRoom(room);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void clearRooms() {
        database.delete("RoomInfo", null, null);
    }

    public void deleteRoom(long roomId) {
        database.delete("RoomInfo", "room = ?", new String[]{String.valueOf(roomId)});
        database.delete("MessageInfo", "room = ?", new String[]{String.valueOf(roomId)});
    }

    /** Marks every message of the room as read. */
    public void markRoomRead(long roomId) {
        ContentValues values = new ContentValues();
        values.put("newcount", 0);
        database.update("RoomInfo", values, "room = ?", new String[]{String.valueOf(roomId)});
    }

    public void updateChatState(long teamIndex, long roomId, long messageId, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        database.update("MessageInfo", values, "team = ? AND room = ? AND msg = ?",
                new String[]{String.valueOf(teamIndex), String.valueOf(roomId), String.valueOf(messageId)});
    }

    /** Sets the stored type of one message (a vote message becomes 12 or 13 once voting on it ends). */
    public void updateMessageType(long teamIndex, long roomId, long messageId, int type) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        database.update("MessageInfo", values, "team = ? AND room = ? AND msg = ?",
                new String[]{String.valueOf(teamIndex), String.valueOf(roomId), String.valueOf(messageId)});
    }

    // Notifications

    /** Remembers the room of a chat notification, so opening that room can clear it. */
    public void saveNotification(Object notification) {
        if (notification instanceof ChatNotification && ((ChatNotification) notification).room != null) {
            notifiedRoomId = ((ChatNotification) notification).room.roomId;
        }
    }

    public long getNotifiedRoomId() {
        return notifiedRoomId;
    }

    public void clearNotifiedRoom() {
        notifiedRoomId = -1;
    }

    /** Forgets the notification ids kept for the feed's replies. */
    public void deleteNotiId(long feedId) {
        database.delete("NotiId", "type = 3 AND feed = ?", new String[]{String.valueOf(feedId)});
    }

    public ContentValues toNewsValues(NewsInfo news, int watch) {
        return TeamUpUtils.toNewsValues(news, watch);
    }

    // Feed groups

    public void saveFeedGroups(List<FeedGroupInfo> feedGroups) {
        database.beginTransaction();
        try {
            for (FeedGroupInfo feedGroup : feedGroups) {
                database.insertWithOnConflict("FeedGroup", null, TeamUpUtils.toFeedGroupValues(feedGroup),
                        android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Removes the feed groups and their thumbnails. */
    public void delete(List<FeedGroupInfo> feedGroups) {
        for (FeedGroupInfo feedGroup : feedGroups) {
            String[] args = {String.valueOf(feedGroup.feedGroupId)};
            database.delete("FeedGroup", "feed_group = ?", args);
            database.delete("FeedGroupThumbnail", "feed_group_id = ?", args);
        }
    }

    /** The text shown beside a feed group: its team's name. */
    public String getExtraText(long teamIndex) {
        return getTeamName(teamIndex);
    }

    public void saveThumbnail(long teamIndex, long feedGroupId, ThumbnailInfo thumbnail) {
        database.insertWithOnConflict("FeedGroupThumbnail", null,
                TeamUpUtils.toThumbnailValues(thumbnail, teamIndex, feedGroupId),
                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The feed group's stored thumbnail, or null. */
    public ThumbnailInfo getThumbnail(long teamIndex, long feedGroupId) {
        Cursor cursor = database.query(false, "FeedGroupThumbnail", null, "team_id = ? AND feed_group_id = ?",
                new String[]{String.valueOf(teamIndex), String.valueOf(feedGroupId)}, null, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ThumbnailInfo thumbnail = new ThumbnailInfo();
            thumbnail.host = cursor.getString(cursor.getColumnIndex("host"));
            thumbnail.childPath = cursor.getString(cursor.getColumnIndex("child_path"));
            return thumbnail;
        } finally {
            cursor.close();
        }
    }

    public ThumbnailInfo loadThumbnail(long teamIndex, long feedGroupId) {
        return getThumbnail(teamIndex, feedGroupId);
    }
}
