package unnamed

internal enum class ViewState2 {
    ENABLE, DISABLE, GONE
}
