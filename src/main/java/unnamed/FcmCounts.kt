/*
 * Holds counters read from a push message's string map: a time plus chat, inform and noteinform
 * counts, each -1 when missing or not a number. Equality and hash rest on time alone. As a push
 * event it reports type "counts", has no event and never expires.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo

class FcmCounts : PushEvent {

    val time: Long
    val chat: Int
    val inform: Int
    val noteInform: Int

    constructor(rawDataFromFcm: Map<String, String>) {
        time = parseLongOrDefault(rawDataFromFcm["time"])
        chat = parseLongOrDefault(rawDataFromFcm["chat"]).toInt()
        inform = parseLongOrDefault(rawDataFromFcm["inform"]).toInt()
        // The badge value is parsed but not kept.
        parseLongOrDefault(rawDataFromFcm["badge"])
        this.noteInform = parseLongOrDefault(rawDataFromFcm["noteinform"]).toInt()
    }

    /**
     * Null gives -1 through the elvis, and a non-numeric string gives -1 through the catch, e.g.
     * "12" gives 12 and "x" gives -1.
     */
    private fun parseLongOrDefault(string: String?): Long {
        return try {
            string?.toLong()
        } catch (ignored: Exception) {
            -1L
        } ?: -1L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as FcmCounts

        return time == other.time
    }

    override fun hashCode(): Int = time.hashCode()

    override fun type() = "counts"

    override fun getEvent(): EventInfo? {
        return null
    }

    override fun isExpired(time: Long): Boolean {
        return false
    }
}
