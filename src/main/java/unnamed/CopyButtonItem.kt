/*
 * A chat button that passes its label to ChatButtonBase and also carries copyContent.
 */
package unnamed

class CopyButtonItem(buttonText: String, val copyContent: String) : ChatButtonBase(buttonText)
