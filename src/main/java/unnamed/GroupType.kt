/*
 * Lists the group kinds USER, DEPARTMENT and USER_GROUP, with an empty companion object.
 */
package unnamed

enum class GroupType {

    USER,
    DEPARTMENT,
    USER_GROUP;

    companion object
}
