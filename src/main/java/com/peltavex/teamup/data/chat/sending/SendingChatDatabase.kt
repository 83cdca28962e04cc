/*
 * Room database with one table of SendingChat entities at schema version 3, using Gson-based type
 * converters for non-primitive fields. Two migration objects in the companion upgrade older files
 * step by step, each adding a nullable TEXT column to room_sending_chat.
 */
package com.peltavex.teamup.data.chat.sending

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import unnamed.GsonConverters

@Database(
    entities = [SendingChat::class],
    version = 3
)
@TypeConverters(GsonConverters::class)
abstract class SendingChatDatabase : RoomDatabase() {

    abstract fun getSendingChatDao(): SendingChatDao

    /**
     * Runs the DAO delete on the calling thread.
     */
    fun delete(uuid: Long) {
        getSendingChatDao().delete(uuid)
    }

    companion object {

        var instance: SendingChatDatabase? = null

        val migration1To2 = Migration1To2()
        val migration2To3 = Migration2To3()

        class Migration1To2 : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get NULL in the new column.
                database.execSQL("ALTER TABLE room_sending_chat ADD COLUMN parent_message_item TEXT")
            }
        }

        class Migration2To3 : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE room_sending_chat ADD COLUMN pre_vote TEXT")
            }
        }

    }

}
