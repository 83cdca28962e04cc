/*
 * Either no selection or a selection of one Int index.
 */
package unnamed

sealed class Selection {
    object NoSelection : Selection()
    class IndexSelection(val index: Int) : Selection()
}
