package unnamed

import com.peltavex.teamup.data.model.EventInfo
import io.reactivex.functions.Function

/**
 * A stateless singleton that maps each event info to toDisplay().
 */
object EventInfoMapper : Function<EventInfo, Any> {
    override fun apply(eventInfo: EventInfo): Any {
        return eventInfo.toDisplay()
    }
}

/**
 * The note action an event stands for, as EventHub.publishNoteEvent writes it (the delete-all type
 * by its ordinal, UNKNOWN when out of range); an event of any other type is handed on as it is.
 */
fun EventInfo.toDisplay(): Any {
    val event = note ?: return this
    return when (type) {
        "note.removenoteall" -> NoteAction.NoteDeleteAll(NoteAction.NoteDeleteAllType.values().getOrElse(event.type.toInt()) { NoteAction.NoteDeleteAllType.UNKNOWN }, event.teamId)
        "note.removenote" -> NoteAction.NoteDelete(event.noteId, event.teamId)
        "note.read" -> NoteAction.NoteRead(event.noteId, event.teamId)
        "note.readitself" -> NoteAction.NoteReadSelf(event.noteId)
        "note.note" -> NoteAction.NoteNew(event.noteId, event.teamId)
        else -> this
    }
}
