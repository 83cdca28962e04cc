package unnamed

enum class TodoFilter
{
    ALL,
    PLAN,
    PROGRESS,
    DONE,
    HOLD;


    companion object
}
