/*
 * Converts between Room column values and model objects. Nested objects and lists of Long are
 * written as JSON text through one shared Gson instance, and SendingState is stored as an Int.
 * Each object writer turns null into an empty string, and the matching reader turns an empty
 * string back into null, so an absent value survives a round trip.
 */
package unnamed

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.extra.Extras
import com.peltavex.teamup.data.model.vote.PreVote

class GsonConverters {
    private val gson = Gson()

    // Rows from before a migration hold NULL in the columns it added.
    @TypeConverter
    fun fromPreVote(json: String?): PreVote? {
        // An empty string is what preVoteToJson writes for a null PreVote, so it also reads back
        // as null.
        if (json.isNullOrEmpty()) return null
        return gson.fromJson(json, PreVote::class.java)
    }

    @TypeConverter
    fun preVoteToJson(preVote: PreVote?): String = preVote?.let(gson::toJson) ?: ""

    @TypeConverter
    fun typeToInt(type: SendingState): Int {
        // Values are stored by ordinal, so reordering SendingState constants changes what stored
        // rows mean.
        return type.ordinal
    }

    @TypeConverter
    fun typeFromInt(i: Int): SendingState {
        // first throws NoSuchElementException when no constant has ordinal i, for example a stored
        // 5 when only three constants exist.
        return SendingState.values().first { i == it.ordinal }
    }

    @TypeConverter
    fun fromParentMessage(json: String?): ParentMessageItem? {
        // An empty string is what parentMessageToJson writes for null, so it reads back as null
        // here too.
        if (json.isNullOrEmpty()) return null
        return gson.fromJson(json, ParentMessageItem::class.java)
    }

    @TypeConverter
    fun parentMessageToJson(item: ParentMessageItem?): String = item?.let(gson::toJson) ?: ""

    @TypeConverter
    fun jsonToExtensions(json: String): Extras? {
        if (json.isEmpty()) return null
        return gson.fromJson(json, Extras::class.java)
    }

    @TypeConverter
    fun extensionsToJson(extras: Extras?): String = extras?.let(gson::toJson) ?: ""

    @TypeConverter
    fun jsonToFileInfo(json: String): FileInfo? {
        if (json.isEmpty()) return null
        return  gson.fromJson(json, FileInfo::class.java)
    }

    @TypeConverter
    fun fileInfoToJson(file: FileInfo?): String = file?.let(gson::toJson) ?: ""

    @TypeConverter
    fun jsonToLongList(json: String): List<Long> {
        // The anonymous TypeToken keeps the generic List<Long> type for Gson. There is no
        // empty-string check here because longListToJson always writes a JSON array, for example
        // listOf(1L, 2L) becomes [1,2].
        return gson.fromJson(json, object : TypeToken<List<Long>>() {}.type)
    }

    @TypeConverter
    fun longListToJson(list: List<Long>): String = gson.toJson(list)
}
