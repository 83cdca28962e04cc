package unnamed

internal object ValidAnnotationFilter : n25(1), r15<ListItem3, Boolean> {
    /**
     * True only when u65.y accepts the type and jc5.c gives a non-null result.
     */
    override fun e(type: ListItem3): Boolean = u65.y(type) && jc5.c(type) != null
}
