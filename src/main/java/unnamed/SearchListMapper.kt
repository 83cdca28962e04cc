package unnamed

class SearchListMapper(private val owner: ChatController) : mk4<Any, Any> {
    /**
     * The input must be a List or the cast throws. Conversion is delegated to the owner.
     */
    override fun apply(t: Any): Any = owner.chatListMapper.convert(t as List<*>)
}
