package unnamed

/**
 * 채팅 정보를 위해 사용하는 추상 클래스.
 * 채팅 정보에는 기본 변수들이 있으며 각 아이템 별로 차이가 있음.
 */
abstract class AbstractChatItem(
    override val index: Long,
    override val userName: String,
    override val profileImageUrl: String,
    override val created: String,
    val userIndex: Long,
    val fileName: String,
    saveUrl: String,
    val openUrl: String,
    val entireContent: String
) : PollingListener {
    /**
     * Every item starts with an empty read count.
     */
    override var readCount: String = ""

    /**
     * This only works with a ChatTypeFactory; any other factory makes the cast throw. The view
     * type comes from its intercepted factory.
     */
    override fun getLayoutId(typeFactory: TypeFactory): Int =
        (typeFactory as ChatTypeFactory).interceptedTypeFactory.indexOf(this)
}
