/*
 * Copies files attached to feeds, chat rooms, notes or plain lists by turning one CopyParams into
 * a single backend request. copyFiles takes exactly one source list, checked in the order feed,
 * room, note, normal, and groups its FileInfo entries into the matching *CopyTo records. While it
 * maps them, it collects the files whose owner equals getCurrentUserId into a separate owned list.
 * It then passes both lists to the abstract copy method for that source, which a subclass
 * implements. CopyResultMapper turns the returned results into a CopyResult and sets a flag if any
 * source file is blocked.
 */
package unnamed

import com.peltavex.teamup.data.model.FileCopyResult
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R
import io.reactivex.functions.Function
import io.reactivex.Single

abstract class FileCopier {

  class CopyResult(@JvmField val hasBlockedFile: Boolean, val files: List<FileCopyResult>)
  /**
   * Feed and room lists must not both be set. Note and normal lists are read only when feed and
   * room are both null.
   */
  data class CopyParams(
    @JvmField val teamIndex: Long,
    val feedFiles: List<FeedFileParam>?,
    val roomFiles: List<RoomFileParam>?,
    val noteFiles: List<NoteFileParam>?,
    val normalFiles: List<NormalFileParam>? = null
  )

  data class FeedFileParam(val feedGroupIndex: Long, val files: List<FileInfo>)
  data class RoomFileParam(val roomIndex: Long, val files: List<FileInfo>)
  data class NoteFileParam(val noteIndex: Long, val files: List<FileInfo>)
  data class NormalFileParam(val files: List<FileInfo>)



  data class FileCopyInfo(val fileId: String, val owner: Long)
  data class FeedFileCopyTo(val feedGroup: Long, val feedIndex: Long, val replyIndex: Long, val fileList: List<FileCopyInfo>)
  data class RoomFileCopyTo(val roomIndex: Long, val messageList: List<Long>, val fileList: List<FileCopyInfo>)
  data class NoteFileCopyTo(val noteIndex: Long, val fileList: List<FileCopyInfo>)
  data class NormalFileCopyTo(val fileList: List<FileCopyInfo>)


  /**
   * Pairs each failure kind with the string resource that holds its user-facing message.
   */
  enum class CopyFailReason(@JvmField val messageResId: Int) {
    EXPIRED(R.string.expired_file_msg),
    NOT_ENOUGH_SIZE_TO_FORWARD(R.string.drive_cannot_forward_not_enough_size),
    NOT_ENOUGH_SIZE_TO_SAVE(R.string.drive_cannot_save_not_enough_size),
    NETWORK_LOST(R.string.network_no_connected_error),
    FAIL(R.string.save_on_drive_fail),
    OTHER(R.string.occur_error)
  }

  /**
   * Returns a failed Single instead of throwing when the parameters are invalid, so callers handle
   * errors inside the Rx chain.
   */
  fun copyFiles(parameter: CopyParams): Single<CopyResult> {
    val teamIndex = parameter.teamIndex
    val feedFiles = parameter.feedFiles
    val roomFiles = parameter.roomFiles
    val noteFiles = parameter.noteFiles
    val normalFiles = parameter.normalFiles

    if (feedFiles != null && roomFiles != null) return Single.error(IllegalArgumentException("room or feed. not room and feed"))
    if (feedFiles != null) {
      // Merges the params that share a feed group. For example, two params for group 5 holding
      // files for (feed 1, reply 0), (feed 1, reply 0) and (feed 1, reply 2) produce two
      // FeedFileCopyTo records for group 5.
      val feedGroupFiles = feedFiles.groupBy({ it.feedGroupIndex }, { it.files }).mapValues { it.value.flatten() }
      // one request per (feed, reply) pair inside each feed group
      val requests = feedGroupFiles.mapValues { (groupIndex, files) ->
        files.groupBy { Pair(it.feedId, it.replyId) }.toList().map { (id, files) ->
          FeedFileCopyTo(groupIndex, id.first, id.second, files.map { FileCopyInfo(it.fileId, it.ownerId) })
        }
      }.values.flatten()

      // Filled as a side effect of the map below. getCurrentUserId is called once per file.
      val ownerCheckedFiles = mutableListOf<FileCopyInfo>()
      val ensuredList = requests.mapNotNull {
        val list = it.fileList.map { file -> if (file.owner == getCurrentUserId()) ownerCheckedFiles.add(file); file }
        if (list.isNotEmpty()) FeedFileCopyTo(it.feedGroup, it.feedIndex, it.replyIndex, list) else null
      }
      // distinct() relies on FileCopyInfo data equality (fileId and owner). For example, one owned
      // file under two replies gives one owned entry.
      return copyFeedFiles(teamIndex, ownerCheckedFiles.distinct(), ensuredList).observeOnDefault().map(CopyResultMapper(0, parameter))
    }
    if (roomFiles != null) {
      val roomGroupFiles = roomFiles.groupBy({ it.roomIndex }, { it.files }).mapValues { it.value.flatten() }
      // Makes one record per room. messageList holds the msgId of every file in the same order as
      // fileList, so two files from message 7 give [7, 7].
      val requests = roomGroupFiles.mapValues { (groupIndex, files) ->
        RoomFileCopyTo(groupIndex, files.map { it.msgId }, files.map { FileCopyInfo(it.fileId, it.ownerId) })
      }

      val ownerCheckedFiles = mutableListOf<FileCopyInfo>()
      val ensuredList = requests.values.mapNotNull {
        val list = it.fileList.map { file -> if (file.owner == getCurrentUserId()) ownerCheckedFiles.add(file); file }
        if (list.isNotEmpty()) RoomFileCopyTo(it.roomIndex, it.messageList, list) else null
      }

      return copyRoomFiles(teamIndex, ownerCheckedFiles, ensuredList).observeOnDefault().map(CopyResultMapper(1, parameter))
    }
    if (noteFiles != null) {
      // Notes are not grouped, so two params for the same note index become two separate records.
      val requests = noteFiles.map { NoteFileCopyTo(it.noteIndex, it.files.map { file ->  FileCopyInfo(file.fileId, file.ownerId) })}

      val ownerCheckedFiles = mutableListOf<FileCopyInfo>()
      val ensuredList = requests.mapNotNull {
        val list = it.fileList.map { file -> if (file.owner == getCurrentUserId()) ownerCheckedFiles.add(file); file }
        if (list.isNotEmpty()) NoteFileCopyTo(it.noteIndex, list) else null
      }

      return copyNoteFiles(teamIndex, ownerCheckedFiles, ensuredList).observeOnDefault().map(CopyResultMapper(2, parameter))
    }
    if (normalFiles != null) {
      val requests = normalFiles.map { NormalFileCopyTo(it.files.map { file ->  FileCopyInfo(file.fileId, file.ownerId) })}

      val ownerCheckedFiles = mutableListOf<FileCopyInfo>()
      val ensuredList = requests.mapNotNull {
        val list = it.fileList.map { file -> if (file.owner == getCurrentUserId()) ownerCheckedFiles.add(file); file }
        if (list.isNotEmpty()) NormalFileCopyTo(list) else null
      }

      return copyNormalFiles(teamIndex, ownerCheckedFiles, ensuredList).observeOnDefault().map(CopyResultMapper(3, parameter))
    }
    // Reached only when all four lists are null.
    return Single.error(IllegalArgumentException("room or feed request is required"))
  }

  abstract fun getCurrentUserId(): Long
  /**
   * A subclass implements each copy hook. It receives the owned files and all grouped records,
   * including the records of owned files.
   */
  abstract fun copyFeedFiles(teamId: Long, ownedFiles: List<FileCopyInfo>, feeds: List<FeedFileCopyTo>): Single<List<FileCopyResult>>
  abstract fun copyRoomFiles(teamId: Long, ownedFiles: List<FileCopyInfo>, rooms: List<RoomFileCopyTo>): Single<List<FileCopyResult>>
  abstract fun copyNoteFiles(teamId: Long, ownedFiles: List<FileCopyInfo>, notes: List<NoteFileCopyTo>): Single<List<FileCopyResult>>
  abstract fun copyNormalFiles(teamId: Long, ownedFiles: List<FileCopyInfo>, normals: List<NormalFileCopyTo>): Single<List<FileCopyResult>>

  // kind selects which request list of the parameters the result belongs to
  class CopyResultMapper(private val kind: Int, private val parameter: CopyParams): Function<List<FileCopyResult>, CopyResult> {
    override fun apply(copyResult: List<FileCopyResult>): CopyResult {
      val allFiles = when (kind) {
        0 -> parameter.feedFiles?.flatMap { it.files }
        1 -> parameter.roomFiles?.flatMap { it.files }
        2 -> parameter.noteFiles?.flatMap { it.files }
        3 -> parameter.normalFiles?.flatMap { it.files }
        else -> throw NullPointerException()
      }!!
      // The flag checks the original request files, not the copy results. An empty request gives
      // false.
      val hasBlockedFile = allFiles.isNotEmpty() && allFiles.find { it.isAaId() } != null
      return CopyResult(hasBlockedFile, copyResult)
    }
  }
}
