package unnamed

/**
 * @property title           제목
 * @property created         시간
 * @property receivedUserIndices 받은 사람 IDX 리스트
 * @property status          상태
 */
open class NoteReceivedItem(
    override val teamIndex:Long,
    override val noteIndex:Long,
    override val senderId:Long,
    override val title:String,
    override val created:Long,
    val receivedUserIndices:List<Long>,
    open val status:PostState
): ViewModelBase(teamIndex,noteIndex,title,created,0)
