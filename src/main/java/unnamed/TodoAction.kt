/*
 * Three constants naming kinds of to-do action.
 */
package unnamed

enum class TodoAction { TODO, UPDATE, MANUAL }
