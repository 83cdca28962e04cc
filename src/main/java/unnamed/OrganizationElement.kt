package unnamed

/**
 * A row of the organization chart: a team, a department, a user, a group or the row that leads
 * back to the parent.
 */
interface OrganizationElement : SelectionElement
