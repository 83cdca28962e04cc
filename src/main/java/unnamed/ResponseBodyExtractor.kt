package unnamed

import com.peltavex.teamup.data.FileCopyResults
import com.peltavex.teamup.data.model.FileCopyResult
import io.reactivex.functions.Function

/**
 * The results of a copy answer; an answer without a body fails the stream.
 */
object ResponseBodyExtractor : Function<FileCopyResults, List<FileCopyResult>> {
    override fun apply(response: FileCopyResults): List<FileCopyResult> = response.body!!
}
