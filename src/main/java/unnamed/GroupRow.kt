/*
 * A row in the organization list that names a group and holds a mutable expanded state.
 */
package unnamed

class GroupRow(val groupName: String, var expanded: Boolean) : OrganizationElement
