/*
 * Opens a database whose only data table is room_sending_chat, in the way Room's open delegates
 * do. onCreate builds the schema and writes an identity hash into row 42 of room_master_table.
 * onOpen compares that stored hash with the current and legacy hashes, and only on a match sets up
 * the invalidation tracker's temporary change log and triggers. onUpgrade chains registered
 * migrations from the old version to the new one and checks the resulting table against the
 * expected columns. When no chain exists, it drops and recreates the table if destructive
 * migration is allowed. config must be a SendingChatDatabaseDelegate, because every method casts
 * it to reach callbacks, the tracker and the database reference.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SendingChatOpenHelper extends SupportSQLiteOpenHelper.RoomOpenDelegate {
    public final OpenConfig config;
    /**
     * onOpen compares the stored hash against this value and legacyIdentityHash; createMasterTable
     * writes this value.
     */
    public final String identityHash;
    public final String legacyIdentityHash;
    /**
     * onUpgrade reads the migrations and destructive-migration settings from it. onOpen sets it to
     * null after a successful open; with null, onUpgrade ends in the "migration required"
     * exception.
     */
    public RoomDatabase database;

    public SendingChatOpenHelper(RoomDatabase roomDatabase, OpenConfig config, String identityHash, String legacyIdentityHash) {
        // The schema version comes from the config and is handed to the superclass.
        super(config.version);
        this.database = roomDatabase;
        this.config = config;
        this.identityHash = identityHash;
        this.legacyIdentityHash = legacyIdentityHash;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // createMasterTable writes identityHash into row 42.
        createMasterTable(db);
        db.execSQL("CREATE TABLE IF NOT EXISTS `room_sending_chat` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_index` INTEGER NOT NULL, `team_index` INTEGER NOT NULL, `room_index` INTEGER NOT NULL, `content` TEXT NOT NULL, `create_unix` INTEGER NOT NULL, `chat_file` TEXT, `chat_extra` TEXT, `tag_feeds` TEXT NOT NULL, `sending_state` INTEGER NOT NULL, `parent_message_item` TEXT, `pre_vote` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keyed on id 42 replaces the row that createMasterTable wrote, so after
        // onCreate row 42 holds this literal.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9b01810e3d9000b5569b2c1fa5f33b30\")");
        // A config of any other OpenConfig type makes this cast throw ClassCastException.
        SendingChatDatabaseDelegate delegate = (SendingChatDatabaseDelegate) this.config;
        List<BaseRoomDatabase.Callback> callbacks = delegate.config.callbacks;
        if (callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                // A null callback makes throw null raise a NullPointerException; non-null
                // callbacks are only checked here, not called.
                if (delegate.config.callbacks.get(i) == null) {
                    throw null;
                }
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        boolean hasMasterTable;
        String storedHash = null;
        // Returns one row holding 1 if the master table exists and no row otherwise, as in a
        // database that has just been made.
        Cursor query = db.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name='room_master_table'");
        try {
            boolean found = false;
            if (query.moveToFirst() && query.getInt(0) != 0) {
                found = true;
            }
            hasMasterTable = found;
        } finally {
            query.close();
        }
        if (hasMasterTable) {
            // storedHash stays null if the table or row 42 is missing.
            Cursor hashQuery = db.query(new SimpleSQLiteQuery("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1"));
            try {
                if (hashQuery.moveToFirst()) {
                    storedHash = hashQuery.getString(0);
                }
            } finally {
                hashQuery.close();
            }
        }
        // identityHash.equals(null) is false, so a missing hash fails both checks and leads to the
        // exception below.
        if (this.identityHash.equals(storedHash) || this.legacyIdentityHash.equals(storedHash)) {
            SendingChatDatabaseDelegate delegate = (SendingChatDatabaseDelegate) this.config;
            delegate.config.database = db;
            InvalidationTracker invalidationTracker = delegate.config.invalidationTracker;
            // The lock and the initialized check inside it make the tracker's setup run only once,
            // even if opens overlap.
            synchronized (invalidationTracker) {
                if (!invalidationTracker.initialized) {
                    db.beginTransaction();
                    try {
                        db.execSQL("PRAGMA temp_store = MEMORY;");
                        db.execSQL("PRAGMA recursive_triggers='ON';");
                        // Each logged change gets a rising version; table_id says which tracked
                        // table changed.
                        db.execSQL("CREATE TEMP TABLE room_table_modification_log(version INTEGER PRIMARY KEY AUTOINCREMENT, table_id INTEGER)");
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    // Triggers are synced only after the log table exists, because they write rows
                    // into it.
                    invalidationTracker.syncTriggers(db);
                    // Keeps only the newest version for each table_id. Example: rows (1,t0),
                    // (2,t0) and (3,t1) leave only 2 and 3.
                    invalidationTracker.cleanupStatement = db.compileStatement("DELETE FROM room_table_modification_log WHERE version NOT IN( SELECT MAX(version) FROM room_table_modification_log GROUP BY table_id)");
                    // The flag is set last, so an exception in the steps above leaves the tracker
                    // uninitialized and a later open tries again.
                    invalidationTracker.initialized = true;
                }
            }
            SendingChatDatabaseDelegate openDelegate = (SendingChatDatabaseDelegate) this.config;
            if (openDelegate != null) {
                List<BaseRoomDatabase.Callback> list = openDelegate.config.callbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (openDelegate.config.callbacks.get(i) == null) {
                            throw null;
                        }
                    }
                }
                // Clearing the reference here marks the open as finished.
                this.database = null;
                return;
            }
            // Reached only when config is null, which throws a NullPointerException.
            throw null;
        }
        throw new IllegalStateException("Room cannot verify the data integrity. Looks like you've changed schema but forgot to update the version number. You can simply fix this by increasing the version number.");
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        boolean migrated;
        List<Migration> findMigrationPath;
        // With no database, the migration steps are skipped and the fallback below throws.
        RoomDatabase roomDatabase = this.database;
        boolean upgrade = true;
        if (roomDatabase != null) {
            BaseRoomDatabase.MigrationContainer migrationContainer = roomDatabase.migrationContainer;
            if (migrationContainer != null) {
                // With equal versions the path is empty, so no migration runs, but the table check
                // below still runs.
                if (oldVersion == newVersion) {
                    findMigrationPath = Collections.emptyList();
                } else {
                    if (newVersion <= oldVersion) {
                        upgrade = false;
                    }
                    ArrayList arrayList = new ArrayList();
                    // To upgrade, each target list is scanned from its last index down; to
                    // downgrade, it is scanned from index 0 up.
                    int step = upgrade ? -1 : 1;
                    int version = oldVersion;
                    while (true) {
                        if (upgrade) {
                            if (version >= newVersion) {
                                findMigrationPath = arrayList;
                                break;
                            }
                        } else if (version <= newVersion) {
                            findMigrationPath = arrayList;
                            break;
                        }
                        // Migrations are grouped by start version, each holding a list keyed by
                        // end version; a start version with no entry leaves no path.
                        KeyedList targets = (KeyedList) migrationContainer.migrations.get(version);
                        if (targets == null) {
                            findMigrationPath = null;
                            break;
                        }
                        // pick the target farthest towards newVersion that does not overshoot it
                        int index = targets.size();
                        int end;
                        if (upgrade) {
                            index--;
                            end = -1;
                        } else {
                            end = index;
                            index = 0;
                        }
                        boolean found = false;
                        int nextVersion = version;
                        while (true) {
                            if (index == end) {
                                break;
                            }
                            int keyAt = targets.keyAt(index);
                            // Example upgrade from 1 to 4 with targets keyed 2, 3 and 5: 5
                            // overshoots and is skipped, 3 is taken, and the search goes on from
                            // version 3 and needs a target no higher than 4.
                            if ((upgrade && keyAt <= newVersion && keyAt > version) || (!upgrade && keyAt >= newVersion && keyAt < version)) {
                                arrayList.add(targets.valueAt(index));
                                nextVersion = keyAt;
                                found = true;
                                break;
                            }
                            index += step;
                        }
                        if (found) {
                            version = nextVersion;
                        } else {
                            // No target between the current and new version makes the whole path
                            // null, which sends control to the destructive fallback.
                            findMigrationPath = null;
                            break;
                        }
                    }
                }
                if (findMigrationPath != null) {
                    // Migrations run in path order, each one starting from the previous one's end
                    // version.
                    for (Migration migration : findMigrationPath) {
                        migration.migrate(db);
                    }
                    if (((SendingChatDatabaseDelegate) this.config) != null) {
                        // Expected shape, with Column arguments name, type, not-null and
                        // primary-key position. uuid has position 1; the others have 0, meaning
                        // they are not part of the key. Foreign keys and indices are expected to
                        // be empty.
                        HashMap hashMap = new HashMap(12);
                        hashMap.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1));
                        hashMap.put("server_index", new TableInfo.Column("server_index", "INTEGER", true, 0));
                        hashMap.put("team_index", new TableInfo.Column("team_index", "INTEGER", true, 0));
                        hashMap.put("room_index", new TableInfo.Column("room_index", "INTEGER", true, 0));
                        hashMap.put("content", new TableInfo.Column("content", "TEXT", true, 0));
                        hashMap.put("create_unix", new TableInfo.Column("create_unix", "INTEGER", true, 0));
                        hashMap.put("chat_file", new TableInfo.Column("chat_file", "TEXT", false, 0));
                        hashMap.put("chat_extra", new TableInfo.Column("chat_extra", "TEXT", false, 0));
                        hashMap.put("tag_feeds", new TableInfo.Column("tag_feeds", "TEXT", true, 0));
                        hashMap.put("sending_state", new TableInfo.Column("sending_state", "INTEGER", true, 0));
                        hashMap.put("parent_message_item", new TableInfo.Column("parent_message_item", "TEXT", false, 0));
                        hashMap.put("pre_vote", new TableInfo.Column("pre_vote", "TEXT", false, 0));
                        TableInfo tableInfo = new TableInfo("room_sending_chat", hashMap, new HashSet(0), new HashSet(0));

                        // read the columns as they exist in the database
                        HashMap<String, TableInfo.Column> columns = new HashMap<>();
                        Cursor columnCursor = db.query("PRAGMA table_info(`room_sending_chat`)");
                        try {
                            // If the table is missing, no columns are read, and the comparison
                            // below fails.
                            if (columnCursor.getColumnCount() > 0) {
                                int nameIndex = columnCursor.getColumnIndex("name");
                                int typeIndex = columnCursor.getColumnIndex("type");
                                int notNullIndex = columnCursor.getColumnIndex("notnull");
                                int primaryKeyIndex = columnCursor.getColumnIndex("pk");
                                while (columnCursor.moveToNext()) {
                                    String name = columnCursor.getString(nameIndex);
                                    String type = columnCursor.getString(typeIndex);
                                    // SQLite reports notnull as 0 or 1, and pk as the column's
                                    // 1-based position in the primary key, or 0.
                                    boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                                    int primaryKeyPosition = columnCursor.getInt(primaryKeyIndex);
                                    columns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition));
                                }
                            }
                        } finally {
                            columnCursor.close();
                        }

                        // read the foreign keys, one entry per key id
                        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>();
                        Cursor foreignKeyCursor = db.query("PRAGMA foreign_key_list(`room_sending_chat`)");
                        try {
                            int idIndex = foreignKeyCursor.getColumnIndex("id");
                            int sequenceIndex = foreignKeyCursor.getColumnIndex("seq");
                            int tableIndex = foreignKeyCursor.getColumnIndex("table");
                            int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
                            int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
                            // Every column pair of every foreign key is read before the loop. Only
                            // the row with seq 0 starts a key, and the loop then collects all
                            // pairs with that id. Example: a key with id 0 on two columns has rows
                            // seq 0 and seq 1 and gives one ForeignKey with two from and two to
                            // columns.
                            List<TableInfo.ForeignKeyWithSequence> mappings = TableInfo.readForeignKeyFieldMappings(foreignKeyCursor);
                            int count = foreignKeyCursor.getCount();
                            for (int position = 0; position < count; position++) {
                                foreignKeyCursor.moveToPosition(position);
                                if (foreignKeyCursor.getInt(sequenceIndex) != 0) {
                                    continue;
                                }
                                int id = foreignKeyCursor.getInt(idIndex);
                                ArrayList<String> fromColumns = new ArrayList<>();
                                ArrayList<String> toColumns = new ArrayList<>();
                                for (TableInfo.ForeignKeyWithSequence mapping : mappings) {
                                    if (mapping.id == id) {
                                        fromColumns.add(mapping.from);
                                        toColumns.add(mapping.to);
                                    }
                                }
                                foreignKeys.add(new TableInfo.ForeignKey(foreignKeyCursor.getString(tableIndex),
                                        foreignKeyCursor.getString(onDeleteIndex), foreignKeyCursor.getString(onUpdateIndex),
                                        fromColumns, toColumns));
                            }
                        } finally {
                            foreignKeyCursor.close();
                        }

                        // read the indices created by CREATE INDEX; null when they cannot be read
                        HashSet<TableInfo.Index> indices;
                        Cursor indexCursor = db.query("PRAGMA index_list(`room_sending_chat`)");
                        try {
                            int indexNameIndex = indexCursor.getColumnIndex("name");
                            int originIndex = indexCursor.getColumnIndex("origin");
                            int uniqueIndex = indexCursor.getColumnIndex("unique");
                            if (indexNameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                                indices = null;
                            } else {
                                indices = new HashSet<>();
                                while (indexCursor.moveToNext()) {
                                    if (!"c".equals(indexCursor.getString(originIndex))) {
                                        continue;
                                    }
                                    TableInfo.Index index = TableInfo.readIndex(db, indexCursor.getString(indexNameIndex),
                                            indexCursor.getInt(uniqueIndex) == 1);
                                    // Index details that cannot be read leave the whole set null.
                                    if (index == null) {
                                        indices = null;
                                        break;
                                    }
                                    indices.add(index);
                                }
                            }
                        } finally {
                            indexCursor.close();
                        }

                        TableInfo read = new TableInfo("room_sending_chat", columns, foreignKeys, indices);
                        // A mismatch throws, showing the expected and the found table
                        // descriptions.
                        if (!tableInfo.equals(read)) {
                            throw new IllegalStateException("Migration didn't properly handle room_sending_chat(com.peltavex.teamup.data.chat.sending.SendingChat).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                        }
                        // A successful migration writes identityHash into row 42.
                        createMasterTable(db);
                        migrated = true;
                    } else {
                        // Reached only when config is null.
                        throw null;
                    }
                } else {
                    // No migration path leaves migrated false, so the destructive fallback below
                    // decides what happens.
                    migrated = false;
                }
            } else {
                // A database without a migration container makes throw null raise a
                // NullPointerException.
                throw null;
            }
        } else {
            migrated = false;
        }
        if (!migrated) {
            RoomDatabase fallbackDatabase = this.database;
            if (fallbackDatabase != null) {
                boolean migrationRequired;
                if (!fallbackDatabase.destructiveMigrationEnabled) {
                    Set<Integer> versions = fallbackDatabase.destructiveMigrationVersions;
                    // If destructive migration is not allowed in general, it is allowed only from
                    // versions in this set. Example: with the set {3}, old version 3 drops and
                    // recreates the table, while old version 2 throws.
                    migrationRequired = versions == null || !versions.contains(oldVersion);
                } else {
                    migrationRequired = false;
                }
                if (!migrationRequired) {
                    // recreate the schema from scratch
                    db.execSQL("DROP TABLE IF EXISTS `room_sending_chat`");
                    db.execSQL("CREATE TABLE IF NOT EXISTS `room_sending_chat` (`uuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_index` INTEGER NOT NULL, `team_index` INTEGER NOT NULL, `room_index` INTEGER NOT NULL, `content` TEXT NOT NULL, `create_unix` INTEGER NOT NULL, `chat_file` TEXT, `chat_extra` TEXT, `tag_feeds` TEXT NOT NULL, `sending_state` INTEGER NOT NULL, `parent_message_item` TEXT, `pre_vote` TEXT)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                    // As in onCreate, row 42 ends up holding this literal, not identityHash.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9b01810e3d9000b5569b2c1fa5f33b30\")");
                    return;
                }
            }
            // Also thrown when the database reference is null, because then no fallback settings
            // can be read.
            throw new IllegalStateException(StringBuilders.newBuilder("A migration from ", oldVersion, " to ", newVersion, " was required but not found. Please provide the ") + "necessary Migration path via " + "RoomDatabase.Builder.addMigration(Migration ...) or allow for " + "destructive migrations via one of the " + "RoomDatabase.Builder.fallbackToDestructiveMigration* methods.");
        }
    }

    public final void createMasterTable(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // identityHash is placed inside the SQL string, between double quotes.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"" + this.identityHash + "\")");
    }

    /**
     * Carries the schema version that the constructor passes to the superclass.
     */
    public static abstract class OpenConfig {
        public final int version;

        public OpenConfig(int version) {
            this.version = version;
        }
    }
}
