/*
 * BottomState variant that carries optional text, which may be null.
 */
package unnamed

class TextItem(val text: String?) : BottomState()
