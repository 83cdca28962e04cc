/*
 * A value pair of a department name and its full path, compared by both fields.
 */
package unnamed

data class ProfileDepartmentName(
    val name: String,
    val fullPath: String
)
