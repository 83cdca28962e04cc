/*
 * Singleton DefaultProvider that declares no members of its own.
 */
package unnamed

object NoOpCallback : DefaultProvider
