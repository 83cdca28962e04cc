package unnamed

enum class TodoStatus2 {
    /**
     * Declaration order fixes the ordinals; reordering changes ordinal() and compareTo.
     */
    PLAN, PROGRESS, DONE, HOLD;

    companion object
}
