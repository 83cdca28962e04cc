/*
 * Rx mapper that returns either the note's CC users or its received users, depending on isCc.
 */
package unnamed

import com.peltavex.teamup.ui.people.common.LoadPeopleParam
import io.reactivex.functions.Function

class NoteReceivePeopleMapper(private val receivePeopleParam: LoadPeopleParam.NoteReceivePeople) : Function<NoteDetail, Any> {

    override fun apply(detail: NoteDetail) =
        if (receivePeopleParam.isCc) {
            detail.ccUsers
        } else {
            detail.receivedUsers
        }
}
