package unnamed

/** 提供者接口 */
interface Provider {

    /** 提供对象 */
    fun provide(): Any?
}
