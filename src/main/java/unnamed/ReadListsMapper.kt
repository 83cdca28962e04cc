/*
 * Takes a pair of file paths and file infos and builds a Single. The Single reads a Long through
 * the repository, then maps it through FileByIndexMapper and FileInfoListMapper. Finally
 * UploadFileMerger merges the result with the infos and the paths.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function
import com.peltavex.teamup.data.model.FileInfo
import java.util.concurrent.Callable

class ReadListsMapper(val repository: NotePostUseCases,
                      val filterCallback: NotePostUseCases.NotePostParam)
    : Function<Pair<List<*>, List<*>>,
                    Single<*>>{

    override fun apply(it: Pair<List<*>, List<*>>)
            = it.let { (files, sources) ->

        Single
            .fromCallable(ValueCallable(repository) as Callable<Long>)
            .map(FileByIndexMapper(filterCallback))
            .map(FileInfoListMapper)
            .map(UploadFileMerger(sources as List<FileInfo>, files as List<String>))

                }

}
