/*
 * Immutable PeopleListItem row with a group name and a nullable count; equality compares both.
 */
package unnamed

data class GroupItemViewModel(
    val groupName: String,
    val groupCount: Int?
): PeopleListItem
