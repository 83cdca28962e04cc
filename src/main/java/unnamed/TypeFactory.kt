package unnamed

/**
 * What a chat cell is asked with for its layout, which is also its view type in the list.
 */
interface TypeFactory
