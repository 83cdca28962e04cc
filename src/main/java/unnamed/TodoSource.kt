/*
 * Two origins a to-do can be marked with: to-do or schedule.
 */
package unnamed

enum class TodoSource {
	FROM_TODO,
	FROM_SCHEDULE,
}
