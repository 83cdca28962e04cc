package unnamed

/**
 * The Unit relay carries no data, only the fact that a refresh happened.
 */
class RelayHolder {
    val selectedIdRelay = ValueRelay<Long>()
    val refreshRelay = ValueRelay<Unit>()
}
