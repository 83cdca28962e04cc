/*
 * Abstract base for chat buttons; it holds only the button's text.
 */
package unnamed

abstract class ChatButtonBase(val buttonText: String){

}
