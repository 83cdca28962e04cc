/*
 * Open class that extends Daemon without adding members, so it can be subclassed in Daemon's
 * place.
 */
package unnamed

open class CoroutineDaemon : Daemon()
