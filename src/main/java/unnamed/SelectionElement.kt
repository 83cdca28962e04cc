package unnamed

/**
 * Something that can be picked in a selection (SelectableItem, and the rows of the organisation
 * chart, OrganizationElement); a SelectableItem names the element it belongs to as its parent.
 */
interface SelectionElement
