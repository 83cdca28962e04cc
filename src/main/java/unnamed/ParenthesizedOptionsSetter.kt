/*
 * Configures a file list view by adding one name to its excluded types and setting its selection
 * mode to always parenthesized.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object  ParenthesizedOptionsSetter  : Lambda<Unit>(1), Function1<FileListView, Unit>  {
    final override fun invoke(fileListView: FileListView) {
        fileListView.setExcludedTypes(fileListView.getExcludedTypes() + setOf(BuiltIns.NAMES.hiddenTypeAnnotation))
        fileListView.setSelectionMode( ParenthesisMode.ALWAYS_PARENTHESIZED )
    }
}
