package unnamed

/**
 * @property title           제목
 * @property timestamp       시간
 * @property receivedUserIndices 받은 사람 IDX 리스트
 * @property status          상태
 */
open class NoteReceivedItem(
    override val notePostIdx:Long,
    override val roomIdx:Long,
    override val square:Long,
    val title:String,
    val timestamp:Long,
    val receivedUserIndices:List<Long>,
    val status:PostState
): ViewModelBase(notePostIdx,roomIdx,title,timestamp,0,square)
