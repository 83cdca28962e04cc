package unnamed

class ListPairMapper(private val items: List<Int>) : Mapper<List<*>, Pair<*, *>> {

    /**
     * Pairs the incoming list with the fixed item list, input first.
     */
    override fun apply(t: List<*>) = Pair(t, items)
}
