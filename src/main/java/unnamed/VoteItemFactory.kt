package unnamed

/**
 * Creates items of type [T].
 */
interface VoteItemFactory<T: VoteItem> {

    /**
     * @param params
     * @return new created item
     */
    fun createItem(params: RequestParams): T
}
