/*
 * Funnels pushed events and locally raised note actions into one relay that subscribers read
 * through modelEvent. publishNoteEvent turns a NoteAction into an EventInfo tagged with a note
 * type string and emits it at once. handleEvent first refreshes some event types, either reply
 * counts and likes from the REST client or block and approval states written to the database, and
 * emits the event only after that work succeeds. Other event types pass straight through, and a
 * failed refresh prints its error and drops the event.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.data.model.Likes
import com.peltavex.teamup.data.model.NoteEvent
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

class EventHub(val restApi: TeamUpApiClient, estDatabase: DatabaseHelper) {
    val database: DatabaseHelper = estDatabase

    /**
     * A PublishRelay hands subscribers only events accepted after they subscribe, and accept never
     * ends the stream, so no failed refresh can terminate it.
     */
    val eventRelay: PublishRelay<EventInfo> = PublishRelay.create()
    /** The pushed events as they arrive (the todo box reloads on its team's todo events). */
    val modelEvent: io.reactivex.Observable<EventInfo> get() = eventRelay
    val disposables: CompositeDisposable = CompositeDisposable()

    init {
        // Each construction overwrites the shared instance, so with two hubs only the later one is
        // reachable there.
        instance = this
    }

    /**
     * Sets only the ids each action carries; NoteReadSelf sets just noteId and NoteDeleteAll sets
     * no noteId, so unset fields keep whatever a fresh NoteEvent holds.
     */
    fun publishNoteEvent(noteAction: NoteAction) {
        val eventInfo = EventInfo()
        val noteEvent = NoteEvent()
        when (noteAction) {
            is NoteAction.NoteDeleteAll -> {
                noteEvent.teamId = noteAction.teamIndex
                // The delete-all kind travels as its enum ordinal, so the enum's first constant is
                // sent as 0 and reordering its constants changes what receivers see.
                noteEvent.type = noteAction.deleteAllType.ordinal.toLong()
                eventInfo.type = "note.removenoteall"
            }
            is NoteAction.NoteDelete -> {
                noteEvent.teamId = noteAction.teamIndex
                noteEvent.noteId = noteAction.noteIndex
                eventInfo.type = "note.removenote"
            }
            is NoteAction.NoteRead -> {
                noteEvent.teamId = noteAction.teamIndex
                noteEvent.noteId = noteAction.noteIndex
                eventInfo.type = "note.read"
            }
            is NoteAction.NoteReadSelf -> {
                noteEvent.noteId = noteAction.noteIndex
                eventInfo.type = "note.readitself"
            }
            is NoteAction.NoteNew -> {
                noteEvent.teamId = noteAction.teamIndex
                noteEvent.noteId = noteAction.noteIndex
                eventInfo.type = "note.note"
            }
        }

        eventInfo.note = noteEvent
        eventRelay.accept(eventInfo)
    }

    /**
     * Refreshed event types are emitted from asynchronous callbacks rather than here, so
     * subscribers may see them after events that arrived later.
     */
    fun handleEvent(eventInfo: EventInfo) {
        when (eventInfo.type) {
            "feed.tagreply", "feed.reply", "feed.removereply" -> {
                // The fetched count is written into the same EventInfo before it is re-emitted, so
                // the event object is changed in place on the main thread.
                restApi.edgeApi.getFeedReplyCount(eventInfo.feed.feedId)
                    .map { it.count }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Int> { count ->
                        eventInfo.feed.replyCount = count
                        eventRelay.accept(eventInfo)
                    }, StackTraceLogger.logReplyCountError)
            }
            "user.approval" -> {
                // The database write (kind 2) runs as the Completable's body and the re-emit (kind
                // 3) as its completion action, so the event is published only after the approval
                // state is stored.
                Completable.fromAction(EventAction(2, this, eventInfo))
                    .compose(SchedulerProvider.completableTransformer)
                    .subscribe(EventAction(3, this, eventInfo), StackTraceLogger.logApprovalError)
            }
            "feed.like", "feed.removelike" -> {
                // Only the count and liked flag are copied from the result onto the event before
                // it is re-emitted.
                restApi.getFeedLikes(eventInfo.feed.feedId, 20, 0L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Likes> { likes ->
                        eventInfo.feed.likeCount = likes.count
                        eventInfo.feed.liked = likes.liked
                        eventRelay.accept(eventInfo)
                    }, StackTraceLogger.logLikesError)
            }
            "user.block" -> {
                // Same two-step pattern as approval: kind 0 stores the block state, then kind 1
                // re-emits on completion.
                Completable.fromAction(EventAction(0, this, eventInfo))
                    .compose(SchedulerProvider.completableTransformer)
                    .subscribe(EventAction(1, this, eventInfo), EventHub.StackTraceLogger.logBlockError)
            }
            else -> eventRelay.accept(eventInfo)
        }
    }

    companion object {
        @JvmField var instance: EventHub? = null
    }

    /**
     * The kind only selects a shared instance; kinds 0 to 3 behave alike, casting the received
     * value to Throwable and printing its stack trace.
     */
    class StackTraceLogger<T>(val kind: Int) : Consumer<T> {

        companion object {
            val logBlockError = StackTraceLogger<Any>(0)
            val logLikesError = StackTraceLogger<Any>(1)
            val logReplyCountError = StackTraceLogger<Any>(2)
            val logApprovalError = StackTraceLogger<Any>(3)
        }

        override fun accept(error: T) {
            when (kind) {
                0, 1, 2, 3 -> (error as Throwable).printStackTrace();
                else -> {
                    throw NullPointerException()
                }
            }
        }

    }

    /**
     * One Action type covers four steps chosen by kind, and handleEvent always pairs 0 with 1 and
     * 2 with 3.
     */
    class EventAction(
        kind: Int,
        host: EventHub,
        event: EventInfo,
    ) : Action {
        val kind: Int
        val host: EventHub
        val event: EventInfo


        init {
            this.kind = kind
            this.host = host
            this.event = event
        }

        // Kinds 0 and 2 store the user state locally, kinds 1 and 3 then re-publish the event.
        override fun run() {
            when (kind) {
                // Both writes take teamId and userIds from the event's user payload and differ
                // only in the state string.
                0 -> host.database.updateUserState(event.user.teamId, event.user.userIds, "block");
                2 -> host.database.updateUserState(event.user.teamId, event.user.userIds, "approval");
                1,3 -> host.eventRelay.accept(event);
                else -> throw NullPointerException()
            }
        }
    }
}
