/*
 * RxJava function that posts the stored vote message along with the emitted creation request.
 */
package unnamed

import io.reactivex.functions.Function

class VoteCreationMapper(
    val presenter: VoteRepository,
    val creationInfo: VoteRepository.Param,
    val position: Int,
    val groupId: Long?) : Function<VoteCreationRequestItem, Any> {
    override fun apply(voteCreationRequestItem: VoteCreationRequestItem): Any {
        // Sends the message's team, text, files and extras, plus the position and a groupId that
        // may be null; the result is returned as Any.
        return presenter.restApi.postMessage(
                creationInfo.message.teamIndex,
                position,
                creationInfo.message.text,
                creationInfo.message.files,
                creationInfo.message.extras,
                groupId,
                voteCreationRequestItem.request)
    }
}
