package unnamed

/**
 * How a file row shows its check: VIEW shows none, CHECK_OFF an empty one, CHECK_ON a filled one.
 */
enum class SelectState {
    VIEW,
    CHECK_OFF,
    CHECK_ON
}
