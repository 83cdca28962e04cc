/*
 * Fetches a team's inbox and sent notes from the REST client as RxJava Singles and maps each raw
 * entry to an app model. Inbox pages go through summaryMapper and sent pages through noteMapper,
 * which turns receive and cc users into TimeRange values via toNoteReceiver. Every server time is
 * passed through toMillis, which multiplies it by 1000, and absent times become -1. Each instance
 * method forwards to a @JvmStatic companion function that takes the repository as an explicit
 * argument.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.note.NoteDetailReceiverEntry
import com.peltavex.teamup.api.retrofit.response.note.NoteEntry
import com.peltavex.teamup.api.retrofit.response.note.NoteReceiverEntry
import com.peltavex.teamup.api.retrofit.response.note.NoteSearchEntry
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import com.peltavex.teamup.data.model.InitNewsCountInfo

class NoteRepository(val restApi: TeamUpApiClient, val localSource: NoteWayRepository) {

    /** The team counts last fetched for the note screens; the note list reads its unread count from them. */
    val noteCountObservable: PublishSubject<InitNewsCountInfo> = PublishSubject.create()

    /** The local store of fetched notes, as NoteListConsumer2 names it. */
    val noteStore: NoteWayRepository? get() = localSource

    /**
     * Missing receivers become an empty list and a missing sendTime becomes -1. A null
     * status uses index 0, and an out-of-range index falls back to UNKNOWN.
     */
    val noteMapper: (NoteEntry) -> NoteSentDetail = { note: NoteEntry ->
        val receivers = note.receiveUsers?.map { item -> toNoteReceiver(this, item) } ?: emptyList()
        val ccList = note.ccUsers?.map { item -> toNoteReceiver(this, item) }
        NoteSentDetail(
            note.teamIndex,
            note.noteIndex,
            note.title.orEmpty(),
            toMillis(note.createdTime),
            note.fileCount,
            note.sendUserIndex,
            receivers,
            note.sendTime?.let { toMillis(it) } ?: -1L,
            PostState.values().getOrElse((note.status ?: 0L).toInt()) { PostState.UNKNOWN }
        )
    }

    /**
     * Maps an inbox entry. A null readTime gives -1, and any other value is multiplied by 1000, so
     * readTime 1700 gives 1700000.
     */
    val summaryMapper: (NoteEntry) -> NoteInboxWrapper = {
        NoteInboxWrapper(
            it.teamIndex,
            it.noteIndex,
            it.title.orEmpty(),
            toMillis(it.createdTime),
            it.fileCount,
            it.sendUserIndex,
            it.readTime?.let { time -> toMillis(time) } ?: -1L
        )
    }

    /**
     * The team index comes from the caller, not from the entry, and receivers are reduced to their
     * user indexes. Status is resolved as in noteMapper: null uses index 0, and a status such as
     * 99 that lies past the end of PostState.values() gives UNKNOWN.
     */
    val searchMapper: (Long, NoteSearchEntry) -> NoteReceivedItem = { teamIndex, note ->
        NoteReceivedItem(
            teamIndex,
            note.noteIndex,
            note.sendUserIndex,
            note.title,
            toMillis(note.createdTime),
            note.receiveUsers.map { it.userIndex },
            PostState.values().getOrElse((note.status ?: 0L).toInt()) { PostState.UNKNOWN }
        )
    }

    /**
     * Multiplies by 1000, so 5 becomes 5000; Long multiplication wraps silently for inputs above
     * Long.MAX_VALUE / 1000.
     */
    fun toMillis(time: Long): Long = time * 1000

    /**
     * These instance methods let Kotlin callers skip passing the repository; the work happens in
     * the companion functions.
     */
    fun fetchInbox(teamIndex: Long, limit: Int, isFuture: Boolean, baseIndex: Long, filter: TeamUpApiClient.NoticeFilter) = fetchInbox(this, teamIndex, limit, isFuture, baseIndex, filter)
    fun fetchRecentInbox(teamIndex: Long, limit: Int, filter: TeamUpApiClient.NoticeFilter) = fetchRecentInbox(this, teamIndex, limit, filter)
    fun fetchSent(teamIndex: Long, limit: Int, isFuture: Boolean, baseIndex: Long, filter: TeamUpApiClient.NoticeFilter) = fetchSent(this, teamIndex, limit, isFuture, baseIndex, filter)
    fun fetchRecentSent(teamIndex: Long, limit: Int, filter: TeamUpApiClient.NoticeFilter) = fetchRecentSent(this, teamIndex, limit, filter)
    fun toNoteDetailReceiver(entry: NoteDetailReceiverEntry) = toNoteDetailReceiver(this, entry)
    fun parseIds(text: String) = parseIds(this, text)

    companion object {
        @JvmStatic
        fun fetchInbox(repository: NoteRepository, teamIndex: Long, limit: Int, isFuture: Boolean, baseIndex: Long, filter: TeamUpApiClient.NoticeFilter): Single<List<NoteInboxWrapper>> {
            // isFuture true pages forward from baseIndex (AFTER), and false pages backward from it
            // (BEFORE).
            val direction = if (isFuture) TeamUpApiClient.PageDirection.AFTER else TeamUpApiClient.PageDirection.BEFORE
            return repository.restApi.getNotes(teamIndex, limit, direction, baseIndex, TeamUpApiClient.MailBox.INBOX, filter)
                .map { entries -> entries.map(repository.summaryMapper) }
        }

        @JvmStatic
        fun fetchRecentInbox(repository: NoteRepository, teamIndex: Long, limit: Int, filter: TeamUpApiClient.NoticeFilter): Single<List<NoteInboxWrapper>> {
            // RECENT is sent with a null base index, so this asks for the latest page with no
            // anchor note.
            return repository.restApi.getNotes(teamIndex, limit, TeamUpApiClient.PageDirection.RECENT, null, TeamUpApiClient.MailBox.INBOX, filter)
                .map { entries -> entries.map(repository.summaryMapper) }
        }

        @JvmStatic
        fun fetchSent(repository: NoteRepository, teamIndex: Long, limit: Int, isFuture: Boolean, baseIndex: Long, filter: TeamUpApiClient.NoticeFilter): Single<List<NoteSentDetail>> {
            val direction = if (isFuture) {
                TeamUpApiClient.PageDirection.AFTER
            } else {
                TeamUpApiClient.PageDirection.BEFORE
            }
            // Same paging as fetchInbox, but it reads the SENT mailbox.
            val response = repository.restApi.getNotes(teamIndex, limit, direction, baseIndex, TeamUpApiClient.MailBox.SENT, filter)
            // Sent notes go through noteMapper so that receivers and send state are kept, which
            // the inbox summaries do not carry.
            return response.map { entries -> entries.map(repository.noteMapper) }
        }

        @JvmStatic
        fun fetchRecentSent(repository: NoteRepository, teamIndex: Long, limit: Int, filter: TeamUpApiClient.NoticeFilter): Single<List<NoteSentDetail>> {
            return repository.restApi.getNotes(teamIndex, limit, TeamUpApiClient.PageDirection.RECENT, null, TeamUpApiClient.MailBox.SENT, filter)
                .map { entries -> entries.map(repository.noteMapper) }
        }

        @JvmStatic
        fun toNoteDetailReceiver(repository: NoteRepository, entry: NoteDetailReceiverEntry) = Recipient(
            entry.userIndex,
            entry.readTime?.let { repository.toMillis(it) } ?: -1L,
            entry.confirmTime?.let { repository.toMillis(it) } ?: -1L
        )

        @JvmStatic
        fun toNoteReceiver(repository: NoteRepository, entry: NoteReceiverEntry) = TimeRange(
            entry.userIndex,
            entry.readTime?.let { repository.toMillis(it) } ?: -1L
        )

        @JvmStatic
        fun parseIds(repository: NoteRepository, text: String): List<Long> =
            text.split("|").mapNotNull { it.toLongOrNull() }.toList()
    }
}
