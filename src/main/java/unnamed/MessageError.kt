/*
 * An Error subclass that carries only a message and no cause.
 */
package unnamed

class MessageError (message: String) : Error(message)
