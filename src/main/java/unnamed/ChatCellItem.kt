/*
 * Chat list cell that reports the layout resource used to render it.
 */
package unnamed

interface ChatCellItem {
    fun getLayoutId(typeFactory: TypeFactory): Int
}
