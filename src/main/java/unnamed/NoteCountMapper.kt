package unnamed

import com.peltavex.teamup.data.model.InitNewsCountInfo
import io.reactivex.functions.Function

/** Takes the unread note count out of the team counts. */
object NoteCountMapper : Function<InitNewsCountInfo, Int> {
    override fun apply(info: InitNewsCountInfo): Int = info.noteCount
}
