/*
 * Sealed family of requests to open a file, each carrying the activity, item id and file info held
 * in the base class.
 */
package unnamed

import android.app.Activity
import com.peltavex.teamup.data.model.FileInfo

sealed class OpenFileRequest(
    val activity: Activity,
    val itemId: Long,
    val fileInfo: FileInfo
) {

    /**
     * Variants differ in how many extra Long values their constructors take: two, two, three, then
     * one.
     */
    class RangeOperationA(activity: Activity, itemId: Long, fileInfo: FileInfo,
                         part1: Long, part2: Long):
        OpenFileRequest(activity, itemId, fileInfo)
    class RangeOperationB(activity: Activity, itemId: Long, fileInfo: FileInfo,
                         part1: Long, part2: Long):
        OpenFileRequest(activity, itemId, fileInfo)
    class RangeOperationC(activity: Activity, itemId: Long, fileInfo: FileInfo,
                         part1: Long, part2: Long, part3: Long):
        OpenFileRequest(activity, itemId, fileInfo)
    class RangeOperationD(activity: Activity, itemId: Long, fileInfo: FileInfo, part1: Long):
        OpenFileRequest(activity, itemId, fileInfo)

    /**
     * Variant with no values beyond the shared three.
     */
    class BasicOperation(activity: Activity, itemId: Long, fileInfo: FileInfo):
        OpenFileRequest(activity, itemId, fileInfo)
}
