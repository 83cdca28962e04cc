package unnamed

/**
 * Holds one pk of strings, created along with the store.
 */
class StringStore {

    val values: pk<String> = pk()
}
