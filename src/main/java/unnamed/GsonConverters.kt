package unnamed

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.extra.Extras
import com.peltavex.teamup.data.model.vote.PreVote

/**
 * Room column converters. An empty string maps to null for the nullable object types.
 */
class GsonConverters {
    private val gson = Gson()

    @TypeConverter
    fun fromPreVote(json: String): PreVote? {
        if (json.isEmpty()) return null
        return gson.fromJson(json, PreVote::class.java)
    }

    @TypeConverter
    fun typeToInt(type: MessageType): Int {
        // Values are stored by ordinal, so reordering MessageType constants changes what stored
        // rows mean.
        return type.ordinal
    }

    @TypeConverter
    fun typeFromInt(i: Int): MessageType {
        // first throws NoSuchElementException when no constant has that ordinal.
        return MessageType.values().first { i == it.ordinal }
    }

    @TypeConverter
    fun fromParentMessage(json: String): ParentMessageItem? {
        if (json.isEmpty()) return null
        return gson.fromJson(json, ParentMessageItem::class.java)
    }

    @TypeConverter
    fun jsonToExtensions(json: String): Extras? {
        if (json.isEmpty()) return null
        return gson.fromJson(json, Extras::class.java)
    }

    @TypeConverter
    fun jsonToFileInfo(json: String): FileInfo? {
        if (json.isEmpty()) return null
        return  gson.fromJson(json, FileInfo::class.java)
    }

    @TypeConverter
    fun jsonToLongList(json: String): List<Long> {
        // The TypeToken keeps the List<Long> element type, which a plain class literal would lose.
        return gson.fromJson(json, object : TypeToken<List<Long>>() {}.type)
    }
}
