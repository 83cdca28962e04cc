/*
 * Handles a file action from the search results by preparing the activity and passing the file and
 * its position to the activity's file action handler.
 */
package unnamed

import com.peltavex.teamup.ui.filecollection.search.SearchFileActivity
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class SearchFileStashHandler(
    val activity: SearchFileActivity
) : Lambda<Unit>(2), Function2<SearchFileModel, Int, Unit>  {
    final override fun invoke(file: SearchFileModel, pos: Int) {
        // Files in the Stash category are always handled; files in other categories are handled
        // only when AppConfig does not disable downloads.
        if (SearchFileActivity.getFilterViewModel(activity).selectedCategory.value?.type === FileCategoryType.Stash) {
            activity.prepareFileAction()
            activity.getFileActionHandler().handle(file, pos)
        } else {
            if (!AppConfig.DISABLE_DOWNLOAD) {
                activity.prepareFileAction()
                activity.getFileActionHandler().handle(file, pos)
            }
        }
    }
}
