/*
 * Turns copy parameters into a file model through the view model's fileMapper, for use as an
 * RxJava map step.
 */
package unnamed

import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel
import io.reactivex.functions.Function

class SearchFileMapper(
    val viewModel: SearchFileViewModel
) : Function<FileCopier.CopyParams, Any> {
    override fun apply(params: FileCopier.CopyParams) : Any {
        return viewModel.fileMapper.toFileModel(params)
    }
}
