/*
 * Turns a list of FileInfo into their fileId values, keeping the order and length, for use in
 * RxJava map.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.functions.Function

object FileInfoListMapper : Function<List<FileInfo>, List<String>> {
    override fun apply(files: List<FileInfo>): List<String> {
        return files.map { it.fileId }
    }
}
