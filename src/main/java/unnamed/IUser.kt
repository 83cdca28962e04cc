package unnamed

/**
 * A person a people page lists (PersonListItem).
 */
interface IUser
